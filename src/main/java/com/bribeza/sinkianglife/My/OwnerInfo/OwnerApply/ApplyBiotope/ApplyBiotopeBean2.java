/*
 * Nested tree of community, buildings and houses. The community has setters, but the nested
 * classes only have getters. Community and building ids are boxed Integer, so they can be null,
 * while a house id is a primitive int. MyApplication stores lists of BuildingListBean and
 * HouseListBean, which lets the picking screens share them.
 */
package com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyBiotope;

import java.util.List;

/** Community with its buildings and houses (/API/community/getCommunity). */
public class ApplyBiotopeBean2 {
    private Integer id;
    private String name;
    private List<BuildingListBean> buildingList;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public List<BuildingListBean> getBuildingList() { return buildingList; }
    public void setBuildingList(List<BuildingListBean> buildingList) { this.buildingList = buildingList; }

    public static class BuildingListBean {
        private Integer id;
        private String name;
        private String unitNumber;
        /**
         * A primitive int, so it reads 0 when never set.
         */
        private int floorNumber;
        private List<HouseListBean> houseList;

        public Integer getId() { return id; }
        public String getName() { return name; }
        public String getUnitNumber() { return unitNumber; }
        public int getFloorNumber() { return floorNumber; }
        public List<HouseListBean> getHouseList() { return houseList; }
    }

    public static class HouseListBean {
        private int id;
        private String houseNumber;

        public int getId() { return id; }
        public String getHouseNumber() { return houseNumber; }
    }
}

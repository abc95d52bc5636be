/*
 * Holds a city's id, name and districts; it forms the top of a city, district and street tree
 * built with DistrictTbListsBean.
 */
package com.bribeza.sinkianglife.common;

import java.util.List;

/** City with its districts (/api/area/api/getCityList). */
public class HouseAreaBean {
    /**
     * An Integer, so it is null when absent.
     */
    private Integer id;
    private String cityName;
    private List<DistrictTbListsBean> districtTbLists;

    public Integer getId() { return id; }
    public String getCityName() { return cityName; }
    public void setCityName(String cityName) { this.cityName = cityName; }
    public List<DistrictTbListsBean> getDistrictTbLists() { return districtTbLists; }
    public void setDistrictTbLists(List<DistrictTbListsBean> districtTbLists) { this.districtTbLists = districtTbLists; }
}

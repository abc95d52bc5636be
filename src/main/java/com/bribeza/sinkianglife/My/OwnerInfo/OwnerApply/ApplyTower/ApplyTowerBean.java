package com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyTower;

/** Holder of ListBean: a picked row (id, name), which ApplyFloorActivity builds for each floor. */
public class ApplyTowerBean {

    public static class ListBean {
        private String id;
        private String name;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }
}

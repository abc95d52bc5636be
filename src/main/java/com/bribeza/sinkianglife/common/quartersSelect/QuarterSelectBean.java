/*
 * Mutable, Serializable record of the picked community, building, unit and house, filled field by
 * field through its setters so it can travel between screens as an Intent extra. The two ids are
 * Integer and stay null until set, so unboxing an unset id into an int throws
 * NullPointerException. The names and the house number are plain strings and are not checked.
 */
package com.bribeza.sinkianglife.common.quartersSelect;

import java.io.Serializable;

/** The community, building, unit and house picked on QuartersSelectActivity (extra "quarterSelectBean"). */
public class QuarterSelectBean implements Serializable {
    private Integer communityId;
    private String communityName;
    private String floor;
    private String unit;
    private Integer unitId;
    private String houseNumber;

    public Integer getCommunityId() { return communityId; }
    public void setCommunityId(Integer communityId) { this.communityId = communityId; }
    public String getCommunityName() { return communityName; }
    public void setCommunityName(String communityName) { this.communityName = communityName; }
    public String getFloor() { return floor; }
    public void setFloor(String floor) { this.floor = floor; }
    public String getUnit() { return unit; }
    public void setUnit(String unit) { this.unit = unit; }
    public Integer getUnitId() { return unitId; }
    public void setUnitId(Integer unitId) { this.unitId = unitId; }
    public String getHouseNumber() { return houseNumber; }
    public void setHouseNumber(String houseNumber) { this.houseNumber = houseNumber; }
}

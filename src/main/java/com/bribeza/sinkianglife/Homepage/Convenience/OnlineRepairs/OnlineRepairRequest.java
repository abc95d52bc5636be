/*
 * Request body for saving a repair or a complaint; the caller fills the house location, contact,
 * text, order type and images through setters, and there are no getters.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.OnlineRepairs;

/** Body of /API/complaintRepair/save (orderType -1 repair, 1 complaint). */
public class OnlineRepairRequest {
    /**
     * Integer rather than int, so communityId and unitId can be left null instead of turning into
     * 0.
     */
    private Integer communityId;
    private String communityName;
    private String floor;
    private String unit;
    private Integer unitId;
    private String houseNumber;
    private String userName;
    private String householdPhone;
    private String suggestions;
    /**
     * An int that stays 0 when never set, which is neither -1 nor 1, so set it on every request.
     */
    private int orderType;
    private String userId;
    private String images;

    public void setCommunityId(Integer communityId) { this.communityId = communityId; }
    public void setCommunityName(String communityName) { this.communityName = communityName; }
    public void setFloor(String floor) { this.floor = floor; }
    public void setUnit(String unit) { this.unit = unit; }
    public void setUnitId(Integer unitId) { this.unitId = unitId; }
    public void setHouseNumber(String houseNumber) { this.houseNumber = houseNumber; }
    public void setUserName(String userName) { this.userName = userName; }
    public void setHouseholdPhone(String householdPhone) { this.householdPhone = householdPhone; }
    public void setSuggestions(String suggestions) { this.suggestions = suggestions; }
    public void setOrderType(int orderType) { this.orderType = orderType; }
    public void setUserId(String userId) { this.userId = userId; }
    public void setImages(String images) { this.images = images; }
}

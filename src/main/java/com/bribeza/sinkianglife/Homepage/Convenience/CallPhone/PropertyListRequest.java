/*
 * Request object for a page of phone contacts, filled through setters only with the user, a
 * community name and paging; int fields left unset stay 0.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.CallPhone;

/** Body of /API/estateCommunicate/list. */
public class PropertyListRequest {
    private String userId;
    private String communityName;
    private int pageNumber;
    private int pageSize;

    public void setUserId(String userId) { this.userId = userId; }
    public void setCommunityName(String communityName) { this.communityName = communityName; }
    public void setPageNumber(int pageNumber) { this.pageNumber = pageNumber; }
    public void setPageSize(int pageSize) { this.pageSize = pageSize; }
}

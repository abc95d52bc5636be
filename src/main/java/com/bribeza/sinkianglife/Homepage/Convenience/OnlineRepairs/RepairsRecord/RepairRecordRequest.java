/*
 * Request for one page of a user's records, filled through setters only; orderType, pageNumber and
 * pageSize stay 0 when not set, so set each one.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.OnlineRepairs.RepairsRecord;

/** Body of /API/complaintRepair/list. */
public class RepairRecordRequest {
    private String userId;
    private int orderType;
    private int pageNumber;
    private int pageSize;

    public void setUserId(String userId) { this.userId = userId; }
    public void setOrderType(int orderType) { this.orderType = orderType; }
    public void setPageNumber(int pageNumber) { this.pageNumber = pageNumber; }
    public void setPageSize(int pageSize) { this.pageSize = pageSize; }
}

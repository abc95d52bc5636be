package com.bribeza.sinkianglife.Social.report;

/** Report reason row of /api/topicReason/list; isChecked is screen state. */
public class ReportListBean {
    private int id;
    private String reportReason;
    private boolean isChecked;

    public int getId() { return id; }
    public String getReportReason() { return reportReason; }
    public boolean getIsChecked() { return isChecked; }
    public void setIsChecked(boolean isChecked) { this.isChecked = isChecked; }
}

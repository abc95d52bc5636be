/*
 * Request body for a report, filled field by field in ReportActivity.insertReport and passed to
 * the insertReport service call.
 */
package com.bribeza.sinkianglife.Social.report;

public class ReportRequest {


    /**
     * reportContent : string
     * reportName : string
     * reportTypeId : 0
     * reportUserId : string
     * topicContentId : 0
     */

    private String reportContent;
    /**
     * Text of the chosen reason, copied from ReportListBean.getReportReason.
     */
    private String reportName;
    /**
     * Id of the chosen reason. It is never -1 here, because insertReport returns early on that
     * value.
     */
    private int reportTypeId;
    /**
     * Whatever the reportUserId intent extra held, possibly null.
     */
    private String reportUserId;
    /**
     * 0 when the starting intent has no topicContentId extra.
     */
    private int topicContentId;

    public String getReportContent() {
        return reportContent;
    }

    public void setReportContent(String reportContent) {
        this.reportContent = reportContent;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public int getReportTypeId() {
        return reportTypeId;
    }

    public void setReportTypeId(int reportTypeId) {
        this.reportTypeId = reportTypeId;
    }

    public String getReportUserId() {
        return reportUserId;
    }

    public void setReportUserId(String reportUserId) {
        this.reportUserId = reportUserId;
    }

    public int getTopicContentId() {
        return topicContentId;
    }

    public void setTopicContentId(int topicContentId) {
        this.topicContentId = topicContentId;
    }
}

/*
 * A read-only points-log entry: name, amount, log type, creation time and yhqInvalidTime.
 */
package com.bribeza.sinkianglife.common;

/** Points log row of /api/yas/api/getUserSocreUseLog (logType 1 gain, -1 use). */
public class IntegralRecordBean {
    private String scoreName;
    /**
     * The amount is an int, so only whole points are held.
     */
    private int useScore;
    private int logType;
    private String createTime;
    private String yhqInvalidTime;

    public String getScoreName() { return scoreName; }
    public int getUseScore() { return useScore; }
    public int getLogType() { return logType; }
    public String getCreateTime() { return createTime; }
    public String getYhqInvalidTime() { return yhqInvalidTime; }
}

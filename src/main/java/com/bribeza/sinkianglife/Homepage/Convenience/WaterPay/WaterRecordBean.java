package com.bribeza.sinkianglife.Homepage.Convenience.WaterPay;

/** A saved water account row of tb_WaterRecord (neea = account number); longTime is time parsed, for sorting. */
public class WaterRecordBean {
    private String neea;
    private String username;
    private String time;
    private long longTime;

    public String getNeea() { return neea; }
    public void setNeea(String neea) { this.neea = neea; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public long getLongTime() { return longTime; }
    public void setLongTime(long longTime) { this.longTime = longTime; }
}

package com.bribeza.sinkianglife.Homepage.entrance_guard;

/** Select entry of /datahub/app/v1/getSelectsByType: key is shown, value is the code sent back (xqxxbz). */
public class EntranceGuardSelectResponse {
    private String key;
    private String value;

    public String getKey() { return key; }
    public String getValue() { return value; }
}

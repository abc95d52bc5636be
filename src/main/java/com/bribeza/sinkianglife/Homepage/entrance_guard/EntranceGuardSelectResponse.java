package com.bribeza.sinkianglife.Homepage.entrance_guard;

/** Select entry of /datahub/app/v1/getSelectsByType. */
public class EntranceGuardSelectResponse {
    private String key;

    public String getKey() { return key; }
}

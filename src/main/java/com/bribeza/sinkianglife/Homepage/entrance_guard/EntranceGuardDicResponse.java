/*
 * Holds a dictionary entry's name, and no code here sets it.
 */
package com.bribeza.sinkianglife.Homepage.entrance_guard;

/** Dictionary entry of /datahub/app/v1/getDicByCode. */
public class EntranceGuardDicResponse {
    private String name;

    public String getName() { return name; }
}

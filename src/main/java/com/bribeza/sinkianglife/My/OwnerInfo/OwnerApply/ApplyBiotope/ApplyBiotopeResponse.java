/*
 * Read-only village row. It is Serializable, so it can travel in an Intent extra or a Bundle.
 */
package com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyBiotope;

import java.io.Serializable;

/** Village row of /API/pro/village/list/region. */
public class ApplyBiotopeResponse implements Serializable {
    private int id;
    private String name;

    public int getId() { return id; }
    public String getName() { return name; }
}

/*
 * Read-only building row that carries building and unit as separate strings. It is Serializable,
 * so it fits in Intent extras.
 */
package com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyTower;

import java.io.Serializable;

/** Building row of /API/pro/building/list. */
public class ApplyTowerResponse implements Serializable {
    private int id;
    private String building;
    private String unit;

    public int getId() { return id; }
    public String getBuilding() { return building; }
    public String getUnit() { return unit; }
}

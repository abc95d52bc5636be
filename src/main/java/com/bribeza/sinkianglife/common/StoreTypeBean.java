/*
 * Getter-only store type row; being Serializable, it can be put into an Intent extra or Bundle as
 * a whole.
 */
package com.bribeza.sinkianglife.common;

import java.io.Serializable;

/** Store type row of /api/store/type/api/storeTypeList. */
public class StoreTypeBean implements Serializable {
    private int id;
    private String name;
    private String logoImages;

    public int getId() { return id; }
    public String getName() { return name; }
    public String getLogoImages() { return logoImages; }
}

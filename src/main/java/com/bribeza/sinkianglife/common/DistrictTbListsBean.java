/*
 * Holds a district's id, name and list of streets; the name and streets can be replaced, while the
 * id can only be read.
 */
package com.bribeza.sinkianglife.common;

import java.util.List;

/** District of a city, with its streets. */
public class DistrictTbListsBean {
    /**
     * An Integer, so it is null when no id was set.
     */
    private Integer id;
    private String districtName;
    private List<StreetTbsBean> streetTbs;

    public Integer getId() { return id; }
    public String getDistrictName() { return districtName; }
    public void setDistrictName(String districtName) { this.districtName = districtName; }
    public List<StreetTbsBean> getStreetTbs() { return streetTbs; }
    public void setStreetTbs(List<StreetTbsBean> streetTbs) { this.streetTbs = streetTbs; }
}

/*
 * Getter-only street row; the id is an Integer, so it stays null when absent.
 */
package com.bribeza.sinkianglife.common;

/** Street of a district. */
public class StreetTbsBean {
    private Integer id;
    private String streetName;

    public Integer getId() { return id; }
    public String getStreetName() { return streetName; }
}

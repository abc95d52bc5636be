/*
 * A mutable entry for the selection lists. text is the label both adapters display, and is_checked
 * starts false and drives the check mark in HouseSelectAdapter. id is a nullable Integer that
 * stays null until it is set.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.rentBuyHouse;

public class HouseSelectItemRequest {
    private String text;
    private boolean is_checked=false;
    private Integer id;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isIs_checked() {
        return is_checked;
    }

    public void setIs_checked(boolean is_checked) {
        this.is_checked = is_checked;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}

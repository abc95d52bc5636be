/*
 * Holds one delivery address as read-only fields: receiver, gender, full and short address,
 * coordinates and a default flag. It also has a select flag for marking a row on screen.
 */
package com.bribeza.sinkianglife.common;

import java.io.Serializable;

/** Delivery address row of /api/address/api/userAddressList; select is screen state. */
public class AddressBean implements Serializable {
    private int id;
    private String receiverName;
    private String receiverPhone;
    private int gender;
    private String address;
    private String easyAddress;
    /**
     * Coordinates are doubles and are only read here.
     */
    private double lat;
    private double lng;
    /**
     * This is an int flag, not a boolean.
     */
    private int defaultAddress;
    /**
     * Starts false and is changed only through setSelect; it is not part of the address data.
     */
    private boolean select;

    public int getId() { return id; }
    public String getReceiverName() { return receiverName; }
    public String getReceiverPhone() { return receiverPhone; }
    public int getGender() { return gender; }
    public String getAddress() { return address; }
    public String getEasyAddress() { return easyAddress; }
    public double getLat() { return lat; }
    public double getLng() { return lng; }
    public int getDefaultAddress() { return defaultAddress; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
}

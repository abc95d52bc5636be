/*
 * Plain bean holding a plate number, an integer plate colour and a commkey, with one getter and
 * one setter each and no checks.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.Parking;

public class ParkingRequest {
    private String carCode;

    /**
     * Kept as an int, so an unset colour reads as 0.
     */
    private int platNumColor;

    private String commkey;

    public String getCarCode() {
        return carCode;
    }

    public void setCarCode(String carCode) {
        this.carCode = carCode;
    }

    public int getPlatNumColor() {
        return platNumColor;
    }

    public void setPlatNumColor(int platNumColor) {
        this.platNumColor = platNumColor;
    }

    public String getCommkey() {
        return commkey;
    }

    public void setCommkey(String commkey) {
        this.commkey = commkey;
    }
}

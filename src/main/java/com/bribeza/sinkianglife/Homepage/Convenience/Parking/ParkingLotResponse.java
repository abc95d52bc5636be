/*
 * One parking lot row holding a commkey and a packName string, read-only.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.Parking;

/** Parking lot row of /api/car/list. */
public class ParkingLotResponse {
    private String commkey;
    private String packName;

    public String getCommkey() { return commkey; }
    public String getPackName() { return packName; }
}

// Stand-in for Baidu Location SDK's BDLocation: a fix the host hands to LocationClient.setHostLocation.
package com.baidu.location;

public class BDLocation {
    private final double latitude, longitude;
    private final String province, city, district, addrStr;

    /**
     * Unlike Baidu's BDLocation, which has setters, this stub fixes all six values at
     * construction.
     */
    public BDLocation(double latitude, double longitude, String province, String city, String district, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.district = district;
        this.addrStr = addrStr;
    }

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getAddrStr() { return addrStr; }
}

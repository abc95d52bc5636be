/*
 * A serializable data holder for one house listing. RentBuyHouseDetailActivity fills it from the
 * detail response, and RentBuyHouseAdapter reads it for list rows. Each field has a plain getter
 * and setter with no checks, so any field never set keeps its Java default: null for strings and 0
 * for numbers. Several string fields carry numeric codes that the detail screen turns into labels,
 * and images holds a comma-separated list that is split for the banner.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.rentBuyHouse;

import java.io.Serializable;

public class RentButHouseBean implements Serializable {

    /**
     * The list adapter parses this with the pattern yyyy-MM-dd and shows only the date part; text
     * that does not parse leaves the time label empty.
     */
    private String createTime;
    /**
     * ParamsBean declares no fields, but as a field type it must be Serializable for default
     * serialization of this object to succeed.
     */
    private ParamsBean params;
    private int id;
    private String htitle;
    private String hstyle;
    private String hstyleTypeValue;
    private String city;
    private String hregion;
    private String hstreet;
    private String harea;
    /**
     * The detail screen puts hlat and then hlng into the map marker's location, so "43.8" and
     * "87.6" become location=43.8,87.6.
     */
    private double hlat;
    private double hlng;
    /**
     * This is shown as text with a unit suffix on both screens and is never parsed as a number.
     */
    private String hrent;
    private String hpayTypeValue;
    /**
     * Hyphens are removed before dialing, so "12-34" is dialed as tel:1234; a null value disables
     * the call button.
     */
    private String hphone;
    /**
     * The detail screen maps codes "1" to "5" to orientation labels and anything else to a
     * fallback; the value must be non-null because it is used in a String switch.
     */
    private String hturnTowards;
    /**
     * Codes "1" to "3" map to decoration labels and other values to a fallback; like the other
     * coded strings, it must not be null when the detail view is filled.
     */
    private String hdecorationType;
    /**
     * Codes "1" to "3" map to floor-level labels and other values to "暂无"; together with
     * htotalFloor it forms text such as "中层 / 共18层".
     */
    private String hfloorType;
    /**
     * 0, which is also the default when the response omits it, is shown as "暂无" instead of a
     * number of years.
     */
    private int hyears;
    private int htotalFloor;
    private String htype;
    private String hsimpleAddress;
    private String releaseTime;
    private String hdescription;
    private int browseNum;
    /**
     * 1 selects the pay-type text and the rent label "租房" on the detail screen; 2 gives "买房"; any
     * other value gives "暂无", and every value except 1 uses the fixed per-area price description.
     */
    private int htypes;
    private double kilometer;
    /**
     * Loaded into the list row's image only when non-empty; otherwise the row's image view is
     * cleared, so a recycled row keeps no old picture.
     */
    private String logo;
    /**
     * Image addresses joined by commas, for example "a.jpg,b.jpg", which the detail banner splits
     * into two pages; it must be non-null when the banner is set.
     */
    private String images;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHtitle() {
        return htitle;
    }

    public void setHtitle(String htitle) {
        this.htitle = htitle;
    }

    public String getHstyle() {
        return hstyle;
    }

    public void setHstyle(String hstyle) {
        this.hstyle = hstyle;
    }

    public String getHstyleTypeValue() {
        return hstyleTypeValue;
    }

    public void setHstyleTypeValue(String hstyleTypeValue) {
        this.hstyleTypeValue = hstyleTypeValue;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getHregion() {
        return hregion;
    }

    public void setHregion(String hregion) {
        this.hregion = hregion;
    }

    public String getHstreet() {
        return hstreet;
    }

    public void setHstreet(String hstreet) {
        this.hstreet = hstreet;
    }

    public String getHarea() {
        return harea;
    }

    public void setHarea(String harea) {
        this.harea = harea;
    }

    public double getHlat() {
        return hlat;
    }

    public void setHlat(double hlat) {
        this.hlat = hlat;
    }

    public double getHlng() {
        return hlng;
    }

    public void setHlng(double hlng) {
        this.hlng = hlng;
    }

    public String getHrent() {
        return hrent;
    }

    public void setHrent(String hrent) {
        this.hrent = hrent;
    }

    public String getHpayTypeValue() {
        return hpayTypeValue;
    }

    public void setHpayTypeValue(String hpayTypeValue) {
        this.hpayTypeValue = hpayTypeValue;
    }

    public String getHphone() {
        return hphone;
    }

    public void setHphone(String hphone) {
        this.hphone = hphone;
    }

    public String getHdecorationType() {
        return hdecorationType;
    }

    public void setHdecorationType(String hdecorationType) {
        this.hdecorationType = hdecorationType;
    }

    public String getHturnTowards() {
        return hturnTowards;
    }

    public void setHturnTowards(String hturnTowards) {
        this.hturnTowards = hturnTowards;
    }

    public String getHtype() {
        return htype;
    }

    public void setHtype(String htype) {
        this.htype = htype;
    }

    public String getHsimpleAddress() {
        return hsimpleAddress;
    }

    public void setHsimpleAddress(String hsimpleAddress) {
        this.hsimpleAddress = hsimpleAddress;
    }

    public String getHfloorType() {
        return hfloorType;
    }

    public void setHfloorType(String hfloorType) {
        this.hfloorType = hfloorType;
    }

    public int getHtotalFloor() {
        return htotalFloor;
    }

    public void setHtotalFloor(int htotalFloor) {
        this.htotalFloor = htotalFloor;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getHdescription() {
        return hdescription;
    }

    public void setHdescription(String hdescription) {
        this.hdescription = hdescription;
    }

    public int getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(int browseNum) {
        this.browseNum = browseNum;
    }

    public int getHtypes() {
        return htypes;
    }

    public void setHtypes(int htypes) {
        this.htypes = htypes;
    }

    public double getKilometer() {
        return kilometer;
    }

    public void setKilometer(double kilometer) {
        this.kilometer = kilometer;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public int getHyears() {
        return hyears;
    }

    public void setHyears(int hyears) {
        this.hyears = hyears;
    }

    /**
     * This holds no data, so only a non-null instance versus null can be carried by the params
     * field.
     */
    public static class ParamsBean implements Serializable{
    }
}

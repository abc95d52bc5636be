/*
 * Mutable holder for a store-join application: applicant name and phone, store names, address, the
 * store type, and five image groups. The store type is kept both as a string and as a numeric id
 * plus a name. Every field has a plain getter and setter with no checks, so an unset string reads
 * as null and storeTypeId reads as 0.
 */
package com.bribeza.sinkianglife.My.JoinUs.StoreJoin;

public class StoreApplyRequest
{

    /**
     * Independent of storeTypeId and storeTypeName; nothing here keeps the three in agreement.
     */
    private String storeType;
    private String storeNames;
    private String applyUserName;
    private String applyUserPhone;
    private String address;
    /**
     * Each image group is one String, so a caller sending several images must combine them into
     * one value; this class sets no format.
     */
    private String doorStoreImages;
    private String storeEnvironmentImages;
    private String handsImages;
    private String businessImages;
    private String healthImages;
    /**
     * A primitive int defaults to 0, so an unset id cannot be told apart from an explicit 0.
     */
    private int storeTypeId;
    private String storeTypeName;

    /**
     * Returns 0 until setStoreTypeId is called.
     */
    public int getStoreTypeId() {
        return storeTypeId;
    }

    public void setStoreTypeId(int storeTypeId) {
        this.storeTypeId = storeTypeId;
    }

    public String getStoreTypeName() {
        return storeTypeName;
    }

    /**
     * Stored as given, with no check against storeTypeId.
     */
    public void setStoreTypeName(String storeTypeName) {
        this.storeTypeName = storeTypeName;
    }

    public String getStoreType() {
        return storeType;
    }

    public void setStoreType(String storeType) {
        this.storeType = storeType;
    }

    public String getStoreNames() {
        return storeNames;
    }

    public void setStoreNames(String storeNames) {
        this.storeNames = storeNames;
    }

    public String getApplyUserName() {
        return applyUserName;
    }

    public void setApplyUserName(String applyUserName) {
        this.applyUserName = applyUserName;
    }

    public String getApplyUserPhone() {
        return applyUserPhone;
    }

    public void setApplyUserPhone(String applyUserPhone) {
        this.applyUserPhone = applyUserPhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDoorStoreImages() {
        return doorStoreImages;
    }

    public void setDoorStoreImages(String doorStoreImages) {
        this.doorStoreImages = doorStoreImages;
    }

    public String getStoreEnvironmentImages() {
        return storeEnvironmentImages;
    }

    public void setStoreEnvironmentImages(String storeEnvironmentImages) {
        this.storeEnvironmentImages = storeEnvironmentImages;
    }

    public String getHandsImages() {
        return handsImages;
    }

    public void setHandsImages(String handsImages) {
        this.handsImages = handsImages;
    }

    public String getBusinessImages() {
        return businessImages;
    }

    public void setBusinessImages(String businessImages) {
        this.businessImages = businessImages;
    }

    public String getHealthImages() {
        return healthImages;
    }

    public void setHealthImages(String healthImages) {
        // Like the other setters, it accepts null and overwrites any earlier value.
        this.healthImages = healthImages;
    }
}

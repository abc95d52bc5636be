/*
 * Plain data holder for one store's details, with a getter and setter per field and no other
 * logic. MerchantDetailActivity takes an instance from the store detail response. It reads the
 * name, logo, announcement, rating, coordinates, type, status and favourite flag to fill its
 * header, share link, notice dialog and tab fragments. It writes back only the favourite flag,
 * after a collect or cancel request succeeds.
 */
package com.bribeza.sinkianglife.Merchant;

public class StoreBean {

    private String createTime;
    private ParamsBean params;
    private int id;
    private String userAccount;
    private String businessNumber;
    private double stroeBalance;
    private int typeId;
    private String typeName;
    /**
     * Passed by the activity to the info tab fragment. The detail request itself always sends "1"
     * as the store type.
     */
    private int storeType;
    private String storePhone;
    private int isRecommend;
    private int isFreeze;
    private String startBusiness;
    private String endBusiness;
    private String stroeAddress;
    /**
     * The activity passes this value as the storeLng argument of the pager adapter, which forwards
     * it to the goods tab.
     */
    private double longitude;
    /**
     * Passed by the activity in the storeLat position of the pager adapter, next to longitude, and
     * forwarded to the goods tab.
     */
    private double dimension;
    /**
     * Used as the header title, as the share link title and in the notice dialog.
     */
    private String storeNames;
    private String simpleStroeAddress;
    private String pifPersionName;
    private String pifPersionPhone;
    private String userId;
    private String healthImages;
    private String businessImages;
    private String handsImages;
    /**
     * The activity treats a null or empty value as no logo. It then leaves the title, notice and
     * logo views unset and gives the share link no thumbnail or description. Otherwise the value
     * is loaded as an image URI.
     */
    private String storeLogoImages;
    private String storeEnvironmentImages;
    private String doorStoreImages;
    /**
     * Shown in the header notice text, used as the share description and passed to the notice
     * dialog.
     */
    private String announcement;
    /**
     * Rating passed unchanged to the evaluation tab and to the notice dialog.
     */
    private float star;
    private int alreadySell;
    private int isBindAccount;
    private double kilometer;
    /**
     * Kept as text, but the activity runs it through Integer.parseInt before handing it to the
     * goods tab. It must therefore hold a decimal integer such as "1". Null or any other text
     * throws NumberFormatException inside the detail callback.
     */
    private String isStatus;
    private int isTakeOut;
    /**
     * A value of 1 means the current user has collected the store, and the activity treats any
     * other value as not collected. The activity writes -1 after a successful cancel.
     */
    private int isFavorite;
    private String updateTime;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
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

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getBusinessNumber() {
        return businessNumber;
    }

    public void setBusinessNumber(String businessNumber) {
        this.businessNumber = businessNumber;
    }

    public double getStroeBalance() {
        return stroeBalance;
    }

    public void setStroeBalance(double stroeBalance) {
        this.stroeBalance = stroeBalance;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getStoreType() {
        return storeType;
    }

    public void setStoreType(int storeType) {
        this.storeType = storeType;
    }

    public String getStorePhone() {
        return storePhone;
    }

    public void setStorePhone(String storePhone) {
        this.storePhone = storePhone;
    }

    public String getStartBusiness() {
        return startBusiness;
    }

    public void setStartBusiness(String startBusiness) {
        this.startBusiness = startBusiness;
    }

    public String getEndBusiness() {
        return endBusiness;
    }

    public void setEndBusiness(String endBusiness) {
        this.endBusiness = endBusiness;
    }

    public String getStroeAddress() {
        return stroeAddress;
    }

    public void setStroeAddress(String stroeAddress) {
        this.stroeAddress = stroeAddress;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getDimension() {
        return dimension;
    }

    public void setDimension(double dimension) {
        this.dimension = dimension;
    }

    public String getStoreNames() {
        return storeNames;
    }

    public void setStoreNames(String storeNames) {
        this.storeNames = storeNames;
    }

    public String getSimpleStroeAddress() {
        return simpleStroeAddress;
    }

    public void setSimpleStroeAddress(String simpleStroeAddress) {
        this.simpleStroeAddress = simpleStroeAddress;
    }

    public String getPifPersionName() {
        return pifPersionName;
    }

    public void setPifPersionName(String pifPersionName) {
        this.pifPersionName = pifPersionName;
    }

    public String getPifPersionPhone() {
        return pifPersionPhone;
    }

    public void setPifPersionPhone(String pifPersionPhone) {
        this.pifPersionPhone = pifPersionPhone;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHealthImages() {
        return healthImages;
    }

    public void setHealthImages(String healthImages) {
        this.healthImages = healthImages;
    }

    public String getBusinessImages() {
        return businessImages;
    }

    public void setBusinessImages(String businessImages) {
        this.businessImages = businessImages;
    }

    public String getHandsImages() {
        return handsImages;
    }

    public void setHandsImages(String handsImages) {
        this.handsImages = handsImages;
    }

    public String getStoreLogoImages() {
        return storeLogoImages;
    }

    public void setStoreLogoImages(String storeLogoImages) {
        this.storeLogoImages = storeLogoImages;
    }

    public String getStoreEnvironmentImages() {
        return storeEnvironmentImages;
    }

    public void setStoreEnvironmentImages(String storeEnvironmentImages) {
        this.storeEnvironmentImages = storeEnvironmentImages;
    }

    public String getDoorStoreImages() {
        return doorStoreImages;
    }

    public void setDoorStoreImages(String doorStoreImages) {
        this.doorStoreImages = doorStoreImages;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public int getIsFreeze() {
        return isFreeze;
    }

    public void setIsFreeze(int isFreeze) {
        this.isFreeze = isFreeze;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public float getStar() {
        return star;
    }

    public void setStar(float star) {
        this.star = star;
    }

    public int getAlreadySell() {
        return alreadySell;
    }

    public void setAlreadySell(int alreadySell) {
        this.alreadySell = alreadySell;
    }

    public int getIsBindAccount() {
        return isBindAccount;
    }

    public void setIsBindAccount(int isBindAccount) {
        this.isBindAccount = isBindAccount;
    }

    public double getKilometer() {
        return kilometer;
    }

    public void setKilometer(double kilometer) {
        this.kilometer = kilometer;
    }

    public String getIsStatus() {
        return isStatus;
    }

    public void setIsStatus(String isStatus) {
        this.isStatus = isStatus;
    }

    public int getIsTakeOut() {
        return isTakeOut;
    }

    public void setIsTakeOut(int isTakeOut) {
        this.isTakeOut = isTakeOut;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    /**
     * Called by the activity after a successful collect (1) or cancel (-1). This keeps the bean in
     * step with the activity's own isFavorite field.
     */
    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    /**
     * Declares no members, so the params field carries no values.
     */
    public static class ParamsBean {
    }
}

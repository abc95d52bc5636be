/*
 * A plain holder for one store's summary: id, type, name, logo URL, sold count and a float star
 * rating. It has a getter and a setter for each field and no validation.
 */
package com.bribeza.sinkianglife.My.collect;

public class StoreBean {

    private int id;
    private int storeType;
    private String storeNames;
    private String storeLogoImages;
    /**
     * An unset count stays 0, which a row would show as "已售0".
     */
    private int alreadySell;
    /**
     * A float so that half ratings can be kept; an unset value is 0.0.
     */
    private float star;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStoreType() {
        return storeType;
    }

    public void setStoreType(int storeType) {
        this.storeType = storeType;
    }

    public String getStoreNames() {
        return storeNames;
    }

    public void setStoreNames(String storeNames) {
        this.storeNames = storeNames;
    }

    public String getStoreLogoImages() {
        return storeLogoImages;
    }

    public void setStoreLogoImages(String storeLogoImages) {
        this.storeLogoImages = storeLogoImages;
    }

    public int getAlreadySell() {
        return alreadySell;
    }

    public void setAlreadySell(int alreadySell) {
        this.alreadySell = alreadySell;
    }

    public float getStar() {
        return star;
    }

    public void setStar(float star) {
        this.star = star;
    }

}

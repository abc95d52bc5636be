/*
 * Holds one bill as flat fields: fees, meter readings, charge standards, owner name and house
 * number are all Strings, while id and payType are ints. Setters store values as given and getters
 * return them without parsing or checks, so an amount stays text until a caller converts it.
 * Unlike PropertyRecordBean.ListBean, this class does not implement Serializable, so it cannot be
 * passed as a Serializable Intent extra.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.PropertyPay.bill;

/**
 * No constructor is declared, so the implicit no-argument one leaves every String null and both
 * ints 0 until setters run.
 */
public class PropertyBillBean {

    /**
     * Every amount here is text, so adding amounts means parsing them first, and a null or
     * non-numeric string fails at that step rather than here.
     */
    private String blowdownCost;
    private String createTime;
    private String electAmount;
    private String electChargeStandard;
    /**
     * Only current readings are kept here; unlike PropertyRecordBean.ListBean, there is no field
     * for a previous reading.
     */
    private String electCurrentMeterRead;
    private String electProxyFee;
    private String garbageFee;
    private String hnumber;
    private int id;
    private String miscellProxyFee;
    private String otherFee;
    private String ownerName;
    /**
     * An int like id, so an unset value reads as 0.
     */
    private int payType;
    private String proSerCost;
    private String propertyFee;
    /**
     * Stored separately from the individual fees; nothing here recomputes it or checks it against
     * them.
     */
    private String totalPrice;
    private String waterAmount;
    private String waterChargeStandard;
    private String waterCurrentMeterRead;
    private String waterProxyFee;

    public String getBlowdownCost() {
        return blowdownCost;
    }

    public void setBlowdownCost(String blowdownCost) {
        this.blowdownCost = blowdownCost;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getElectAmount() {
        return electAmount;
    }

    public void setElectAmount(String electAmount) {
        this.electAmount = electAmount;
    }

    public String getElectChargeStandard() {
        return electChargeStandard;
    }

    public void setElectChargeStandard(String electChargeStandard) {
        this.electChargeStandard = electChargeStandard;
    }

    public String getElectCurrentMeterRead() {
        return electCurrentMeterRead;
    }

    public void setElectCurrentMeterRead(String electCurrentMeterRead) {
        this.electCurrentMeterRead = electCurrentMeterRead;
    }

    public String getElectProxyFee() {
        return electProxyFee;
    }

    public void setElectProxyFee(String electProxyFee) {
        this.electProxyFee = electProxyFee;
    }

    public String getGarbageFee() {
        return garbageFee;
    }

    public void setGarbageFee(String garbageFee) {
        this.garbageFee = garbageFee;
    }

    public String getHnumber() {
        return hnumber;
    }

    public void setHnumber(String hnumber) {
        this.hnumber = hnumber;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMiscellProxyFee() {
        return miscellProxyFee;
    }

    public void setMiscellProxyFee(String miscellProxyFee) {
        this.miscellProxyFee = miscellProxyFee;
    }

    public String getOtherFee() {
        return otherFee;
    }

    public void setOtherFee(String otherFee) {
        this.otherFee = otherFee;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getProSerCost() {
        return proSerCost;
    }

    public void setProSerCost(String proSerCost) {
        this.proSerCost = proSerCost;
    }

    public String getPropertyFee() {
        return propertyFee;
    }

    public void setPropertyFee(String propertyFee) {
        this.propertyFee = propertyFee;
    }

    /**
     * Returns the raw text as set, which may be null.
     */
    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getWaterAmount() {
        return waterAmount;
    }

    public void setWaterAmount(String waterAmount) {
        this.waterAmount = waterAmount;
    }

    public String getWaterChargeStandard() {
        return waterChargeStandard;
    }

    public void setWaterChargeStandard(String waterChargeStandard) {
        this.waterChargeStandard = waterChargeStandard;
    }

    public String getWaterCurrentMeterRead() {
        return waterCurrentMeterRead;
    }

    public void setWaterCurrentMeterRead(String waterCurrentMeterRead) {
        this.waterCurrentMeterRead = waterCurrentMeterRead;
    }

    public String getWaterProxyFee() {
        return waterProxyFee;
    }

    public void setWaterProxyFee(String waterProxyFee) {
        this.waterProxyFee = waterProxyFee;
    }
}

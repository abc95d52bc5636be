/*
 * Plain data holder for one goods line in an order. It exposes each field through a getter and
 * setter, with no validation and no derived values. Numeric fields default to zero and object
 * fields to null until they are set.
 */
package com.bribeza.sinkianglife.common;

public class OrderGoodsBean  {

    private int id;
    private int userId;
    private String orderId;
    private String goodsName;
    private String goodsLogo;
    /**
     * Quantity is stored separately from the prices; nothing here keeps goodsTotalPrice equal to
     * goodsNum times goodsPrice, so callers must set both consistently.
     */
    private int goodsNum;
    /**
     * All four prices are doubles, so a value such as 0.1 + 0.2 is not exact, and sums can carry
     * rounding error when they are shown or compared.
     */
    private double goodsRebatePrice;
    private double goodsOriginPrice;
    private double goodsTotalPrice;
    private double goodsPrice;
    /**
     * The getter returns the same reference that was set, so changes made through it affect this
     * bean.
     */
    private ParamsBean params;
    private int packageId;
    private String goodsContent;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsLogo() {
        return goodsLogo;
    }

    public void setGoodsLogo(String goodsLogo) {
        this.goodsLogo = goodsLogo;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public double getGoodsRebatePrice() {
        return goodsRebatePrice;
    }

    public void setGoodsRebatePrice(double goodsRebatePrice) {
        this.goodsRebatePrice = goodsRebatePrice;
    }

    public double getGoodsOriginPrice() {
        return goodsOriginPrice;
    }

    public void setGoodsOriginPrice(double goodsOriginPrice) {
        this.goodsOriginPrice = goodsOriginPrice;
    }

    public double getGoodsTotalPrice() {
        return goodsTotalPrice;
    }

    public void setGoodsTotalPrice(double goodsTotalPrice) {
        this.goodsTotalPrice = goodsTotalPrice;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    public int getPackageId() {
        return packageId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public String getGoodsContent() {
        return goodsContent;
    }

    public void setGoodsContent(String goodsContent) {
        this.goodsContent = goodsContent;
    }
}

/*
 * Plain holder for a delivery quote: a kilometer distance and a fee, each with a getter and setter
 * and nothing derived.
 */
package com.bribeza.sinkianglife.Shop.shopDetail.confirm.fragment;

public  class DeliveryPriceResponse {

    /**
     * kilometer
     */
    private double kilometer;
    private double fee;

    public double getKilometer() {
        return kilometer;
    }

    public void setKilometer(double kilometer) {
        this.kilometer = kilometer;
    }

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }


}

/*
 * Write-only request body for one review: every field has a setter and none has a getter, so
 * values are only read when the object is serialised. The star rating is held as a String like the
 * ids, not as a number.
 */
package com.bribeza.sinkianglife.My.MyOrder;

/** One review in the body of /api/review/api/insert. */
public class EvaluationRequest {
    private String orderId;
    private String storeId;
    private String star;
    private String content;
    private String images;
    private String rtype;
    private String deliveryerId;

    public void setOrderId(String orderId) { this.orderId = orderId; }
    public void setStoreId(String storeId) { this.storeId = storeId; }
    public void setStar(String star) { this.star = star; }
    public void setContent(String content) { this.content = content; }
    public void setImages(String images) { this.images = images; }
    public void setRtype(String rtype) { this.rtype = rtype; }
    public void setDeliveryerId(String deliveryerId) { this.deliveryerId = deliveryerId; }
}

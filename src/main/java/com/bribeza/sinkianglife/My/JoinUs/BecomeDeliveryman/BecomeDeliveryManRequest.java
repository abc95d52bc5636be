/*
 * Collects a delivery applicant's name, phone, bank, ID card and hand-held card image data as
 * Strings, through setters only. Any field that is never set stays null.
 */
package com.bribeza.sinkianglife.My.JoinUs.BecomeDeliveryman;

/** Body of /api/delivery/api/add. */
public class BecomeDeliveryManRequest {
    private String userNames;
    private String userPhone;
    private String bankName;
    private String bankCardNumber;
    private String userIdCard;
    /**
     * A single String, not a list, holds the image data.
     */
    private String handCardImages;

    public void setUserNames(String userNames) { this.userNames = userNames; }
    public void setUserPhone(String userPhone) { this.userPhone = userPhone; }
    public void setBankName(String bankName) { this.bankName = bankName; }
    public void setBankCardNumber(String bankCardNumber) { this.bankCardNumber = bankCardNumber; }
    public void setUserIdCard(String userIdCard) { this.userIdCard = userIdCard; }
    public void setHandCardImages(String handCardImages) { this.handCardImages = handCardImages; }
}

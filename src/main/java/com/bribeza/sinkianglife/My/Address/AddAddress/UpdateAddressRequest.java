package com.bribeza.sinkianglife.My.Address.AddAddress;

/** Body of /api/address/api/updateUserAddress. */
public class UpdateAddressRequest {
    private int id;
    private int gender;
    private String receiverName;
    private String receiverPhone;
    private String easyAddress;
    private String address;
    private double lat;
    private double lng;
    private int defaultAddress;
    private int userId;

    public void setId(int id) { this.id = id; }
    public void setGender(int gender) { this.gender = gender; }
    public void setReceiverName(String receiverName) { this.receiverName = receiverName; }
    public void setReceiverPhone(String receiverPhone) { this.receiverPhone = receiverPhone; }
    public void setEasyAddress(String easyAddress) { this.easyAddress = easyAddress; }
    public void setAddress(String address) { this.address = address; }
    public void setLat(double lat) { this.lat = lat; }
    public void setLng(double lng) { this.lng = lng; }
    public void setDefaultAddress(int defaultAddress) { this.defaultAddress = defaultAddress; }
    public void setUserId(int userId) { this.userId = userId; }
}

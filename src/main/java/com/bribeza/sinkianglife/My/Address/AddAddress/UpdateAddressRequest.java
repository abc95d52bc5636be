package com.bribeza.sinkianglife.My.Address.AddAddress;

/** Body of /api/address/api/updateUserAddress: the added address plus its id, default flag and user. */
public class UpdateAddressRequest extends AddAddressRequest {
    private int id;
    private int defaultAddress;
    private int userId;

    public void setId(int id) { this.id = id; }
    public void setDefaultAddress(int defaultAddress) { this.defaultAddress = defaultAddress; }
    public void setUserId(int userId) { this.userId = userId; }
}

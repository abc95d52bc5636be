package com.bribeza.sinkianglife.retrofitHttp.base;

import com.bribeza.sinkianglife.My.UserInfoBean;

/**
 * 网络返回体：code 200 为成功；列表接口的数据在 rows，type 5 接口用 status 0 / desc，
 * /system/user/getInfo 的用户在 user，/api/car/pay 的支付单号在 payId
 */
public class Response<T> {
    private int code;
    private String msg;
    private T data;
    private T rows;
    private int totalPages;
    // -1 until the server sends one, so an error envelope built by ResponseTransform is not read as status 0 (success)
    private int status = -1;
    private String desc;
    private UserInfoBean user;
    private String payId;

    public boolean isSuccess() { return code == 200; }
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public T getData() { return data; }
    public T getRows() { return rows; }
    public int getTotalPages() { return totalPages; }
    public int getStatus() { return status; }
    public String getDesc() { return desc; }
    public UserInfoBean getUser() { return user; }
    public String getPayId() { return payId; }
}

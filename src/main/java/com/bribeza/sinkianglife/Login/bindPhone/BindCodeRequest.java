/*
 * Carries the phone number a verification code is sent to, with a getter and a setter.
 */
package com.bribeza.sinkianglife.Login.bindPhone;

/**
 * 绑定手机时发送验证码的请求
 */
public class BindCodeRequest {

    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}

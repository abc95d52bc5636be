/*
 * Holds a single verification code string that can be read and set.
 */
package com.bribeza.sinkianglife.Login.register;

/**
 * 验证码
 */
public class CodeBean {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}

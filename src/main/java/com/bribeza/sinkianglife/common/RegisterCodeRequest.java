/*
 * A request body carrying a phone number, a platform and a map of extra String params.
 */
package com.bribeza.sinkianglife.common;

import java.util.Map;

/** Body of /auth/oauth/send/code (params holds key: register or forget). */
public class RegisterCodeRequest {
    private String phoneNumber;
    private String platform;
    private Map<String, String> params;

    public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }
    public void setPlatform(String platform) { this.platform = platform; }
    /**
     * The map is stored by reference, so later changes to it show in this request.
     */
    public void setParams(Map<String, String> params) { this.params = params; }
}

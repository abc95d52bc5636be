/*
 * Request body with two string fields, zjhm and xqxxbz, each read and written through a getter and
 * setter and null until set.
 */
package com.bribeza.sinkianglife.Homepage.entrance_guard;

public class ValidCardNoRequest {

    private String zjhm;

    public String getZjhm() {
        return zjhm;
    }

    public void setZjhm(String zjhm) {
        this.zjhm = zjhm;
    }

    public String getXqxxbz() {
        return xqxxbz;
    }

    public void setXqxxbz(String xqxxbz) {
        this.xqxxbz = xqxxbz;
    }

    private String xqxxbz;
}

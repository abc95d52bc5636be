/*
 * Plain holder for a type id and a type name, plus a public is_check selection flag that starts
 * false.
 */
package com.bribeza.sinkianglife.Social.Type;

public class TypeBean {
    private String Typeid;
    private String Typename;
    public boolean is_check=false;

    public String getTypeid() {
        return Typeid;
    }

    public void setTypeid(String typeid) {
        Typeid = typeid;
    }

    public String getTypename() {
        return Typename;
    }

    public void setTypename(String typename) {
        Typename = typename;
    }
}

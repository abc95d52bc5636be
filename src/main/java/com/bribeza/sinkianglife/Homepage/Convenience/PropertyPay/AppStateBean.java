package com.bribeza.sinkianglife.Homepage.Convenience.PropertyPay;

/** Data of transfer/API/updateApp/getState/{n}: state "1" closes the screen behind a notice with content. */
public class AppStateBean {
    private String state;
    private String content;

    public String getState() { return state; }
    public String getContent() { return content; }
}

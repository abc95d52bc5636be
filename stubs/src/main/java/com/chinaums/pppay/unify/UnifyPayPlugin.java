// Stands in for the ChinaUMS unified-pay plugin: no wallet app is reached, so no payment is ever made.
package com.chinaums.pppay.unify;

import android.content.Context;

public class UnifyPayPlugin {
    private static final UnifyPayPlugin INSTANCE = new UnifyPayPlugin();
    private final WXListener wxListener = new WXListener();

    public static UnifyPayPlugin getInstance(Context context) { return INSTANCE; }

    public void sendPayRequest(UnifyPayRequest request) {}
    public void clean() {}
    public WXListener getWXListener() { return wxListener; }
}

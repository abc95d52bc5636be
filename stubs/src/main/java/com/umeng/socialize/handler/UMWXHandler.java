// Stands in for Umeng's WeChat handler: wraps the WeChat SDK's IWXAPI and ignores the callbacks it is handed.
package com.umeng.socialize.handler;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;

public class UMWXHandler {
    private IWXAPI api;

    public void onCreate(Context context, PlatformConfig.Platform platform) { api = WXAPIFactory.createWXAPI(context, null); }
    public IWXAPI getWXApi() { return api; }

    public IWXAPIEventHandler getWXEventHandler() {
        return new IWXAPIEventHandler() {
            @Override public void onReq(BaseReq req) {}
            @Override public void onResp(BaseResp resp) {}
        };
    }
}

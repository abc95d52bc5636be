// Stands in for Umeng's UMShareAPI: third-party sign-in never succeeds (onError), nothing is stored.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.handler.UMWXHandler;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) { return INSTANCE; }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) { fail(platform, listener); }
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) { fail(platform, listener); }
    /**
     * Results are ignored here, unlike the library, which hands them to the platform's handler.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
    public UMWXHandler getHandler(SHARE_MEDIA platform) { return platform == SHARE_MEDIA.WEIXIN ? new UMWXHandler() : null; }

    private static void fail(SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) listener.onError(platform, 0, new IllegalStateException("sign-in unavailable"));
    }
}

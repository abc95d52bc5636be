// Stands in for the ChinaUMS plugin's WeChat result listener: results are dropped (nothing was paid).
package com.chinaums.pppay.unify;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXListener {
    public void onResponse(Context context, BaseResp resp) {}
}

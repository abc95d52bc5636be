/*
 * A WebView with JavaScript enabled that keeps navigation inside itself. Only URLs passed to
 * loadUrl(String) go through ServerOverride.rewrite; links followed from a page are loaded by the
 * WebView directly.
 */
package com.bribeza.sinkianglife.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zendatra.lsfbbasetemplate.net.ServerOverride;

/**
 * 网页控件：启用 JS，链接在本控件内打开；本应用服务器的地址经服务器设置改写
 */
public class LsfbWebview extends WebView {

    public LsfbWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(ServerOverride.rewrite(url));
    }
}

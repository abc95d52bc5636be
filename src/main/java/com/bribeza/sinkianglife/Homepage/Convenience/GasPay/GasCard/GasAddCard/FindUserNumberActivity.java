/*
 * Screen titled for looking up a user number that shows a web page in an injected web view,
 * loading the intent's "url" extra.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.GasPay.GasCard.GasAddCard;

import android.text.TextUtils;

import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.LsfbWebview;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;

@ContentView(value = R.layout.activity_blank)
public class FindUserNumberActivity extends MyActivity {
    @ViewInject(value = R.id.activity_blank_webView)
    private LsfbWebview webview;


    @Override
    public void initView() {
        LittleUtils.setsimpletitlebar(this,"查找用户号");
        String url = getIntent().getStringExtra("url");
        // A missing "url" extra and an empty one both fall back to the built-in help page, so
        // callers may omit it.
        if (TextUtils.isEmpty(url)){
            webview.loadUrl("http://help.example:8899/jc/1.html");
        }else {
            webview.loadUrl(url);
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }
}

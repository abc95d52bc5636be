/*
 * Shows a web page in an injected web view under a simple title bar, picking both the page and the
 * title from the launching intent's extras.
 */
package com.bribeza.sinkianglife.Utils;

import android.text.TextUtils;

import com.bribeza.sinkianglife.R;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;

@ContentView(R.layout.activity_blank)
public class BlankActivity extends MyActivity {
    @ViewInject(R.id.activity_blank_webView)
    private LsfbWebview webview;

    @Override
    public void initView() {
        String id=getIntent().getStringExtra("id");
        // Uses a fixed default title when the "title" extra is missing or empty.
        LittleUtils.setsimpletitlebar(this, TextUtils.isEmpty(getIntent().getStringExtra("title"))?"详情内容":getIntent().getStringExtra("title"));
        // An "id" extra takes priority and is appended to a fixed server path; only without it is
        // the "url" extra loaded as given.
        if(id!=null){
            webview.loadUrl("http://203.0.113.10:18000/transfer/Show/web/"+id);
        }else{
            webview.loadUrl(getIntent().getStringExtra("url"));
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

}

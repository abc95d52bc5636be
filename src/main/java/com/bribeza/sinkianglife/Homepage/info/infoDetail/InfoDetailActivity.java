/*
 * Shows one community news item by loading a server page into the web view, with the page address
 * ending in the "id" string extra from the caller.
 */
package com.bribeza.sinkianglife.Homepage.info.infoDetail;

import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.LsfbWebview;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;

/**
 * 资讯Detail
 */
@ContentView(R.layout.activity_info_detail)
public class InfoDetailActivity extends MyActivity {

    @ViewInject(R.id.activity_info_detail_webView)
    private LsfbWebview webview;

    @Override
    public void initView() {

        LittleUtils.setsimpletitlebar(this, "社区资讯");
        // A missing extra yields null, which string concatenation appends as the text "null".
        webview.loadUrl("http://203.0.113.10:18000/transfer/Show/new/"+getIntent().getStringExtra("id"));

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }
}

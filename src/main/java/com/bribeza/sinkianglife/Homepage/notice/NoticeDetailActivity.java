/*
 * Shows one community announcement by loading a server page, addressed by the "id" string extra,
 * into the web view. The same address is written to the error log.
 */
package com.bribeza.sinkianglife.Homepage.notice;

import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.LsfbWebview;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;

/*
公告详情
 */

@ContentView(R.layout.activity_notice_detail)
public class NoticeDetailActivity extends MyActivity {


    @ViewInject(R.id.activity_notice_detail_webView)
    private LsfbWebview webview;

    @Override
    public void initView() {

        LittleUtils.setsimpletitlebar(this, "公告详情");
        // The id is appended as it comes; NoticeActivity supplies it from the tapped row.
        webview.loadUrl("http://203.0.113.10:18000/transfer/Show/notice/" + getIntent().getStringExtra("id"));

        LsfbLog.e("http://203.0.113.10:18000/transfer/Show/notice/" + getIntent().getStringExtra("id"));
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }
}

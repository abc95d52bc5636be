/*
 * Shows one web page in an in-app web view. initView reads the "url" and optional "title" extras
 * from the launching intent, sets the title bar and loads the page. The back button walks the web
 * history before closing the screen. An ImmersionBar created in initView gives the status bar dark
 * text and is released in onDestroy.
 */
package com.bribeza.sinkianglife.Utils;

import android.view.View;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.bribeza.sinkianglife.R;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;

/*
    公共资讯的具体页面
 */
@ContentView(R.layout.aty_commweb)
public class WebActivity extends MyActivity {
    @ViewInject(R.id.aty_title)
    private TextView aty_title;//标题
    @ViewInject(R.id.webview)
    private LsfbWebview webview;
    public ImmersionBar mImmersionBar; // 提供一些系统方法


    @Override
    public void initView() {
        //状态栏设置为文字是黑色还是白色
        mImmersionBar = ImmersionBar.with(this);
        // Dark status-bar text, with 0.2 passed as the fallback darkening amount.
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
        url = getIntent().getStringExtra("url");
        // Three cases: null shows "详细内容", "noTitle" leaves the layout's own title text, and any
        // other value is shown as the title.
        if (getIntent().getStringExtra("title")!=null){
            if (!getIntent().getStringExtra("title").equals("noTitle")) {
                name = getIntent().getStringExtra("title");
                inittitle(name);
            }
        }else {
            inittitle("详细内容");
        }
        webview.loadUrl(url);

    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.aty_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aty_back:
                // Steps back through pages visited inside the web view first, and closes the
                // activity only when there is no history left.
                if (webview.canGoBack()) {
                    webview.goBack();
                } else
                {
                    this.finish();
                }
                break;



        }
    }

    @Override
    public void initData() {


    }

    private void inittitle(String str) {
        aty_title.setText(str);

    }
    //传递过来的标题

    private String name;
    //传递过来的url
    private String url;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the bar created in initView, so this depends on initView having run.
        mImmersionBar.destroy();
    }
}

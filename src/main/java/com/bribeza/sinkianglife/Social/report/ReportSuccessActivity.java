/*
 * Result screen shown after a successful submission. It applies the same status bar style as the
 * report screen and offers two exits. The back arrow only closes this screen. The go-to-main
 * button finishes the other activities the app manager tracks, opens IndexActivity and closes
 * itself. A titleCode extra of 1 changes the title to the topic-application text, so the screen
 * can also confirm a topic application as well as a report.
 */
package com.bribeza.sinkianglife.Social.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.bribeza.sinkianglife.Index.IndexActivity;
import com.bribeza.sinkianglife.R;
import com.zendatra.lsfbbasetemplate.LsfbAppManager;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.annotation.ViewInjectUtils;

@ContentView(R.layout.activity_report_success)
public class ReportSuccessActivity extends AppCompatActivity {
    @ViewInject(R.id.activity_report_success_title)
    TextView reportTitle;

    @ViewInject(R.id.reportResultImg)
    ImageView resultImg;

    @ViewInject(R.id.reportResultStr)
    TextView resultStr;

    @ViewInject(R.id.reportGoMain)
    TextView reportGoMain;


    /**
     * Defaults to 0. Only 1 changes anything, and ReportActivity starts this screen without the
     * extra, so reports keep the layout's own title.
     */
    int titleCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewInjectUtils.inject(this);
        LsfbAppManager.getAppManager().addActivity(this);
        ImmersionBar.with(this)
                .navigationBarEnable(false)
                .navigationBarWithKitkatEnable(false)
                .fitsSystemWindows(true)
                .barColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        titleCode = getIntent().getIntExtra("titleCode",0);
        if (titleCode == 1) {
            reportTitle.setText("申请话题");
        }
    }

    @OnClick({R.id.activity_report_success_img_back, R.id.reportGoMain})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_report_success_img_back:
                finish();
                break;
            case R.id.reportGoMain:
                // The other registered activities are finished first, while this one stays alive
                // long enough to start IndexActivity; the finish call that follows then closes it
                // too.
                LsfbAppManager.getAppManager().finishOthersActivity(ReportSuccessActivity.class);
                Intent intent = new Intent(this,IndexActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }
}

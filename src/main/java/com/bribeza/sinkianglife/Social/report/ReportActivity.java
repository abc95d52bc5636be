/*
 * Report screen: it fetches the report reasons into a single-choice list, shows a live character
 * count for the typed explanation, and submits both with the reportUserId and topicContentId
 * extras it was started with. initView wires the list and the text watcher and then calls
 * getTopicList. The commit button runs insertReport, which scans the shared reportListBeanList for
 * the checked reason, validates both inputs, shows a blocking dialog and opens
 * ReportSuccessActivity when the server accepts.
 */
package com.bribeza.sinkianglife.Social.report;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.barlibrary.ImmersionBar;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Social.ChooseTopic.IFChooseType;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.zendatra.lsfbbasetemplate.LsfbAppManager;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.annotation.ViewInjectUtils;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_report)
public class ReportActivity extends AppCompatActivity implements IFChooseType {
    @ViewInject(R.id.aty_report_list)
    RecyclerView recyclerView;
    List<ReportListBean> reportListBeanList;
    @ViewInject(R.id.cause_content)
    EditText causeContent;
    @ViewInject(R.id.cause_content_num)
    TextView causeContentNum;
    ReportAdapter reportAdapter;
    private ProgressDialog progressDialog;//进度条
    /**
     * Read from the starting intent; null if the extra is absent.
     */
    private String reportUserId;
    private int topicContentId;

    /**
     * These hold the chosen reason while insertReport runs; the empty name and the -1 id set in
     * initView mean nothing is chosen.
     */
    private String reportName;
    private int reportTypeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, which dereferences the @ViewInject fields.
        ViewInjectUtils.inject(this);
        LsfbAppManager.getAppManager().addActivity(this);
        ImmersionBar.with(this)
                .navigationBarEnable(false)
                .navigationBarWithKitkatEnable(false)
                .fitsSystemWindows(true)
                .barColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        initView();
    }

    private void initView() {
        reportName = "";
        reportTypeId = -1;
        reportUserId = getIntent().getStringExtra("reportUserId");
        topicContentId = getIntent().getIntExtra("topicContentId", 0);

        reportListBeanList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps this same list object, so getTopicList refills it in place, and
        // ReportAdapter's click handler and insertReport all work on the same beans.
        reportAdapter = new ReportAdapter(R.layout.item_report_ration, reportListBeanList);
        recyclerView.setAdapter(reportAdapter);
        causeContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("TAG", "onTextChanged: " + s.toString());
                if (s != null) {
                    // Counts the whole field: after 12 typed characters the label reads 12/300.
                    // This code only displays the 300 limit.
                    causeContentNum.setText("" + causeContent.getText().toString().length() + "/300");
                } else {
                    causeContentNum.setText("0/300");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        getTopicList();
    }

    @OnClick({R.id.activity_report_img_back, R.id.commit_report_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_report_img_back:
                finish();
                break;
            case R.id.commit_report_btn:
                insertReport();
                break;
        }
    }

    public void getTopicList() {
        ApiUtil.getService(1).getReportList()
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        // Clearing before adding keeps a repeated load from duplicating reasons.
                        reportListBeanList.clear();
                        reportListBeanList.addAll(response.getData());
                        reportAdapter.notifyDataSetChanged();

                    } else {
                        T.showShort(this, response.getMsg());
                    }
                });
    }

    public void insertReport() {
        // The first checked bean wins; ReportAdapter's click handler leaves at most one checked.
        for (ReportListBean reportListBean : reportListBeanList) {
            if (reportListBean.getIsChecked()) {
                reportName = reportListBean.getReportReason();
                reportTypeId = reportListBean.getId();
                break;
            }
        }
        // If either marker is still in place, no reason was checked. For example, an empty list
        // leaves "" and -1. A checked reason with empty text is also rejected here.
        if (reportName.isEmpty() || reportTypeId == -1) {
            T.showShort(this, "请选择举报原因");
            return;
        }

        // The explanation is required too. It is not trimmed, so spaces alone count as filled.
        if (causeContent.getText().toString().isEmpty()) {
            T.showShort(this, "请填写举报原因");
            return;
        }


        // Created once and reused on later submits; it cannot be cancelled, so it stays up until
        // the response callback dismisses it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("请稍后");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
        ReportRequest reportRequest = new ReportRequest();
        reportRequest.setReportContent(causeContent.getText().toString());
        reportRequest.setReportName(reportName);
        reportRequest.setReportTypeId(reportTypeId);
        reportRequest.setReportUserId(reportUserId);
        reportRequest.setTopicContentId(topicContentId);


        ApiUtil.getService(1).insertReport(reportRequest)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    // Dismissed in both outcomes. On success this screen is not finished, so going
                    // back from the success screen returns here.
                    progressDialog.dismiss();
                    if (response.isSuccess()) {
                        Intent intent = new Intent(this,ReportSuccessActivity.class);
                        startActivity(intent);
                    }else {
                        T.showShort(this, response.getMsg());
                    }
                });
    }

    /**
     * Satisfies IFChooseType with an empty body; reason selection is handled inside ReportAdapter.
     */
    @Override
    public void click(int index) {

    }
}

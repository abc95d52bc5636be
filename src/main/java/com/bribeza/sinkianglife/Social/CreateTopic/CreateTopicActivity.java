/*
 * Form for applying for a new topic. The user enters a name and a reason, and submitting sends
 * them to the server. Success opens ReportSuccessActivity with titleCode 1 and closes this form,
 * while failure shows the server's message and keeps the form open.
 */
package com.bribeza.sinkianglife.Social.CreateTopic;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Social.report.ReportSuccessActivity;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

@ContentView(R.layout.aty_create_topic)
public class CreateTopicActivity extends MyActivity {

    @ViewInject(R.id.aty_create_et_name)
    EditText etName;
    @ViewInject(R.id.aty_create_et_reason)
    EditText etReason;

    @Override
    public void initView() {
        // The composite is created lazily so that applyTopic can register its subscription.
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        LittleUtils.setsimpletitlebar(this,"申请话题");
    }


    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.create_topic_submit})
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.create_topic_submit:
                ApplyTopicRequest request=new ApplyTopicRequest();
                String name=etName.getText().toString();
                String reason=etReason.getText().toString();
                // The name is checked before the reason, so only one toast appears, for the first
                // empty field. TextUtils.isEmpty accepts whitespace-only text as filled.
                if (TextUtils.isEmpty(name)){
                    Toast.makeText(this,"请输入话题名称",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(reason)){
                    Toast.makeText(this,"请输入申请原因",Toast.LENGTH_SHORT).show();
                    return;
                }
                request.setTopicTypeName(name);
                request.setReasonContent(reason);
               applyTopic(request);
                break;
        }
    }


    /**
     * On success this screen finishes after starting the success screen, so Back does not return
     * to the submitted form.
     */
    public void applyTopic(ApplyTopicRequest request){
        Disposable disposable= ApiUtil.getService(1).applyTopic(request)
                .compose(ResponseTransform.transformer())
                .subscribe(response->{
                    if (response.isSuccess()){
                        startActivity(new Intent(this,ReportSuccessActivity.class)
                                .putExtra("titleCode",1));
                        finish();
                    }else {
                        Toast.makeText(this,response.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                });
        mDisposables.add(disposable);
    }

}

/*
 * Submits free-text feedback. The submit button in the title bar rejects empty input with a toast.
 * Otherwise feedback() shows a progress dialog and posts the text and the TokenUtil token to
 * service 1 as a map. On success it closes the screen; on failure it toasts the server message.
 * The RxJava subscription is stored in mDisposables, which comes from MyActivity, so initView
 * creates it if it is still null before any submit can happen.
 */
package com.bribeza.sinkianglife.My.Setting.Feedback;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.bribeza.sinkianglife.retrofitHttp.TokenUtil;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.DensityUtils;
import com.zendatra.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.aty_feedback)
public class FeedbackActivity extends MyActivity {

    @ViewInject(R.id.aty_feedback_et_import)
    private EditText et_import;

    /**
     * Created on the first submit and reused for later ones.
     */
    private ProgressDialog progressDialog;


    @Override
    public void initView() {
        // feedback() adds each subscription to mDisposables, so the container must exist before
        // the button can be clicked.
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        LsfbTitleBar titleBar = LittleUtils.setsimpletitlebar(this, "意见反馈");
        TextView textView = LittleUtils.rightbtn(this, "提交");
        textView.setOnClickListener(v -> {
            String send = et_import.getText().toString();
            // Only empty text is rejected; whitespace-only input such as "  " passes and is sent.
            if (TextUtils.isEmpty(send)) {
                Toast.makeText(this, "请输入您要反馈的内容!", Toast.LENGTH_SHORT).show();
                return;
            }
            feedback(send);
        });

        titleBar.setRightView(textView, 0, 0, DensityUtils.dp2px(this, 10), 0);

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
    }

    private void feedback(String content) {
        //提交反馈
        if (progressDialog == null) {
            // With setCancelable(false) the back key does not close the dialog; the response
            // lambda dismisses it.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("请稍后");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("feedBackContent", content);
        // The userId entry is filled from TokenUtil.getToken(), read at submit time.
        map.put("userId", TokenUtil.getToken());
        Disposable subscribe = ApiUtil.getService(1)
                .feedback(map)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    // The dialog is dismissed before the result is checked, so it closes in both
                    // the success and failure branches.
                    progressDialog.dismiss();
                    if (response.isSuccess()) {
                        Toast.makeText(this, "反馈成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        // On failure the server message is shown.
                        Toast.makeText(this, response.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
        // The subscription is tracked in mDisposables, which is why initView must have created
        // that container first.
        mDisposables.add(subscribe);
    }
}

/*
 * First step of password recovery: takes an 11-digit mobile number, asks the server to send it an
 * SMS code, and moves on to ForgetCodeActivity. The next button hides the keyboard and checks the
 * number's length and format. It then calls getAuthCode, which shows a blocking dialog while the
 * request runs. On success, or when a ForgetCodeEvent with code 200 arrives, the number and the
 * returned data are passed on as the phone and enCode extras and this screen closes.
 */
package com.bribeza.sinkianglife.Login.Forget;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.common.RegisterCodeRequest;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.SN;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.HashMap;
import java.util.Map;

/**
 * @类名 ForgetPhoneActivity
 * @类功用 短信验证码
 */
@ContentView(R.layout.aty_forget_phone)
public class ForgetPhoneActivity extends MyActivity {

    @ViewInject(R.id.aty_register_et_phone)
    private EditText et_phone;

    /**
     * Created on the first send and reused for later attempts.
     */
    private ProgressDialog progressDialog;


    @Override
    public void initView() {
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
    }

    @OnClick({R.id.aty_register_img_x, R.id.aty_register_img_phone_x, R.id.aty_register_text_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.aty_register_img_phone_x://删除手机号码
                et_phone.setText("");
                break;
            case R.id.aty_register_img_x://关闭
                finish();
                break;
            case R.id.aty_register_text_next://下一步
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_phone.getWindowToken(), 0); //强制隐藏键盘
                // Length is checked first. So "12345" gets the digit-count toast and never reaches
                // isMobileNO. Only 11-character input reaches the format check, whose failure
                // shows a snackbar on the field instead of a toast.
                if (et_phone.getText().length() != 11) {
                    T.showShort(this, "手机号位数不正确");
                    return;
                } else if (!LittleUtils.isMobileNO(et_phone.getText().toString())) {
                    SN.SnackShow(et_phone, "请输入正确的手机号码");
                    return;
                }
                // Reached only after both checks pass, because each failure returns early.
                getAuthCode();
                break;
        }

    }

    private void getAuthCode() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("请稍后");
            // Not cancelable, so the user cannot back out of the dialog while the send is pending.
            // It is dismissed when a reply arrives.
            progressDialog.setCancelable(false);
        }
        progressDialog.show();

        RegisterCodeRequest request = new RegisterCodeRequest();
        Map<String, String> params = new HashMap<>();
        // Sends key "forget", the same value ForgetCodeActivity uses when it resends.
        params.put("key", "forget");
        request.setPhoneNumber(et_phone.getText().toString());
        request.setParams(params);
        ApiUtil.getService(4).getRegisterCode(request)
                .compose(ResponseTransform.transformer())
                .subscribe(s -> {
                    if (progressDialog != null) progressDialog.dismiss();
                    if (s.isSuccess()) {
                        T.showShort(this, "验证码发送成功");
                        // The returned data becomes the enCode extra that ForgetCodeActivity reads
                        // in initView. finish keeps this screen from staying on the back stack.
                        startActivity(new Intent(this, ForgetCodeActivity.class)
                                .putExtra("phone", et_phone.getText().toString())
                                .putExtra("enCode", s.getData()));
                        finish();
                    } else {
                        T.showShort(this, s.getMsg());
                        Log.e("TAG", "getAuthCode: " + s.getMsg());
                    }
                });

    }

    @EventAnnotation
    public void ForgetCodeEvent(ForgetCodeEvent<String> event) {
        // A code other than 200 only shows the message. A code of 200 leads to the same hand-off
        // as a successful getAuthCode, with the event data used as enCode.
        if (event.getCode() != 200) {
            T.showShort(this, event.getMsg());
        } else {
            startActivity(new Intent(this, ForgetCodeActivity.class).putExtra("phone", et_phone.getText().toString())
                    .putExtra("enCode", event.getData()));
            finish();
        }
    }
}

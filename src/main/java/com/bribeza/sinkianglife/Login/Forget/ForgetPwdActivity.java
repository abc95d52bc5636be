/*
 * Last step of password recovery: takes a new password and sends it, with the phone number, to the
 * reset service. initView reads the phone and code extras set by ForgetCodeActivity. The finish
 * button hides the keyboard and validates the password before resetPassword sends it. A success
 * toast and finish end the flow, whether success comes from the request reply or from a
 * ForgetEvent with code 200.
 */
package com.bribeza.sinkianglife.Login.Forget;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bribeza.sinkianglife.Login.register.RegisterRequest;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.SN;
import com.zendatra.lsfbbasetemplate.utils.T;

/**
 * @类名 ForgetPwdActivity
 * @类功用 找回密码
 */
@ContentView(R.layout.aty_forget_pwd)
public class ForgetPwdActivity extends MyActivity {
    @ViewInject(R.id.aty_register_et_pwd)
    private EditText et_pwd;

    //手机号
    private String phone;
    //验证码
    private String code;

    /**
     * Created on the first reset attempt and reused after that.
     */
    private ProgressDialog progressDialog;

    @Override
    public void initView() {
        // The phone becomes the user name in the reset request.
        phone = getIntent().getStringExtra("phone");

        code = getIntent().getStringExtra("code");
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
    }

    @OnClick({R.id.aty_register_img_x, R.id.aty_register_img_pwd_x, R.id.aty_register_text_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.aty_register_img_pwd_x:   //清除密码
                et_pwd.setText("");
                break;
            case R.id.aty_register_img_x:
                finish();
                break;
            case R.id.aty_register_text_finish:   //完成找回
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_pwd.getWindowToken(), 0); //强制隐藏键盘
                // The pattern allows only 6 to 16 ASCII letters or digits. "abc12" (5 characters)
                // and "abc_123" (underscore) fail, while "abc123" passes. Any failure shows the
                // rule toast and sends nothing.
                if (!TextUtils.isEmpty(et_pwd.getText().toString()) && et_pwd.getText().toString().matches("^[0-9a-zA-Z]{6,16}$")) {
                    resetPassword();

                } else {
                    T.showShort(ForgetPwdActivity.this, "密码应为6-16位包含字母或数字");
                }
                break;
        }

    }

    private void resetPassword() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("请稍后");
            // The non-cancelable dialog blocks input until the reply dismisses it.
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
        RegisterRequest registerRequest = new RegisterRequest();
        // The request carries user type "app", the phone as user name and the typed password.
        registerRequest.setUserType("app");
        registerRequest.setUserName(phone);
        registerRequest.setPassword(et_pwd.getText().toString());
        ApiUtil.getService(4).reset(registerRequest)
                .compose(ResponseTransform.transformer())
                .subscribe(s -> {
                    if (progressDialog != null) progressDialog.dismiss();
                    if (s.isSuccess()) {
                        T.showShort(this, "密码找回成功");
                        // The screen finishes only on success; a failed reply keeps it open so the
                        // password can be tried again.
                        finish();
                    } else {
                        T.showShort(this, s.getMsg());
                        Log.e("TAG", "resetPassword: " + s.getMsg());
                    }
                });

    }

    @EventAnnotation
    public void ForgetEvent(ForgetEvent<String> event) {
        // Failures on this event path use a snackbar on the password field, while the request path
        // uses a toast.
        if (event.getCode() != 200) {
            SN.SnackShow(et_pwd, event.getMsg());
        } else {
            T.showShort(ForgetPwdActivity.this, "密码找回成功");
            finish();
        }
    }
}

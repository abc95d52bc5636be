/*
 * Second step of password recovery: shows the phone number passed in, counts down 60 seconds
 * before a new SMS code may be requested, and checks the typed code with the server. initView
 * reads the phone and enCode extras and starts the TimeCount timer. Each timer tick hides the
 * resend link, and the timer's finish shows it again. The resend link calls getAuthCode, which
 * asks for a new code and restarts the timer on success. The next button calls checkAuthCode,
 * which on success opens ForgetPwdActivity with the phone and the typed code, then closes this
 * screen.
 */
package com.bribeza.sinkianglife.Login.Forget;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.Utils.View.EditCode;
import com.bribeza.sinkianglife.common.RegisterCodeRequest;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.HashMap;
import java.util.Map;

/**
 * @类名 ForgetCodeActivity
 * @类功用 短信验证码
 */
@ContentView(R.layout.aty_register_code)
public class ForgetCodeActivity extends MyActivity {

    @ViewInject(R.id.aty_register_et_code)
    private EditCode et_code;

    @ViewInject(R.id.aty_register_text_time)
    private TextView text_time;

    @ViewInject(R.id.aty_register_text_send_code)
    private TextView text_send_code;

    @ViewInject(R.id.aty_register_text_phone)
    private TextView text_phone;

    /**
     * Created once in initView, restarted by a successful getAuthCode, and cancelled in onDestroy.
     */
    private TimeCount time;

    private String phone;
    /**
     * Starts as the enCode extra and is replaced by the data of a successful resend or of a 200
     * ForgetCodeEvent2.
     */
    private String enCode;
    private ProgressDialog progressDialog;

    @Override
    public void initView() {
        //设置手机号
        text_phone.setText(getIntent().getStringExtra("phone"));
        phone = getIntent().getStringExtra("phone");
        enCode = getIntent().getStringExtra("enCode");
        // 60000 ms in total with 1000 ms ticks, so the resend link stays hidden for about a
        // minute.
        time = new TimeCount(60000, 1000);
        time.start();
    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.aty_register_img_x, R.id.aty_register_text_next, R.id.aty_register_text_send_code})
    public void onClick(View view) {
        // The keyboard is hidden before the switch, so close, resend and next all dismiss it.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_code.getWindowToken(), 0); //强制隐藏键盘
        switch (view.getId()) {
            case R.id.aty_register_img_x://关闭
                finish();
                break;
            case R.id.aty_register_text_send_code:  //重新发送验证码
                getAuthCode();
                break;
            case R.id.aty_register_text_next:
                // An empty code is stopped here with a prompt, so no check request is sent for it.
                if (et_code.getPhoneCode().isEmpty()) {
                    T.showShort(this, "请输入验证码");
                } else {
                    checkAuthCode();
                }
                break;
        }
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later onTick or onFinish calls from setting text on the views of a
        // destroyed screen.
        if (time != null) time.cancel();
        super.onDestroy();
    }

    private void getAuthCode() {
        RegisterCodeRequest request = new RegisterCodeRequest();
        Map<String, String> params = new HashMap<>();
        // The same "forget" key that ForgetPhoneActivity sends when it asks for the first code.
        params.put("key", "forget");
        request.setPhoneNumber(phone);
        request.setParams(params);
        ApiUtil.getService(4).getRegisterCode(request)
                .compose(ResponseTransform.transformer())
                .subscribe(s -> {
                    if (s.isSuccess()) {
                        enCode = s.getData();
                        // The countdown restarts only on success; after a failed resend the link
                        // stays visible so the user can try again.
                        time.start();
                    } else {
                        T.showShort(this, s.getMsg());
                        Log.e("TAG", "getAuthCode: " + s.getMsg());
                    }
                });
    }

    /**
     * A code other than 200 only shows the message. A code of 200 stores the event data as the new
     * enCode, like a successful resend but without restarting the timer.
     */
    @EventAnnotation
    public void ForgetCodeEvent2(ForgetCodeEvent2<String> event) {
        if (event.getCode() != 200) {
            T.showShort(this, event.getMsg());
        } else {
            enCode = event.getData();
        }
    }

    private void checkAuthCode() {
        // The dialog is built once and reused on later checks. setCancelable(false) keeps the user
        // from dismissing it while the request runs.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("请稍后");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
        // Sends the phone, the typed code and the "forget" key together to service 4.
        ApiUtil.getService(4).checkRegisterCode(phone, et_code.getPhoneCode(), "forget")
                .compose(ResponseTransform.transformer())
                .subscribe(s -> {
                    if (progressDialog != null) progressDialog.dismiss();
                    if (s.isSuccess()) {
                        T.showShort(this, "验证验证码成功");
                        // The typed code is read again here and passed on with the phone as the
                        // code and phone extras that ForgetPwdActivity reads in initView.
                        startActivity(new Intent(this, ForgetPwdActivity.class)
                                .putExtra("phone", phone)
                                .putExtra("code", et_code.getPhoneCode()));
                        // Finishing keeps this screen from staying beneath the password screen.
                        finish();
                    } else {
                        T.showShort(this, s.getMsg());
                        Log.e("TAG", "checkAuthCode: " + s.getMsg());
                    }

                });
    }


    //计时器
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // When the countdown ends, the text reads 00:00 and the resend link reappears.
            text_time.setText("00:00");
            text_send_code.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Every tick hides the link, which also covers the restart after a successful resend.
            text_send_code.setVisibility(View.INVISIBLE);
            // Seconds are whole numbers padded to two digits: 9999 ms gives 9, shown as "09";
            // 45000 ms gives "45".
            String s = String.valueOf(millisUntilFinished / 1000 < 10 ? "0" + millisUntilFinished / 1000 : millisUntilFinished / 1000);
            text_time.setText("00:" + s + " 后可重发验证码");
        }
    }

}

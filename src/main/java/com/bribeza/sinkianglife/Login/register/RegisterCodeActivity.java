/*
 * Second registration step: shows the phone number passed in the intent, runs a one-minute resend
 * countdown and verifies the SMS code the user types. initView reads phone and enCode from the
 * intent and starts TimeCount. While it ticks the resend link is hidden, and onFinish shows it
 * again. Resend goes through getAuthCode, which restarts the countdown on success. Next goes
 * through checkAuthCode, which on success opens RegisterPwdActivity with the phone and code and
 * closes this screen. RegisterCodeEvent2 gives the same resend outcome when it arrives as an event
 * carrying a status code.
 */
package com.bribeza.sinkianglife.Login.register;

import android.app.ProgressDialog;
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
 * 获取验证码界面
 */
@ContentView(R.layout.aty_register_code)
public class RegisterCodeActivity extends MyActivity{

    /**
     * Custom code input; getPhoneCode() supplies the typed code for both the empty check and the
     * verify request.
     */
    @ViewInject(R.id.aty_register_et_code)
    private EditCode et_code;

    @ViewInject(R.id.aty_register_text_phone)
    private TextView text_phone;

    @ViewInject(R.id.aty_register_text_time)
    private TextView text_time;

    @ViewInject(R.id.aty_register_text_send_code)
    private TextView text_send_code;

    /**
     * Data returned by the send-code endpoint, first taken from the launching intent and replaced
     * on each successful resend.
     */
    private String enCode;

    private String phone;

    /**
     * Created once in initView and reused; calling start() again on a resend restarts it from the
     * full minute.
     */
    private TimeCount time;

    /**
     * Created lazily on the first verify and reused for later attempts.
     */
    private ProgressDialog progressDialog;

    @Override
    public void initView() {
        text_phone.setText(getIntent().getStringExtra("phone"));
        enCode = getIntent().getStringExtra("enCode");
        phone = getIntent().getStringExtra("phone");

        //时间一分钟
        time = new TimeCount(1 * 60 * 1000, 1000);
        time.start();
    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.aty_register_img_x,R.id.aty_register_text_next,R.id.aty_register_text_send_code})
    public void onClick(View view){
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService( INPUT_METHOD_SERVICE) ;
        // Runs before the switch, so the keyboard is hidden whichever of the three views was
        // tapped.
        imm.hideSoftInputFromWindow(et_code.getWindowToken(),0) ;

        switch (view.getId()){
            case R.id.aty_register_img_x:       //点击x关闭页面
                finish();
                break;
            case R.id.aty_register_text_send_code: //重新发送验证码
                getAuthCode();
                break;
            case R.id.aty_register_text_next:   //点击下一步,进入验证码验证
                // Returns on an empty code, so no dialog is shown and no verify request is sent.
                if (et_code.getPhoneCode().isEmpty()){
                    T.showShort(this,"请输入验证码");
                    return ;
                }
                checkAuthCode();
                break;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks that would otherwise update the text views after the
        // activity is destroyed.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * 倒计时
     */
    class TimeCount extends CountDownTimer{

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Shows "00:00" and brings the resend link back.
            text_time.setText("00:00");
            text_send_code.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTick(long l) {
            // Hidden on every tick, so the link cannot be tapped during the countdown.
            text_send_code.setVisibility(View.INVISIBLE);
            // l is the remaining time in ms, and integer division truncates it: 42,700 ms shows
            // "00:42 …" and 4,500 ms shows "00:4 …" with no zero padding.
            text_time.setText("00:" + (l / 1000) + " 后可重发验证码");
        }
    }

    /**
     * 获取验证码
     */
    private void getAuthCode(){
        RegisterCodeRequest registerCodeRequest=new RegisterCodeRequest();
        Map<String,String> map = new HashMap<>();
        // Same "register" key the phone screen sends, so the code is requested for registration.
        map.put("key","register");
        registerCodeRequest.setPhoneNumber(phone);
        registerCodeRequest.setParams(map);

        ApiUtil.getService(4).getRegisterCode(registerCodeRequest)
                .compose(ResponseTransform.transformer())
                .subscribe(response->{
                    if(response.isSuccess()){
                        T.showShort(this,"验证码发送成功");
                        // Restarts the countdown, which hides the link again, only after the
                        // server confirms the send.
                        time.start();
                        enCode = response.getData();
                    }else{
                        T.showShort(this,response.getMsg());
                        Log.e("TAG", "getAuthCode: "+response.getMsg() );
                    }
                });
    }

    /**
     * 验证验证码
     */
    private void checkAuthCode(){
        if(progressDialog==null){
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("请稍后");
            // Not cancellable, so the user waits for the verify response; the callback dismisses
            // it in either branch.
            progressDialog.setCancelable(false);
        }
        progressDialog.show();

        ApiUtil.getService(4).checkRegisterCode(phone,et_code.getPhoneCode(),"register")
                .compose(ResponseTransform.transformer())
                .subscribe(response->{
                    if(progressDialog!=null){
                        progressDialog.dismiss();
                    }
                    if(response.isSuccess()){
                        T.showShort(this,"验证验证码成功");
                        // RegisterPwdActivity reads the "phone" and "code" extras in its initView.
                        startActivity(new Intent(this,RegisterPwdActivity.class).putExtra("phone",phone).putExtra("code",et_code.getPhoneCode()));
                        // Finishing removes this screen from the back stack, so Back from the
                        // password screen does not return here.
                        finish();
                    }else{
                        T.showShort(this,response.getMsg());
                        Log.e("TAG", "checkAuthCode: "+response.getMsg() );
                    }
                });

    }

    @EventAnnotation
    public void RegisterCodeEvent2(RegisterCodeEvent2<String> event){
        // Any status other than 200 counts as failure and shows the event message, leaving the
        // countdown untouched.
        if (event.getCode()!=200){
            T.showShort(this,event.getMsg());
        } else {
            T.showShort(this,"验证码发送成功");
            time.start();
            enCode = event.getData();
        }
    }
}

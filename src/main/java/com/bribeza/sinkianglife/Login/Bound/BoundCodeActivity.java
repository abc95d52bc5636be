/*
 * Second step of phone binding: it shows the phone number handed over by the previous screen and
 * runs a 60-second resend countdown. It checks the typed verification code against the code it
 * holds, which starts as the intent's code and is replaced by any successful resend. A matching
 * code is posted together with the third-party open id and the push registration id. A 200 reply
 * logs the user in and opens the index screen, while 1002 passes phone, code and source on to the
 * password screen. The fields phone, code and source are filled once in initView and read by every
 * later request.
 */
package com.bribeza.sinkianglife.Login.Bound;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bribeza.sinkianglife.Index.IndexActivity;
import com.bribeza.sinkianglife.Login.LoginBean;
import com.bribeza.sinkianglife.Login.register.CodeBean;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.Utils.View.EditCode;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.utils.SN;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.HashMap;

/**
 * 绑定手机--验证码界面
 */
@ContentView(R.layout.aty_register_code)
public class BoundCodeActivity extends MyActivity {

    /**
     * Created and started in initView, started again after each successful resend, and cancelled
     * in onDestroy so no tick touches the views of a destroyed screen.
     */
    private TimeCount time;
    /**
     * Expected verification code; each 200 reply to a resend overwrites it, so only the most
     * recent code is accepted.
     */
    private String code;
    private String phone;
    /**
     * Login-method value from the intent, sent as "other" when asking for a code and as "type"
     * when binding.
     */
    private String source;

    @ViewInject(R.id.aty_register_text_send_code)
    private TextView text_send_code;
    @ViewInject(R.id.aty_register_text_time)
    private TextView text_time;
    @ViewInject(R.id.aty_register_text_phone)
    private TextView text_phone;
    @ViewInject(R.id.aty_register_et_code)
    private EditCode et_code;

    @Override
    public void initView() {
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
        source = getIntent().getStringExtra("source");
        text_phone.setText(phone);


        // 60000 ms in total with a tick every 1000 ms, so the resend link stays hidden for about
        // one minute.
        time = new TimeCount(60000, 1000);
        time.start();
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (time != null) {
            time.cancel();
        }
    }

    @OnClick({R.id.aty_register_img_x,R.id.aty_register_text_next
            ,R.id.aty_register_text_send_code})
    public void onClick(View v){
        // The keyboard is hidden before any branch runs, so it is gone even when the screen closes
        // or an error toast appears.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_code.getWindowToken(), 0);

        switch (v.getId()){
            case R.id.aty_register_img_x:
                finish();
                break;
            case R.id.aty_register_text_send_code:
                getSendSms();
                break;
            case R.id.aty_register_text_next:
                // An empty input gets its own message; otherwise the text must equal the stored
                // code exactly (case-sensitive equals) before bound() sends anything.
                if (et_code.getPhoneCode().isEmpty()){
                   T.showShort(this,"请输入验证码");
                }else if (!et_code.getPhoneCode().equals(code)){

                    T.showShort(this,"验证码错误");
                }else {
                    bound();
                }
                break;
        }

    }

    /**
     * Inner class so it can reach the activity's views: onTick keeps the resend link hidden and
     * onFinish shows it again.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            text_time.setText("00:00");
            text_send_code.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            text_send_code.setVisibility(View.INVISIBLE);
            // Seconds come from integer division, so 42300 ms left gives 42 and the label reads
            // "00:42 后可重发验证码".
            text_time.setText("00:" + millisUntilFinished / 1000 + " 后可重发验证码");

        }

    }

    //发送验证码
    private void getSendSms() {
        HashMap<String, String> map = new HashMap<>();
        // The phone is read back from the label that initView filled from the intent.
        map.put("phone", text_phone.getText().toString());
        map.put("type", "3");
        map.put("other", source);
        // The BoundCodeEvent2 instance passed here routes the reply to the handler below that
        // takes that event type.
        new BaseInternet().getData_Get("http://203.0.113.10:18000/API/register/getcheckcode", map, CodeBean.class, new BoundCodeEvent2(), false, false);
    }

    @EventAnnotation
    public void BoundCodeEvent2(BoundCodeEvent2<CodeBean> event) {
        // On 200 the new code replaces the stored one and the countdown runs again from 60
        // seconds; any other status shows the server message in a snackbar.
        if (event.getCode() == 200) {
            code = event.getData().getCode();
            time.start();
        } else {
            SN.SnackShow(text_phone, event.getMsg());
        }
    }
    /**
     * Sends the phone, the login type, the typed code, the open id from LittleUtils.uid and the
     * JPush registration id; the reply arrives in BoundEvent.
     */
    public void bound() {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", text_phone.getText().toString());
        map.put("type", source);
        map.put("checkCode", et_code.getPhoneCode());
        map.put("openid", LittleUtils.uid);
        map.put("pushId", JPushInterface.getRegistrationID(getApplicationContext()));

        new BaseInternet().getData("http://203.0.113.10:18000/API/login/bound", map, LoginBean.class, new BoundEvent(), false);
    }

    @EventAnnotation
        public void BoundEvent(BoundEvent<LoginBean> event) {
            // 200 saves the token as the user id and stores token and id before opening the index
            // screen; 1002 carries phone, the typed code and source to the password screen and
            // closes this one; other statuses show the server message.
            switch(event.getCode()){
                case 200:
                    Config.setUserId(event.getData().getToken());
                    LittleUtils.saveuser(event.getData().getToken(), BoundCodeActivity.this);
                    LittleUtils.saveId(event.getData().getId(), BoundCodeActivity.this);
                    startActivity(new Intent(BoundCodeActivity.this,IndexActivity.class));
                    T.showShort(this,"登录成功");
                    break;
                case 1002:
                    startActivity(new Intent(this,BoundPwdActivity.class)
                    .putExtra("phone",phone)
                    .putExtra("code",et_code.getPhoneCode())
                    .putExtra("source",source));
                    finish();
                    break;
                default:
                    SN.SnackShow(text_phone, event.getMsg());
            }
    }

}

/*
 * Lets a user who signed in through another login method attach a phone number and password to
 * that account, then logs in with them. initView reads a LoginByOtherResponse from the launching
 * intent, and its appType and userId go into the bind request. The code button checks for an
 * 11-character number, starts a one-minute countdown on itself and asks the server to send a code.
 * Confirm checks the agreement box and every field, posts the bind request, and on success runs a
 * password login. That login stores the token and user fields, opens IndexActivity and starts
 * DataSyncService.
 */
package com.bribeza.sinkianglife.Login.bindPhone;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.bribeza.sinkianglife.Index.IndexActivity;
import com.bribeza.sinkianglife.Login.LoginByOtherResponse;
import com.bribeza.sinkianglife.Login.dataSync.DataSyncService;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.BlankNewActivity;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.LoginTransform;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.bribeza.sinkianglife.retrofitHttp.TokenUtil;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.SN;
import com.zendatra.lsfbbasetemplate.utils.SPUtils;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.aty_bind_phone)
public class BindPhoneActivity extends MyActivity {

    @ViewInject(R.id.aty_bind_et_pwd)
    private EditText et_pwd;

    @ViewInject(R.id.aty_bind_et_pwd_sure)
    private EditText et_pwd_sure;

    @ViewInject(R.id.aty_bind_et_verification_code)
    private EditText et_verification_code;

    @ViewInject(R.id.aty_bind_et_phone)
    private EditText et_phone;

    @ViewInject(R.id.text_bind_confirm)
    private TextView tv_bind_confirm;

    @ViewInject(R.id.text_get_verification_code)
    private TextView tv_get_verification;

    @ViewInject(R.id.aty_bind_cb_deal)
    private CheckBox cb_deal;

    /**
     * Handles clicks for the six view ids listed in the annotation; ids not listed here never
     * reach this method.
     */
    @OnClick({ R.id.aty_bind_img_x,R.id.aty_bind_tv_policy,R.id.aty_bind_tv_deal,R.id.aty_bind_img_phone_x,R.id.text_bind_confirm,R.id.text_get_verification_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.aty_bind_img_x:
                finish();
                break;
            case R.id.aty_bind_img_phone_x:
                et_phone.setText("");
                break;
            case R.id.text_get_verification_code:
                getAuthCode();
                break;
            case R.id.aty_bind_tv_deal:
                // Both agreement links open BlankNewActivity and differ only by extras: id 1 with
                // the user agreement title, id 2 with the privacy policy title.
                startActivity(new Intent(BindPhoneActivity.this, BlankNewActivity.class)
                        .putExtra("id", 1)
                        .putExtra("title", "用户协议"));
                break;
            case R.id.aty_bind_tv_policy:
                startActivity(new Intent(BindPhoneActivity.this, BlankNewActivity.class)
                        .putExtra("id", 2)
                        .putExtra("title", "隐私政策"));
                break;
            case R.id.text_bind_confirm:
                // Hides the soft keyboard before any validation message or request, whichever
                // branch follows.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_phone.getWindowToken(), 0);
                // The agreement checkbox is checked first; until it is ticked no field is
                // validated and nothing is sent.
                if (!cb_deal.isChecked()) {
                    SN.SnackShow(et_phone,"请先阅读用户协议与隐私政策并同意");
                } else {
                    // Only the length is checked here, exactly 11 characters; bindPhone repeats
                    // this check along with its other field checks.
                    if (!TextUtils.isEmpty(et_phone.getText().toString()) && et_phone.getText().length() == 11) {
                        bindPhone();
                    } else {
                        SN.SnackShow(et_phone, "请输入正确的手机号码");
                    }
                }
                break;
        }
    }

    /**
     * Current code countdown, replaced on each accepted code request and cancelled in onDestroy.
     */
    private TimeCount time;


    /**
     * Created lazily and reused by bindPhone; login replaces it with a new dialog that has its own
     * message.
     */
    private ProgressDialog progressDialog;
    /**
     * Set from the intent extra in initView; bindPhone reads appType and userId from it, so the
     * launching intent must carry this extra.
     */
    LoginByOtherResponse loginByOtherResponse;

    @Override
    public void initView() {
        loginByOtherResponse = (LoginByOtherResponse) getIntent().getSerializableExtra("loginByOtherResponse");

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroy() {
        // Stops further ticks from writing to the button after the activity is destroyed.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * Drives the code button's text: while running it shows the seconds left, and onFinish
     * restores the exact label that getAuthCode compares against to allow a new request.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tv_get_verification.setText("获取验证码");

        }

        @Override
        public void onTick(long millisUntilFinished) {
            String time = "";
            // Pads to two digits, e.g. 9500 ms gives 9 and shows "09", while 42000 ms shows "42".
            if (millisUntilFinished / 1000 < 10) {
                time = "0" + millisUntilFinished / 1000;
            } else {
                time = millisUntilFinished / 1000 + "";
            }
            tv_get_verification.setText(time);
        }
    }

    //获取验证码
    private void getAuthCode() {
        //倒计时未结束时不重复获取
        if (!tv_get_verification.getText().toString().equals("获取验证码")) return;

        // The number is validated before the timer starts, so an invalid number does not lock the
        // button for a minute.
        if (TextUtils.isEmpty(et_phone.getText().toString())||et_phone.getText().length()!=11) {
            SN.SnackShow(et_phone,"请输入正确的手机号码");
            return;
        }
        // 60000 ms in 1000 ms steps. The timer starts before the request returns and is not reset
        // on failure, so a failed send still blocks another request until it finishes.
        time = new TimeCount(60000, 1000);
        time.start();
        BindCodeRequest bindCodeRequest=new BindCodeRequest();
        bindCodeRequest.setPhone(et_phone.getText().toString());
        // On success a toast confirms the send; otherwise the server message is shown and logged.
        ApiUtil.getService(4).getBindCode(et_phone.getText().toString())
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        T.showShort(this,"验证码发送成功");
                    } else {
                        T.showShort(this, response.getMsg());
                        Log.e("TAG", "getAuthCode: "+response.getMsg() );
                    }
                });

    }

    /**
     * Validates phone, code, password, confirmation and their match in that order; the first
     * failure shows a snackbar on its field and returns without sending anything.
     */
    private void bindPhone(){
        if (TextUtils.isEmpty(et_phone.getText().toString())||et_phone.getText().length()!=11) {
            SN.SnackShow(et_phone,"请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(et_verification_code.getText().toString())) {
            SN.SnackShow(et_verification_code,"请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(et_pwd.getText().toString())) {
            SN.SnackShow(et_pwd,"请输入密码");
            return;
        }
        if (TextUtils.isEmpty(et_pwd_sure.getText().toString())) {
            SN.SnackShow(et_pwd_sure,"请确认密码");
            return;
        }
        if (!et_pwd.getText().toString().equals(et_pwd_sure.getText().toString())) {
            SN.SnackShow(et_pwd_sure,"请确认两次密码一致");
            return;


        }
        // Non-cancelable, so the user cannot dismiss it while the bind request is pending.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("请稍等");
        }
        progressDialog.show();
        BindPhoneRequest bindCodeRequest=new BindPhoneRequest();
        bindCodeRequest.setPhone(et_phone.getText().toString());
        bindCodeRequest.setPassword(et_pwd.getText().toString());
        // appType and userId come from the earlier third-party login result, linking the phone to
        // that account.
        bindCodeRequest.setAppType(loginByOtherResponse.getAppType());
        bindCodeRequest.setCode(et_verification_code.getText().toString());
        bindCodeRequest.setUserId(loginByOtherResponse.getUserId());
        ApiUtil.getService(4).bindPhone(bindCodeRequest)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    // Dismissed before branching, so a failed bind leaves the form usable; login
                    // shows its own dialog on success.
                    progressDialog.dismiss();
                    if (response.isSuccess()) {
                        // Logs in at once with the phone just bound and the password just typed.
                        login();
                    } else {
                        T.showShort(this, response.getMsg());
                    }
                });
    }

    /**
     * 请求登录
     */

    public void login() {
        // Builds an OAuth2-style password grant: the phone is sent as username along with client
        // id, client secret, grant type and scope, then passed to login(map).
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("登录中··请稍后");
        progressDialog.setCancelable(false);
        progressDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("password", et_pwd.getText().toString());
        map.put("username", et_phone.getText().toString());
        map.put("client_id", "app");
        map.put("client_secret", "YOUR_CLIENT_SECRET");
        map.put("grant_type", "password");
        map.put("scope", "server");
        login(map);

    }

    private void login(Map<String, String> map) {
        // Uses LoginTransform, and success is judged by a non-empty access token rather than an
        // isSuccess flag.
        ApiUtil.getService(4).login(map).compose(LoginTransform.transformer()).subscribe(response -> {
            progressDialog.dismiss();
            if (!TextUtils.isEmpty(response.getAccess_token())) {
                // Registers the user id as the JPush alias so pushes can target this user.
                JPushInterface.setAlias(this, 0, response.getUser_id().toString());
                JPushInterface.getAlias(getApplicationContext(), 0);
                JPushInterface.getAlias(getApplicationContext(), 1);
                // Token, user id, phone, refresh token and expiry are saved before IndexActivity
                // and DataSyncService start.
                TokenUtil.saveToken(response.getAccess_token().toString());
                LittleUtils.saveId(response.getUser_id(), this);
                LittleUtils.saveuser(response.getAccess_token(), this);
                SPUtils.put(this, "phone", response.getUsername().toString());
                SPUtils.put(this, "refresh_token", response.getRefresh_token());
                SPUtils.put(this, "expires_in", String.valueOf(response.getExpires_in()));
                // Stored in epoch seconds: milliseconds divided by 1000.
                SPUtils.put(this, "last_time", System.currentTimeMillis() / 1000);
                startActivity(new Intent(this, IndexActivity.class));
                startService(new Intent(this, DataSyncService.class));
                // Finishing removes this screen, so Back from IndexActivity does not return to the
                // bind form.
                finish();
            } else {
                // No token: the server message is shown and the user stays on this screen.
                Toast.makeText(this, response.getMsg(), Toast.LENGTH_SHORT).show();
            }


        });
    }


}

/*
 * Final registration step: takes a password and its confirmation for the phone number passed from
 * the code screen and registers an "app" user. The finish button checks the password pattern.
 * register() then checks that the two fields match and posts a RegisterRequest, and on success it
 * shows a toast and finishes. A separate path starts at RigisterEvent: a 200 status runs login(),
 * which requests an OAuth password-grant token on a worker thread with its own Looper. LoginEvent
 * receives that result, quits the Looper, stores the token data, sets the push alias and opens
 * IndexActivity and DataSyncService.
 */
package com.bribeza.sinkianglife.Login.register;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.bribeza.sinkianglife.Index.IndexActivity;
import com.bribeza.sinkianglife.Login.LoginEvent;
import com.bribeza.sinkianglife.Login.RLoginBean;
import com.bribeza.sinkianglife.Login.dataSync.DataSyncService;
import com.bribeza.sinkianglife.R;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.bribeza.sinkianglife.retrofitHttp.TokenUtil;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.SN;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册密码
 */
@ContentView(R.layout.aty_register_pwd)
public class RegisterPwdActivity extends MyActivity{

    @ViewInject(R.id.aty_register_et_pwd)
    private EditText et_pwd;

    /**
     * Holds the confirmation password: register() compares it with et_pwd, and the confirmation
     * clear button empties it.
     */
    @ViewInject(R.id.aty_register_et_invitation_code)
    private EditText etSurePwd;

    /**
     * Phone number from the intent, used as the user name for both registration and login.
     */
    private String phone;

    private ProgressDialog progressDialog;

    /**
     * Set on the login worker thread and quit from LoginEvent; volatile so the handler sees the
     * value the worker wrote.
     */
    private volatile Looper loginLooper;

    private String code;

    @Override
    public void initView() {
        // Extras placed by RegisterCodeActivity after the code was verified.
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.aty_register_img_x,R.id.aty_register_img_pwd_x,R.id.aty_register_text_finish,R.id.aty_register_img_invitation_code})
    public void onClick(View view){
        switch (view.getId()){

            case R.id.aty_register_img_x:  //X关闭页面
                finish();
                break;
            case R.id.aty_register_img_pwd_x: //密码X关闭
                // The password clear button empties the confirmation too, so the two fields stay
                // in step.
                et_pwd.setText("");
                etSurePwd.setText("");
                break;
            case R.id.aty_register_img_invitation_code: //确认密码X关闭
                etSurePwd.setText("");
                break;
            case R.id.aty_register_text_finish: //完成，注册
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService( INPUT_METHOD_SERVICE) ;
                imm.hideSoftInputFromWindow(et_pwd.getWindowToken(),0) ;
                // Accepts only 6 to 16 ASCII letters or digits: "abc123" passes, while "abc12"
                // (five characters) and "abc-123" (hyphen) fail.
                if (TextUtils.isEmpty(et_pwd.getText().toString())||!et_pwd.getText().toString().matches("^[0-9a-zA-Z]{6,16}$")){
                    T.showShort(this,"密码应为6-16位包含字母或数字");
                } else {
                    register();
                }
                break;
        }
    }

    @Override
    public void initData() {

    }

    /**
     * 注册
     */
    private void register(){
        // The mismatch is checked before the dialog is created or shown, so this error shows no
        // dialog.
        if(!etSurePwd.getText().toString().equals(et_pwd.getText().toString())){
            T.showShort(this,"两次密码输入不一致");
            return ;
        }
        RegisterRequest registerRequest = new RegisterRequest();
        // The phone number becomes the user name and the user type is fixed to "app".
        registerRequest.setUserType("app");
        registerRequest.setUserName(phone);
        registerRequest.setPassword(et_pwd.getText().toString());

        if(progressDialog==null){
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("请稍后");
            progressDialog.setCancelable(false);
        }
        // Non-cancellable; each response branch dismisses it before showing its toast.
        progressDialog.show();

        ApiUtil.getService(4).register(registerRequest).compose(ResponseTransform.transformer())
                .subscribe(response->{

                    if(response.isSuccess()){
                        if(progressDialog!=null){
                            progressDialog.dismiss();
                        }
                        T.showShort(this,"注册成功！");
                        // On success this screen only closes; the login path runs from
                        // RigisterEvent, not from this callback.
                        finish();
                    }else{
                        if(progressDialog!=null){
                            progressDialog.dismiss();
                        }
                        T.showShort(this,response.getMsg());
                        Log.e("TAG", "register: "+response.getMsg() );
                    }

                });
    }

    @EventAnnotation
    public void RigisterEvent(RigisterEvent<String> event){
        // A non-200 status is shown as a snackbar anchored on the password field.
        if (event.getCode()!=200){
            SN.SnackShow(et_pwd,event.getMsg());
        } else {
            login();
        }
    }


    private void login(){
        // Runs the login request off the main thread; the thread stays alive inside Looper.loop
        // until LoginEvent quits its Looper.
        new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    //为子线程准备Looper
                    Looper.prepare();
                    // Stored so LoginEvent can quit this loop and let the thread end.
                    loginLooper = Looper.myLooper();
                    // Waits two seconds before the token request.
                    Thread.sleep(2000);
                    HashMap<String,String> parmas=new HashMap<>();
                    parmas.put("password",et_pwd.getText().toString());
                    parmas.put("username",phone);
                    parmas.put("client_id","app");
                    parmas.put("client_secret","YOUR_CLIENT_SECRET");
                    // Password grant with client id "app" and scope "server", using the phone
                    // number as the username.
                    parmas.put("grant_type","password");
                    parmas.put("scope","server");
                    new BaseInternet().login("http://203.0.113.10:18000/auth/oauth/token",parmas, RLoginBean.class,new LoginEvent<String>(),false);
                    // Blocks here and processes messages queued to this thread until quit() is
                    // called.
                    Looper.loop();
                } catch (InterruptedException e) {
                    // Reached only if the sleep is interrupted: the dialog is dismissed and the
                    // loop is never entered.
                    if(progressDialog!=null) {
                        progressDialog.dismiss();
                    }
                    e.printStackTrace();
                }
            }
        }.start();
    }


    @EventAnnotation
    public void LoginEvent(LoginEvent<String> event){
        if(progressDialog!=null) {
            progressDialog.dismiss();
        }
        // Quitting ends Looper.loop on the worker thread so it can finish; nulling the field
        // prevents a second quit on a later event.
        if(loginLooper!=null){
            loginLooper.quit();
            loginLooper = null;
        }
        try {
            // The event data must be a JSON object string; anything else lands in the
            // JSONException branch.
            JSONObject jsonObject1 = new JSONObject(event.getData());
            // The presence of access_token decides success. org.json get() throws for a missing
            // key, so a response lacking user_id, username, refresh_token or expires_in reaches
            // the catch after any saves already done.
            if (jsonObject1.has("access_token")){
                //设置当前登录用户唯一标识
                JPushInterface.setAlias(this, 0, jsonObject1.get("user_id").toString());
                JPushInterface.getAlias(getApplicationContext(), 0);
                JPushInterface.getAlias(getApplicationContext(), 1);

                //保存当前用户的token
                TokenUtil.saveToken(jsonObject1.get("access_token").toString());
                LittleUtils.saveId(jsonObject1.get("user_id").toString(),this);
                LittleUtils.saveuser(jsonObject1.get("access_token").toString(),this);
                com.zendatra.lsfbbasetemplate.utils.SPUtils.put(this,"phone",jsonObject1.get("username").toString());
                com.zendatra.lsfbbasetemplate.utils.SPUtils.put(this,"refresh_token",jsonObject1.get("refresh_token").toString());
                com.zendatra.lsfbbasetemplate.utils.SPUtils.put(this,"expires_in",jsonObject1.get("expires_in").toString());
                // Saves the time in whole seconds: milliseconds divided by 1000, with the
                // remainder dropped.
                com.zendatra.lsfbbasetemplate.utils.SPUtils.put(this,"last_time",System.currentTimeMillis()/1000);
                //跳转主页面
                startActivity(new Intent(this,IndexActivity.class));
                //启动数据同步服务
                startService(new Intent(this, DataSyncService.class));
                // Finishing after the launch means Back from the index screen does not return to
                // registration.
                finish();

            } else {
                if (jsonObject1.has("msg")){
                    // When the response carries msg, that toast is followed by the generic error
                    // toast as well.
                    T.showShort(this,jsonObject1.get("msg").toString());
                }
                T.showShort(this,"网络连接错误,请联系管理员");
            }
        } catch (JSONException e) {
            T.showShort(this,"网络连接错误,请联系管理员");
            e.printStackTrace();
        }
    }

}

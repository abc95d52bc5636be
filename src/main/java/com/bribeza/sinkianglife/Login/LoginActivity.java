/*
 * Runs the sign-in screen: a phone-and-password form and third-party sign-in through UMShareAPI,
 * with both ending in the same password-grant token request. A third-party profile goes to
 * loginOtherByOther, which either sends the user to BindPhoneActivity or reuses the returned
 * username and password for the token request. A successful token response stores the tokens and
 * user data, sets a JPush alias, opens IndexActivity, starts DataSyncService and closes this
 * screen. Every flow shares one lazily created progressDialog, and the logging flag blocks repeat
 * password submissions while a request is pending.
 */
package com.bribeza.sinkianglife.Login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.gyf.barlibrary.ImmersionBar;
import com.bribeza.sinkianglife.Index.IndexActivity;
import com.bribeza.sinkianglife.Login.Forget.ForgetPhoneActivity;
import com.bribeza.sinkianglife.Login.bindPhone.BindPhoneActivity;
import com.bribeza.sinkianglife.Login.dataSync.DataSyncService;
import com.bribeza.sinkianglife.Login.register.RegisterPhoneActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.LoginTransform;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.bribeza.sinkianglife.retrofitHttp.TokenUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.LsfbAppManager;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.annotation.ViewInjectUtils;
import com.zendatra.lsfbbasetemplate.utils.SN;
import com.zendatra.lsfbbasetemplate.utils.SPUtils;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends Activity {

    /**
     * 输入用户名的编辑框
     */
    @ViewInject(R.id.aty_login_et_phone)
    private EditText et_phone;
    /**
     * 输入密码的编辑框
     */
    @ViewInject(R.id.aty_login_et_pwd)
    private EditText et_pwd;
    /**
     * 登录按钮
     */
    @ViewInject(R.id.aty_login_btn_login)
    private TextView tvLogin;
    /**
     * Set to "1" after a QQ authorization and "2" after WEIXIN, the same numbers sent as appType.
     */
    private String source = "";

    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;
    private static String TAG = "LoginActivity";
    public ImmersionBar immersionBar;

    private ProgressDialog progressDialog;
    /**
     * True from the moment login() passes validation until a token response arrives, so further
     * login taps are ignored meanwhile.
     */
    private boolean logging = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_login);

        // Registers with the app-wide activity manager so LsfbAppManager can later finish this
        // screen.
        LsfbAppManager.getAppManager().addActivity(LoginActivity.this);

        // Fields annotated with ViewInject are bound here, so it must run after setContentView and
        // before any field is used.
        ViewInjectUtils.inject(this);
        initView();
        // Asks for location and storage at startup; granting does nothing more, and a refusal only
        // shows a toast, so the screen stays usable either way.
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.LOCATION,Permission.Group.STORAGE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {

                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        T.showShort(LoginActivity.this, R.string.no_have_permission);
                    }
                })
                .start();
    }

    public void initView() {
    }

    public void addLayoutListener(final View main, final View scroll) {
    }


    @OnClick({R.id.aty_login_btn_weichat, R.id.aty_login_btn_qq, R.id.aty_login_btn_register,
            R.id.aty_login_btn_sina, R.id.aty_login_btn_forget, R.id.aty_login_img_x, R.id.aty_login_btn_login})
    public void onClick(View view) {
        switch (view.getId()) {
            // Closing the screen leads to IndexActivity, the same destination the back key uses.
            case R.id.aty_login_img_x:
                startActivity(new Intent(this, IndexActivity.class));
                LsfbAppManager.getAppManager().finishActivity();
                break;
            case R.id.aty_login_btn_login: {
                //隐藏输入法
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // The keyboard is hidden for both fields, because either one may hold focus.
                imm.hideSoftInputFromWindow(et_phone.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(et_pwd.getWindowToken(), 0);
                // Storage permission is checked again on every login tap, and login() only runs
                // from the granted callback.
                if (!logging) {
                    AndPermission.with(this)
                            .runtime()
                            .permission(Permission.Group.STORAGE)
                            .onGranted(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    login();
                                }
                            })
                            .onDenied(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    T.showShort(LoginActivity.this, R.string.no_have_permission);
                                }
                            })
                            .start();
                }
            }
            break;
            case R.id.aty_login_btn_register:
                startActivity(new Intent(this, RegisterPhoneActivity.class));
                break;
            case R.id.aty_login_btn_forget:
                startActivity(new Intent(this, ForgetPhoneActivity.class));
                break;
            case R.id.aty_login_btn_sina:
                // No progress dialog is shown for this platform, and onComplete makes no server
                // call for it.
                if (LittleUtils.isWeiboInstalled(LoginActivity.this)) {
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);
                } else {
                    SN.SnackShow(et_phone, "尚未安装新浪微博");
                }
                break;
            case R.id.aty_login_btn_qq:
                if (LittleUtils.isQQClientAvailable(LoginActivity.this)) {
                    // The dialog is created only once and then reused, so its message comes from
                    // whichever flow created it first; after a password login it still reads
                    // "登录中··请稍后".
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(this);
                        progressDialog.setMessage("请稍等");
                        progressDialog.setCancelable(false);
                    }
                    // Shown before authorization; every authListener callback dismisses it.
                    progressDialog.show();
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                } else {
                    SN.SnackShow(et_phone, "尚未安装QQ");
                }
                break;
            case R.id.aty_login_btn_weichat:
                if (LittleUtils.isWeixinAvilible(this)) {
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(this);
                        progressDialog.setMessage("请稍等");
                        progressDialog.setCancelable(false);
                    }
                    progressDialog.show();
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);   //用户资料
                } else {
                    SN.SnackShow(et_phone, "尚未安装微信");
                }
                break;
        }
    }

    /**
     * 请求网络，登录
     */
    private void login(Map<String, String> map) {
        // Takes the token response; a code of 0 counts as success, and any other code only shows
        // the server message.
        ApiUtil.getService(4)
                .login(map)
                .compose(LoginTransform.transformer())
                .subscribe(loginResponse -> {
                    // Cleared only when a response arrives, which lets the login button work
                    // again.
                    logging = false;
                    progressDialog.dismiss();
                    if (loginResponse.getCode() == 0) {
                        // The alias is the user id as text, so push messages can be addressed to
                        // this user.
                        JPushInterface.setAlias(this, 0, loginResponse.getUser_id().toString());
                        JPushInterface.getAlias(this.getApplicationContext(), 0);
                        JPushInterface.getAlias(this.getApplicationContext(), 1);

                        TokenUtil.saveToken(loginResponse.getAccess_token().toString());
                        LittleUtils.saveId(loginResponse.getUser_id(), this);
                        LittleUtils.saveuser(loginResponse.getAccess_token(), this);
                        SPUtils.put(this, "phone", loginResponse.getUsername());
                        SPUtils.put(this, "refresh_token", loginResponse.getRefresh_token());
                        // Kept as a string, while last_time just below is stored as a number of
                        // seconds.
                        SPUtils.put(this, "expires_in", String.valueOf(loginResponse.getExpires_in()));
                        // Milliseconds divided by 1000 gives whole seconds, for example 5,000 ms
                        // becomes 5, which matches the unit of expires_in for later expiry checks.
                        SPUtils.put(this, "last_time", System.currentTimeMillis() / 1000);
                        startActivity(new Intent(this, IndexActivity.class));
                        startService(new Intent(this, DataSyncService.class));
                        // Finishing after opening IndexActivity means the back key does not return
                        // to the login screen.
                        finish();
                    } else {
                        Toast.makeText(this, loginResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 正常登录
     */
    public void login() {
        // The checks run in order and stop at the first failure: empty account, then a length
        // other than 11 characters (a 10-digit entry is rejected), then an empty password.
        if (et_phone.getText().toString().isEmpty()) {
            T.showShort(this, "请输入账号");
            return;
        }
        if (et_phone.getText().length() != 11) {
            T.showShort(this, "手机号位数不正确");
            return;
        }
        if (et_pwd.getText().toString().isEmpty()) {
            T.showShort(this, "请输入密码");
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("登录中··请稍后");
            progressDialog.setCancelable(false);
        }
        // Set only after validation passes, so a rejected form never locks the button.
        logging = true;
        progressDialog.show();
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("password", et_pwd.getText().toString());
        stringMap.put("username", et_phone.getText().toString());
        // The fixed client fields and grant_type "password" are the same ones loginOtherByOther
        // sends, so both paths reach the server in the same shape.
        stringMap.put("client_id", "app");
        stringMap.put("client_secret", "CLIENT_SECRET_PLACEHOLDER");
        stringMap.put("grant_type", "password");
        stringMap.put("scope", "server");
        login(stringMap);
    }

    /**
     * 微信、QQ 都可以调用这个 请求 登录
     */

    @EventAnnotation
    private void otherLogin(String nikeName, String openId, String gender, String headImgUrl, Integer appType) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("请稍等");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
        // The profile fields are copied one to one into the request, and appType tells the server
        // which platform they came from.
        LoginByOtherRequest loginByOtherRequest = new LoginByOtherRequest();
        loginByOtherRequest.setNikeName(nikeName);
        loginByOtherRequest.setOpenid(openId);
        loginByOtherRequest.setGender(gender);
        loginByOtherRequest.setHeadImgUrl(headImgUrl);
        loginByOtherRequest.setAppType(appType);
        loginOtherByOther(loginByOtherRequest);
    }

    private void loginOtherByOther(LoginByOtherRequest userRequest) {
        ApiUtil.getService(4)
                .loginOtherByOther(userRequest)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    progressDialog.dismiss();
                    if (response.isSuccess()) {
                        LoginByOtherResponse loginByOtherResponse = response.getData();
                        if (loginByOtherResponse.getStatus() == 0) {
                            // With status 0 but no userId, the binding screen cannot be opened, so
                            // an error toast is shown instead.
                            if (response.getData().getUserId() == null) {
                                T.showShort(this, "服务器出错喽,请稍后再试");
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(this, BindPhoneActivity.class);
                                // The whole response object is passed to BindPhoneActivity as a
                                // Serializable extra.
                                intent.putExtra("loginByOtherResponse", (Serializable) response.getData());
                                startActivity(intent);
                            }
                        } else {
                            Map<String, String> stringMap = new HashMap<>();
                            stringMap.put("password", response.getData().getPassword());
                            stringMap.put("username", response.getData().getUserName());
                            stringMap.put("client_id", "app");
                            stringMap.put("client_secret", "CLIENT_SECRET_PLACEHOLDER");
                            stringMap.put("grant_type", "password");
                            stringMap.put("scope", "server");
                            // Unlike login(), this path never sets logging to true.
                            login(stringMap);
                        }
                    } else {
                        T.showShort(this, response.getMsg());
                    }
                });
    }

    @Override
    protected void onResume() {
        // Event delivery is limited to the resumed period and removed again in onPause, so
        // otherLogin cannot be triggered through events while the screen is in the background.
        LsfbEvent.getInstantiation().register2(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        LsfbEvent.getInstantiation().unregister2(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stays null unless something outside these methods assigns it, hence the check.
        if (immersionBar != null)
            immersionBar.destroy();
        super.onDestroy();
    }

    /**
     * 监听回退按钮，
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press counts (repeat count 0), so holding the key does not open
        // IndexActivity several times; returning true keeps the default back handling from running
        // as well.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            startActivity(new Intent(this, IndexActivity.class));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 第三方授权回调，微信、QQ 授权完成后发起登录
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //授权开始的回调 start
        }

        // Dismisses the QQ or WEIXIN dialog first, because otherLogin shows the same dialog again
        // for the server request.
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            //授权是完成的回调 * @param data 用户资料返回
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Log.e(TAG, "授权成功");
            Log.e(TAG, data.keySet().toString());
            if (platform == SHARE_MEDIA.WEIXIN) {
                // Both WEIXIN and QQ read the image from "profile_image_url", while
                // LittleUtils.head below reads "iconurl".
                otherLogin(data.get("name"), data.get("openid"), data.get("gender"), data.get("profile_image_url"), 2);
                source = "2";
            } else if (platform == SHARE_MEDIA.QQ) {
                otherLogin(data.get("name"), data.get("openid"), data.get("gender"), data.get("profile_image_url"), 1);
                source = "1";
            } else if (platform == SHARE_MEDIA.SINA) {
            }
            // These static fields are filled for every platform, SINA included, after any server
            // request has been sent.
            LittleUtils.uid = data.get("uid");//唯一表明用户的id
            LittleUtils.name = data.get("name");//用户的名字
            LittleUtils.sex = data.get("gender");//用户的性别
            LittleUtils.head = data.get("iconurl");//用户的头像.
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            //授权失败的回调 * @param t 错误原因
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // String.valueOf turns a null message into the text "null", so Log.e always receives a
            // string.
            Log.e(TAG, String.valueOf(t.getMessage()));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {  //授权取消的回调 * @param platform 平台名称
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result of the platform's authorization screen to UMShareAPI, which then calls
        // authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}

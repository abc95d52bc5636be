/*
 * Final step of third-party sign-up, reached from the code screen when binding returns 1002: it
 * collects a password and creates the account. Phone and source come from the intent, while
 * avatar, nickname, gender and open id are read from static fields of LittleUtils. A 200 reply
 * saves token and id, opens the index screen and finishes this one. Any other reply shows the
 * server message anchored on the password field.
 */
package com.bribeza.sinkianglife.Login.Bound;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.bribeza.sinkianglife.Index.IndexActivity;
import com.bribeza.sinkianglife.Login.LoginBean;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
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
 * 第三方登录 新建密码界面
 */
@ContentView(R.layout.aty_register_pwd)
public class BoundPwdActivity extends MyActivity {
  @ViewInject(R.id.aty_register_et_pwd)
    private EditText et_pwd;

    private  String phone;
    private String code;
    private String source;

    @Override
    public void initView() {

        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
        source = getIntent().getStringExtra("source");

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.aty_register_img_x,R.id.aty_register_img_pwd_x,R.id.aty_register_text_finish
            })
    public void onClick(View v){
        switch (v.getId()){
            case R.id.aty_register_img_x:
                finish();
                break;
            case R.id.aty_register_img_pwd_x:
                et_pwd.setText("");
                break;
            case R.id.aty_register_text_finish:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_pwd.getWindowToken(), 0);

                // The pattern on its own already rejects empty text; it accepts 6 to 16 ASCII
                // letters or digits, so "abc123" passes while "abc12" and "abc 123" fail.
                if (TextUtils.isEmpty(et_pwd.getText().toString()) || !et_pwd.getText().toString().matches("^[0-9a-zA-Z]{6,16}$")){
                    T.showShort(this,"密码应为6-16位包含字母或数字");
                    break;
                }
                otherCreate();

                break;

        }
    }
    /*
      使用第三方账号注册。
        */
    public void otherCreate(){
        HashMap<String,String> map=new HashMap<>();
        map.put("phone",phone);//手机号
        map.put("headimg", LittleUtils.head);  //头像
        map.put("nikename",LittleUtils.name); //昵称
        // Gender is mapped from the Chinese labels for male and female to "1" and "2", and
        // anything else to "0"; LittleUtils.sex must be non-null here because equals is called on
        // it.
        if (LittleUtils.sex.equals("男")){
            map.put("sex","1");//性别
        }else if (LittleUtils.sex.equals("女")){
            map.put("sex","2");//性别
        }else {
            map.put("sex","0");//性别
        }
        map.put("password", et_pwd.getText().toString());//密码
        map.put("openid",LittleUtils.uid);//第三方用户唯一id
        // The login source goes in as "type", as on the bind request.
        map.put("type",source);//登录方式
        map.put("pushId", JPushInterface.getRegistrationID(getApplicationContext()));//极光推送id
        new BaseInternet().getData("http://203.0.113.10:18000/API/register/othercreate", map, LoginBean.class, new OtherCreateEvent(), false);
    }

    @EventAnnotation
    public void OtherCreateEvent(OtherCreateEvent<LoginBean> event) {
        // On success this does what the bind screen's 200 branch does, and also finishes this
        // screen.
        if (event.getCode() == 200) {
            Config.setUserId(event.getData().getToken());
            LittleUtils.saveuser(event.getData().getToken(), BoundPwdActivity.this);
            LittleUtils.saveId(event.getData().getId(), BoundPwdActivity.this);
            startActivity(new Intent(BoundPwdActivity.this,IndexActivity.class));
            T.showShort(this,"登录成功");
            finish();
        } else {
           SN.SnackShow(et_pwd,event.getMsg());
        }
    }

}

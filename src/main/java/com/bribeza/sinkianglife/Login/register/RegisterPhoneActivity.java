/*
 * First registration step: collects an 11-character phone number, requires the agreement checkbox
 * and requests an SMS code. Tapping next checks the box and the length. getAuthCode then posts a
 * RegisterCodeRequest with platform "android" and key "register". A successful response opens
 * RegisterCodeActivity with the typed number and the returned data as enCode, and this screen
 * finishes. The two text links open BlankNewActivity with id 1 or 2 and a title. RegisterCodeEvent
 * handles the same outcome when it arrives as an event with a status code.
 */
package com.bribeza.sinkianglife.Login.register;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.BlankNewActivity;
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
 * 注册页面，输入手机号，同意并注册，发验证码，跳转到验证验证码的界面
 */
@ContentView(R.layout.aty_register_phone)
public class RegisterPhoneActivity extends MyActivity{

    @ViewInject(R.id.aty_register_et_phone)
    private EditText et_phone;

    /**
     * Agreement checkbox; it must be ticked before any code is requested.
     */
    @ViewInject(R.id.aty_register_cb_deal)
    private CheckBox cb_deal;

    /**
     * Created on the first request and reused; shown while the send-code call is pending.
     */
    private ProgressDialog progressDialog;

    @Override
    public void initView() {
    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.aty_register_img_x,R.id.aty_register_img_phone_x,R.id.aty_register_text_next,R.id.aty_register_tv_policy,R.id.aty_register_tv_deal})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.aty_register_img_x:       //x关闭按钮
                finish();
                break;
            case R.id.aty_register_img_phone_x:    //输入X关闭
                // Clears only the phone field; the checkbox keeps its state.
                et_phone.setText("");
                break;
            case R.id.aty_register_text_next:       //点击同意并注册
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService( INPUT_METHOD_SERVICE) ;
                // The keyboard is hidden before the checks run, so it stays hidden even when
                // validation stops the request.
                imm.hideSoftInputFromWindow(et_phone.getWindowToken(),0) ;
                // The agreement is checked first, so an unticked box is reported even when the
                // number is also wrong.
                if(!cb_deal.isChecked()){
                    SN.SnackShow(et_phone,"请先阅读用户协议与隐私政策并同意");
                    return ;
                }
                // Only the length is checked here: exactly 11 characters are needed, so a 10-digit
                // entry stops at this snackbar.
                if(et_phone.getText().length()!=11){
                    SN.SnackShow(et_phone,"手机号位数不正确");
                    return ;
                }
                if(TextUtils.isEmpty(et_phone.getText().toString())||et_phone.getText().length()!=11){
                    SN.SnackShow(et_phone,"请输入正确的手机号码");
                }else{
                    // Reached only with a ticked box and 11 characters in the field.
                    getAuthCode();
                }
                break;
            case R.id.aty_register_tv_deal:     //点击协议
                // The user agreement opens with id 1 and the privacy policy below with id 2;
                // BlankNewActivity receives the title to show alongside the id.
                startActivity(new Intent(this,BlankNewActivity.class).putExtra("id", 1).putExtra("title", "用户协议"));
                break;
            case R.id.aty_register_tv_policy:       //点击政策
                startActivity(new Intent(this,BlankNewActivity.class).putExtra("id", 2).putExtra("title", "隐私政策"));
                break;
        }
    }

    @Override
    public void initData() {

    }

    /**
     * 获取短信验证码
     */
    private void getAuthCode(){
        if(progressDialog==null){
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("请稍后");
            // Not cancellable; the response callback dismisses it whether or not the send
            // succeeded.
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
        RegisterCodeRequest registerCodeRequest=new RegisterCodeRequest();
        Map<String,String> map = new HashMap<>();
        map.put("key","register");
        registerCodeRequest.setPhoneNumber(et_phone.getText().toString());
        // Unlike the resend on the code screen, this request also sets platform "android".
        registerCodeRequest.setPlatform("android");
        registerCodeRequest.setParams(map);
        ApiUtil.getService(4).getRegisterCode(registerCodeRequest)
                .compose(ResponseTransform.transformer())
                .subscribe(response->{
                    if(progressDialog!=null){
                        progressDialog.dismiss();
                    }
                    if(response.isSuccess()){
                        T.showShort(this,"验证码发送成功");
                        // The number is read from the field again at response time and passed with
                        // the response data as "phone" and "enCode", the extras
                        // RegisterCodeActivity.initView reads.
                        startActivity(new Intent(this,RegisterCodeActivity.class).putExtra("phone",et_phone.getText().toString()).putExtra("enCode",response.getData()));
                        // Finishing means Back from the code screen skips this form.
                        finish();
                    }else{
                        T.showShort(this,response.getMsg());
                        Log.e("TAG", "getAuthCode: "+response.getMsg() );
                    }
                });
    }

    @EventAnnotation
    public void RegisterCodeEvent(RegisterCodeEvent<String> event){
        // Status 200 means success; any other status shows the event message and keeps the user on
        // this screen.
        if (event.getCode()!=200){
            T.showShort(this,event.getMsg());
        } else {
            startActivity(new Intent(this,RegisterCodeActivity.class).putExtra("phone",et_phone.getText().toString()).putExtra("enCode",event.getData()));
            finish();
        }
    }


}

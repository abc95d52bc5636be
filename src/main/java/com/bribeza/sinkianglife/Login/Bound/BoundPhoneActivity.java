/*
 * First step of phone binding: it takes a phone number and asks the server for a verification
 * code. Before sending, the agreement box must be checked and the number must pass
 * LittleUtils.isMobileNO. A 200 reply opens the code screen with the phone, the returned code and
 * the login source, then closes this screen. Any other reply shows the server message as a toast.
 */
package com.bribeza.sinkianglife.Login.Bound;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.bribeza.sinkianglife.Login.register.CodeBean;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.utils.SN;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.HashMap;

/**
 * 绑定手机界面
 */
@ContentView(R.layout.aty_bound_phone)
public class BoundPhoneActivity extends MyActivity {
    @ViewInject(R.id.aty_register_et_phone)
    private EditText et_phone;
    @ViewInject(R.id.aty_register_cb_deal)
    private CheckBox cb_deal;
    /**
     * Replaced in initView by the "source" extra, which is null when the intent lacks it; it is
     * forwarded unchanged to the request and the next screen.
     */
    private String source = "";

    @Override
    public void initView() {
        source = getIntent().getStringExtra("source");
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.aty_register_img_phone_x,R.id.aty_register_img_x,R.id.aty_register_text_next
            ,R.id.aty_register_text_deal,R.id.aty_register_text_private})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.aty_register_img_x:
                finish();
                break;
            case R.id.aty_register_img_phone_x:
                et_phone.setText("");
                break;
            case R.id.aty_register_text_next:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_phone.getWindowToken(), 0);

                // The agreement check runs first, so with the box unchecked only the agreement
                // message appears, whatever the number.
                if (!cb_deal.isChecked()){
                    SN.SnackShow(et_phone,"请先阅读用户协议与隐私政策并同意");
                    break;
                }else if (LittleUtils.isMobileNO(et_phone.getText().toString())){
                    registered();
                }else {
                    SN.SnackShow(et_phone,"请输入正确的手机号码");
                    break;
                }
                break;
        }
    }

    public void registered(){
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", et_phone.getText().toString());
        // Same request the code screen uses for resending: type "3" with the login source as
        // "other".
        map.put("type","3");
        map.put("other",source);
        new BaseInternet().getData_Get("http://203.0.113.10:18000/API/register/getcheckcode", map, CodeBean.class,new BoundCodeEvent(),false,false);
    }

    @EventAnnotation
    public void BoundCodeEvent(BoundCodeEvent<CodeBean> event) {
        switch (event.getCode()) {
            case 200:
                // The phone is read from the field again when the reply arrives, so the next
                // screen gets the field's current text.
                startActivity(new Intent(this, BoundCodeActivity.class)
                        .putExtra("phone",et_phone.getText().toString())
                        .putExtra("code",event.getData().getCode())
                        .putExtra("source",source));
                finish();
                break;
            default:
               T.showShort(this,event.getMsg());
                break;
        }
    }

}

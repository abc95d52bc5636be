/*
 * Lets the user change their password. The save button in the title bar checks the old, new and
 * confirmation fields in a fixed order. Only when every check passes does change() send the new
 * password, with the old one in a params map. A successful response, or a ChangePwdEvent with code
 * 200 passed to AlterPwdEvent, calls LittleUtils.exit, then finishAllActivity on the app manager,
 * then opens LoginActivity and finishes this screen. Any failure shows the message returned by the
 * server or carried by the event.
 */
package com.bribeza.sinkianglife.My.Setting.ChangePwd;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bribeza.sinkianglife.Login.LoginActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.LsfbAppManager;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.DensityUtils;
import com.zendatra.lsfbbasetemplate.utils.SN;
import com.zendatra.lsfbbasetemplate.utils.T;
import com.zendatra.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

import java.util.HashMap;

@ContentView(R.layout.aty_change_pwd)
public class ChangePwdActivity extends MyActivity {


    @ViewInject(R.id.aty_pwd_et_old_pwd)
    private EditText et_old_pwd;

    @ViewInject(R.id.aty_pwd_et_new_pwd)
    private EditText et_new_pwd;

    @ViewInject(R.id.aty_pwd_et_confirm_pwd)
    private EditText et_confirm_pwd;


    @Override
    public void initView() {
        LsfbTitleBar titleBar = LittleUtils.setsimpletitlebar(this, "修改密码");
        TextView textView = LittleUtils.rightbtn(this, "保存");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {

                // The keyboard is closed for each field's window token, whichever field had focus,
                // before any message or request follows.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_old_pwd.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(et_new_pwd.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(et_confirm_pwd.getWindowToken(), 0);

                // Checks stop at the first failure, in this order: empty old, empty new, empty
                // confirm, mismatch, then format. Each message goes to SN.SnackShow with
                // et_old_pwd.
                if (et_old_pwd.getText().toString().isEmpty()) {
                    SN.SnackShow(et_old_pwd, "请输入旧密码");
                } else if (et_new_pwd.getText().toString().isEmpty()) {
                    SN.SnackShow(et_old_pwd, "请输入新密码");
                } else if (et_confirm_pwd.getText().toString().isEmpty()) {
                    SN.SnackShow(et_old_pwd, "请输入确认密码");
                } else if (!et_new_pwd.getText().toString().equals(et_confirm_pwd.getText().toString())) {
                    SN.SnackShow(et_old_pwd, "两次输入的密码不一致");
                } else if (!TextUtils.isEmpty(et_new_pwd.getText().toString()) && !et_new_pwd.getText().toString().matches("^[0-9a-zA-Z]{6,16}$")) {
                    SN.SnackShow(et_old_pwd, "密码应为6-16位包含字母或数字");
                } else {
                    // change() reads the fields again, so it runs only after every check above has
                    // passed on the same text.
                    change();
                }

            }
        });
        // The save button goes on the right of the bar; the only nonzero spacing argument is
        // DensityUtils.dp2px(this, 10).
        titleBar.setRightView(textView, 0, 0, DensityUtils.dp2px(this, 10), 0);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    /**
     * Builds the request from the current field text: password is the new password, userType is
     * the literal "app", and the old password goes under the key "oldPwd" in the params map.
     */
    public void change() {
        ChangePwdRequest changePwdRequest = new ChangePwdRequest();
        changePwdRequest.setPassword(et_new_pwd.getText().toString());
        changePwdRequest.setUserType("app");
        HashMap<String, String> map = new HashMap<>();
        map.put("oldPwd", et_old_pwd.getText().toString());
        changePwdRequest.setParams(map);
        // Calls service 1 through ResponseTransform.transformer(); the lambda handles each
        // response it emits.
        ApiUtil.getService(1).changePassword(changePwdRequest)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        T.showShort(this, "密码修改成功");
                        // The order is exit, finish the tracked activities, start LoginActivity,
                        // then finish this one, so the user ends up on the login screen alone.
                        LittleUtils.exit(this);
                        LsfbAppManager.getAppManager().finishAllActivity();
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    } else {
                        // A failed response shows its message with et_new_pwd, and the user stays
                        // on this screen to retry.
                        SN.SnackShow(et_new_pwd, response.getMsg());
                    }
                });
    }

    @EventAnnotation
    public void AlterPwdEvent(ChangePwdEvent<String> event) {
        if (event.getCode() != 200) {
            SN.SnackShow(et_new_pwd, event.getMsg());
        } else {
            T.showShort(this, "密码修改成功");
            LittleUtils.exit(this);
            LsfbAppManager.getAppManager().finishAllActivity();
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }
}

/*
 * Entry screen for the community entrance-guard feature: it sets up a titled bar whose right-hand
 * button opens a help page in BlankActivity, the login button starts EntranceGuardActivity, and
 * the history button lists saved registrations. History comes from a JSON array stored in shared
 * preferences under jsonHistoryList, which Gson parses into EntranceGuardHistoryResponse items
 * shown in a dialog. The dialog is kept in a field so onDestroy can dismiss it.
 */
package com.bribeza.sinkianglife.Homepage.entrance_guard.guide;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bribeza.sinkianglife.Homepage.entrance_guard.EntranceGuardActivity;
import com.bribeza.sinkianglife.Homepage.entrance_guard.EntranceGuardHistoryResponse;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.BlankActivity;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.Utils.SharedPreferenceUtil;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.DensityUtils;
import com.zendatra.lsfbbasetemplate.utils.T;
import com.zendatra.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

import java.lang.reflect.Type;
import java.util.List;

@ContentView(R.layout.act_entrance_guard_guide)
public class EntranceGuardGuideActivity extends MyActivity {

    @ViewInject(R.id.btn_entrance_guide_login)
    private Button guide_login;
    @ViewInject(R.id.btn_entrance_guide_login_history)
    private Button guide_history;

    private AlertDialog alertDialogHistory;

    @Override
    protected void onDestroy() {
        // Dismisses any history dialog still open so it does not outlive the activity window; the
        // field stays null unless a history dialog was shown.
        if (alertDialogHistory != null) {
            alertDialogHistory.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void initView() {

        LsfbTitleBar lsfbTitleBar = LittleUtils.setsimpletitlebar(this, "小区门禁");
        TextView textView = LittleUtils.rightbtn(this, "常见问题");
        textView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page title and address go to BlankActivity as extras named title and url.
                Intent intent = new Intent(EntranceGuardGuideActivity.this, BlankActivity.class);
                intent.putExtra("title", "常见问题");
                intent.putExtra("url", "http://www.faq.example/xxlr/cjwt.html");
                startActivity(intent);
            }
        });
        lsfbTitleBar.setRightView(textView, 0, 0, DensityUtils.dp2px(this, 10), 0);
    }

    @Override
    public void initEvent() {
        guide_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(EntranceGuardGuideActivity.this, EntranceGuardActivity.class));
            }
        });
        guide_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHistory();
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * 从本地保存的登记记录中读取历史并以列表对话框展示
     */
    private void showHistory() {
        // The anonymous TypeToken subclass keeps the generic List element type, so Gson builds
        // EntranceGuardHistoryResponse objects rather than untyped maps.
        Type type = new TypeToken<List<EntranceGuardHistoryResponse>>() {
        }.getType();
        // A missing preference defaults to "[]", which parses to an empty list and leads to the
        // no-history toast below.
        List<EntranceGuardHistoryResponse> list_history = new Gson().fromJson(SharedPreferenceUtil.getStringFromSharedPref("jsonHistoryList", "[]"), type);
        if (list_history == null || list_history.size() == 0) {
            T.showShort(this, "没有登记历史信息");
            return;
        }
        String[] listHistoryArray = new String[list_history.size()];
        for (int i = 0; i < listHistoryArray.length; i++) {
            EntranceGuardHistoryResponse item = list_history.get(i);
            // Each row has two lines: the registering user's name, then the registration date.
            listHistoryArray[i] = "登记用户: " + item.getCommitUserName() + "\n登记日期: " + item.getCommitDate();
        }
        AlertDialog.Builder alertDialogHistoryBuilder = new AlertDialog.Builder(this);
        alertDialogHistoryBuilder.setTitle("登记历史");
        alertDialogHistoryBuilder.setCancelable(true);
        alertDialogHistoryBuilder.setItems(listHistoryArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Tapping any row only closes the dialog, because rows carry no further action.
                dialog.dismiss();
            }
        });
        // show() both builds and displays the dialog; its result is kept so onDestroy can dismiss
        // it.
        alertDialogHistory = alertDialogHistoryBuilder.show();
    }
}

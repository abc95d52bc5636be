/*
 * Settings screen that shows the cache size and version name and sends row taps to the help and
 * about pages, password change, feedback, cache clearing and logout. Cache clearing runs on a
 * worker thread that clears the cache, waits two seconds and reads the size again. If the size
 * starts with "0", the worker sends message 0 to a main-thread handler, which shows a toast and
 * refreshes the size label. Logout shows a progress dialog and calls the server. On success it
 * removes the push alias and QQ, WeChat and Weibo authorisations, closes all activities and opens
 * the login screen.
 */
package com.bribeza.sinkianglife.My.Setting;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.bribeza.sinkianglife.Login.LoginActivity;
import com.bribeza.sinkianglife.My.Setting.ChangePwd.ChangePwdActivity;
import com.bribeza.sinkianglife.My.Setting.Feedback.FeedbackActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.BlankNewActivity;
import com.bribeza.sinkianglife.Utils.CacheDataManager;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zendatra.lsfbbasetemplate.LsfbAppManager;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.T;

@ContentView(R.layout.aty_setting)
public class SettingActivity extends MyActivity {

    @ViewInject(R.id.aty_setting_text_versions)
    private TextView text_versions;//版本号

    @ViewInject(R.id.aty_setting_text_cache)
    private TextView text_cache;//缓存大小

    private ProgressDialog progressDialog;//等待框

    @Override
    public void initView() {
        LittleUtils.setsimpletitlebar(this, "设置");

        // Reading the cache size can throw; the label then falls back to "0MB" instead of staying
        // blank.
        try {
            text_cache.setText(CacheDataManager.getTotalCacheSize(this));
        } catch (Exception e) {
            text_cache.setText("0MB");
            e.printStackTrace();
        }

        text_versions.setText(LittleUtils.getVersionName(this));

    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.aty_setting_help, R.id.aty_setting_change_password,
            R.id.aty_setting_feedback, R.id.aty_setting_about
            , R.id.aty_setting_clear_cache, R.id.aty_setting_exit, R.id.aty_setting_local})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.aty_setting_about://关于我们
                // BlankNewActivity takes an "id" and a "title" extra; about uses id 4 here and
                // help uses id 6 below.
                startActivity(new Intent(this, BlankNewActivity.class).putExtra("id", 4).putExtra("title","关于我们"));
                break;
            case R.id.aty_setting_clear_cache://清除缓存
                // The toast appears right away, before clearing finishes; completion is reported
                // later through handler.
                new Thread(new clearCache()).start();
                T.showShort(this, "缓存清理中...");
                break;
            case R.id.aty_setting_change_password://修改登录密码
                startActivity(new Intent(this, ChangePwdActivity.class));
                break;
            case R.id.aty_setting_feedback://意见反馈
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.aty_setting_help://帮助中心
                startActivity(new Intent(this, BlankNewActivity.class).putExtra("id", 6).putExtra("title", "帮助中心"));
                break;
            case R.id.aty_setting_exit:
                logout();
                break;
        }
    }

    @Override
    public void initData() {
    }

    /**
     * A no-argument Handler binds to the looper of the thread that builds it, here the activity's
     * main thread, so handleMessage may touch text_cache safely from the UI side.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only clearCache sends a message, and it always uses 0.
            if (msg.what == 0) {
                Toast.makeText(SettingActivity.this, "清理完成", Toast.LENGTH_SHORT).show();
                try {
                    text_cache.setText(CacheDataManager.getTotalCacheSize(SettingActivity.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    // 清除缓存
    class clearCache implements Runnable {
        /**
         * Clears the cache, sleeps 2000 ms, then re-reads the size. A reading such as "0MB" sends
         * message 0, while a leftover such as "1.2MB" sends nothing, so no completion toast
         * appears. Any exception is swallowed, which also means no toast.
         */
        public void run() {
            try {
                CacheDataManager.clearAllCache(SettingActivity.this);
                Thread.sleep(2000);
                String cache = CacheDataManager.getTotalCacheSize(SettingActivity.this);
                if (cache.startsWith("0")) {
                    handler.sendEmptyMessage(0);
                }
            } catch (Exception e) {
            }
        }
    }

    void logout() {

        // The dialog is built once and reused on later logout taps.
        if(progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("请稍后");
            progressDialog.setCancelable(false);// 设置点击进度对话框外的区域对话框不消失
        }

        progressDialog.show();

        ApiUtil.getService(1).logout()
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    // The dialog is dismissed before the branch so it closes on both success and
                    // failure.
                    if(progressDialog != null)
                        progressDialog.dismiss();
                    // On failure the server's message is shown and the user stays on this screen,
                    // still logged in.
                    if(response.isSuccess()) {
                        LittleUtils.exit(this);
                        JPushInterface.deleteAlias(this,0);//退出登录删除推送别名

                        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.QQ,null);//删除已授权记录
                        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN,null);
                        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.SINA,null);

                        // The login screen is started only after finishAllActivity returns, so
                        // that call does not close it; this activity then finishes itself.
                        LsfbAppManager.getAppManager().finishAllActivity();
                        startActivity(new Intent(this,LoginActivity.class));
                        finish();
                    } else {
                        T.showShort(this,response.getMsg());
                    }
                });
    }

}

/*
 * Launch screen: onCreate configures the shared base library (token type, screen mode, version,
 * base URL and app color), styles the bars and loads the cached owner flag. onStart then schedules
 * a one-shot two-second timer that opens the login screen when no user id is stored and the index
 * screen otherwise, finishing itself either way. onStop cancels that timer, so leaving early stops
 * the redirect.
 */
package com.bribeza.sinkianglife;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import cn.jpush.android.api.JPushInterface;

import com.gyf.barlibrary.ImmersionBar;
import com.bribeza.sinkianglife.Index.IndexActivity;
import com.bribeza.sinkianglife.Login.LoginActivity;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.zendatra.lsfbbasetemplate.LsfbAppManager;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.utils.SPUtils;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {

    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Library settings are applied before any request is made, since the base URL below is
        // what later requests use.
        Config.TOKENTYPE=2;
        Config.setScreen(true);////////////////////////////////////////////////////////////////////////////////////****************************真实环境请修改此值
        Config.vertica = true;
        Config.Config(this);
        Config.setVERSION(LittleUtils.getVersionCode(this));
        BaseInternet.setmContext(getApplicationContext());
        Config.ConfigBaseURL("http://203.0.113.10:18000/");//***********************真实路径请修改此值
        Config.Style_AppColor = getResources().getColor(R.color.white);
        LsfbAppManager.getAppManager().addActivity(this);
        ImmersionBar.with(this)
                .navigationBarEnable(false)   //关闭导航栏
                .navigationBarWithKitkatEnable(false)
                .fitsSystemWindows(true)
                .barColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();

        // Copies the stored owner flag into a static field that other screens read, such as the
        // property payment check in ConvenienceActivity; the flag is false when nothing is stored.
        LittleUtils.ishave_owner=(boolean)SPUtils.get(this,"ishave_owner",false);

        Log.e("极光", "onResume: 极光id:"+JPushInterface.getRegistrationID(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new Timer is made on every start because onStop cancels the old one and sets it to
        // null, and a cancelled Timer cannot schedule again.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                String user = (String) SPUtils.get(MainActivity.this, "userid1", "-1");
                // The default "-1" stands for no stored user id, which sends the user to login.
                if(user.equals("-1")){
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    // Finishing removes this screen, so Back from the next screen does not return
                    // to it.
                    finish();
                }else{
                        startActivity(new Intent(MainActivity.this, IndexActivity.class));
                        finish();
                }
            }
        }, 2000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving before the two seconds pass cancels the redirect; on return, onStart schedules a
        // fresh full two-second wait.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

}

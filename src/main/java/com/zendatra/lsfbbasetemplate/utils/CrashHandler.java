/*
 * Replaces the process-wide uncaught exception handler so a crash is reported before the app
 * exits. init must run first: it stores the Context and the previous handler, then installs this
 * singleton. On a crash, handlerException posts device details and the stack trace to the server
 * and starts a Looper thread for a T.showShort call. uncaughtException then waits five seconds and
 * kills the process.
 */
package com.zendatra.lsfbbasetemplate.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;

import com.zendatra.lsfbbasetemplate.BaseServer.LsfbURLString;
import com.zendatra.lsfbbasetemplate.net.HttpClient;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "CrashHandler";
    private static CrashHandler INSTANCE = new CrashHandler();
    public static final String APP_CACHE_PATH = Environment.getExternalStorageDirectory().getPath()
            + "/lsfb/crash/";
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handlerException returns false only for a null Throwable. In that case the previous
        // handler takes over if one was saved; otherwise the else branch still ends the process.
        if (!handlerException(ex) && mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // The five-second pause gives the enqueued crash post and the message thread time
                // to run before the process is killed. System.exit(10) follows killProcess.
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }


    public void init(Context ctx) {
        mContext = ctx;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }


    private boolean handlerException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        sendCrashToServer(mContext,ex);
        // The crashing thread is about to sleep, so the call runs on a fresh thread. That thread
        // prepares its own Looper and keeps looping until the process dies.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                T.showShort(mContext, "很道歉,程序出现异常,即将退出");
                Looper.loop();
            }
        }.start();
        saveCrachInfoInFile(ex);
        return true;
    }


    /**
     * Requires mContext to be non-null, so init must have been called. SoftVersion falls back to
     * -1 if the package info cannot be found.
     */
    private void sendCrashToServer(Context mContext, Throwable ex) {
        HttpClient mClient = new HttpClient();
        HashMap<String, String> params = new HashMap<>();
        params.put("PhoneName", Build.MODEL);//手机型号
        params.put("SysVersion", Build.VERSION.RELEASE);//安卓系统版本
        params.put("CrashContent", Log.getStackTraceString(ex));//崩溃信息
        try {
            params.put("SoftVersion", mContext.getPackageManager().getPackageInfo(mContext.
                    getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            params.put("SoftVersion", "-1");
            e.printStackTrace();
        }
        // Sent with the plain token, without the user id. Both callbacks are empty, so the
        // server's result is ignored.
        mClient.post(LsfbURLString.Build().SUBMITCRASH(), params, false, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
            }
        });
    }


    private void saveCrachInfoInFile(Throwable ex) {
    }

}

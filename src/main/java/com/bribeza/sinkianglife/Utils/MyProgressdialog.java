/*
 * Wraps a MyLoadDialog sized to the full screen below the status bar and offers immediate,
 * one-second-delayed and handler-queued ways to show and hide it. Hiding keeps the dialog for
 * reuse, while destoryDialog dismisses it and clears the field. After that, every show and hide
 * call does nothing because of its null check. The Activity passed in is kept so the delayed show
 * can skip a finishing screen.
 */
package com.bribeza.sinkianglife.Utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.bribeza.sinkianglife.R;

/**
 * 加载弹窗的工具类
 */
public class MyProgressdialog {
    private MyLoadDialog myLoadDialog;
    private Activity activity;

    public MyLoadDialog getMyLoadDialog() {
        return myLoadDialog;
    }

    public void setMyLoadDialog(MyLoadDialog myLoadDialog) {
        this.myLoadDialog = myLoadDialog;
    }

    /**
     * 默认弹窗全屏构造
     *
     * @param context 当前界面
     */
    public MyProgressdialog(Activity context) {
        activity = context;
        // Built eagerly, so its window attributes can be set before it is ever shown.
        myLoadDialog = new MyLoadDialog(context, R.style.Dialog_Fullscreen);
        WindowManager.LayoutParams lay = myLoadDialog.getWindow().getAttributes();
        setParams(lay, context);
        myLoadDialog.setCancelable(true);
    }


    /**
     * 延时显示弹窗
     */
    public void showdialogdelay() {
        if (myLoadDialog != null && !myLoadDialog.isShowing()) {
            // The isShowing check happens only now; the dialog is shown a second later unless the
            // activity has started finishing or the dialog was destroyed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (myLoadDialog != null && !activity.isFinishing()) {
                        myLoadDialog.show();
                    }
                }
            }, 1000);
        }
    }

    /**
     * 显示不延时
     */
    public void showdialog() {
        if (myLoadDialog != null) {
            myLoadDialog.show();
        }
    }

    /**
     * 延时弹窗的消失
     */
    public void hidedialogdelay() {
        if (myLoadDialog != null && myLoadDialog.isShowing()) {
            // Hiding is posted to the handler, so it happens when the message is processed rather
            // than inside this call.
            handler.sendEmptyMessage(1);
        }
    }


    /**
     * 消失弹窗
     */
    public void hidedialog() {
        if (myLoadDialog != null && myLoadDialog.isShowing()) {
            handler.sendEmptyMessage(1);
        }
    }


    /**
     * 直接消失弹窗
     */
    public void hidedialogdirectly() {
        if (myLoadDialog != null && myLoadDialog.isShowing()) {
            // Uses hide, not dismiss, so the same dialog can be shown again.
            myLoadDialog.hide();
        }
    }


    // 对弹窗参数进行设置
    private void setParams(WindowManager.LayoutParams lay, Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        Rect rect = new Rect();
        View view = context.getWindow().getDecorView(); // 获得状态栏高度
        view.getWindowVisibleDisplayFrame(rect);
        // For example, a 1920-pixel-high screen with a 72-pixel status bar gives a 1848-pixel
        // dialog.
        lay.height = dm.heightPixels - rect.top;// 设置dialog高度为屏幕高度减去状态栏高度
        lay.width = dm.widthPixels;// 设置dialog宽度为屏幕宽度
    }

    /**
     * 彻底摧毁
     */
    public void destoryDialog() {
        if(myLoadDialog != null){
            myLoadDialog.dismiss();
            // Clearing the field makes later calls do nothing instead of reusing a dismissed
            // dialog.
            myLoadDialog = null;
        }
    }


    /**
     * Created with the constructing thread's looper, so messages are handled on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (myLoadDialog != null && myLoadDialog.isShowing()) {
                        myLoadDialog.hide();
                    }
                    break;
                case 2:
                    myLoadDialog.show();
                    break;
            }
        }
    };

}

/*
 * Base class for full-screen popups. The constructor inflates the given layout into a focusable,
 * MATCH_PARENT PopupWindow that closes on outside touches, then passes the inflated view and this
 * manager to the subclass's onViewLister to bind views and listeners. The show methods place the
 * same window either at a gravity within a parent or as a drop-down under an anchor.
 * setbackgroundgray dims the whole activity window to half alpha, and the dismiss listener
 * restores it to 1.
 */
package com.bribeza.sinkianglife.Utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.bribeza.sinkianglife.R;

/**
 * PopWindow 管理类
 */
public abstract class PopWindowManager {
    // 弹窗
    private PopupWindow popupWindow;

    /**
     * PopupWindow构造
     *
     * @param activity         当前界面对象
     * @param layoutResourceId 弹窗布局文件对象
     */
    public PopWindowManager(final Activity activity,
                            int layoutResourceId) {
        // Inflated with no parent, so the root's layout parameters are not applied; the popup's
        // own MATCH_PARENT size is used instead.
        View contentView = LayoutInflater.from(activity).inflate(layoutResourceId, null);
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);

        // 1.处理弹出、隐藏时的动画
        popupWindow.setAnimationStyle(R.style.anim_popup_dir);
        // 2.处理弹窗之外的控键事件， 使得 点击PopupWin外部必须消失
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // The background drawable set above, even though empty, is what lets outside touches reach
        // the popup and dismiss it.
        popupWindow.setOutsideTouchable(true);
        // Resizes the popup when the soft keyboard opens so its inputs stay visible.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes any dimming from setbackgroundgray however the popup closes.
                backgroundAlpha(activity, 1);
            }
        });

        // Runs inside the superclass constructor, so the subclass's own fields are not yet
        // initialised when onViewLister is called.
        onViewLister(contentView, PopWindowManager.this);
    }


    /**
     * 通过组件进行构造，其中 attachView 是指
     * 弹窗出现时挂在其上的位置。
     *
     * @param attachView
     */
    public void showWindows(View attachView) {
        popupWindow.showAtLocation(attachView, Gravity.BOTTOM, 0, 0);
    }

    public void showWindowsCenter(View attachView) {
        popupWindow.showAtLocation(attachView, Gravity.CENTER, 0, 0);
    }public void showWindowsTop(View attachView) {
        popupWindow.showAsDropDown(attachView, 0, 0, Gravity.TOP);
    }
    public void showWindowsRight(View attachView) {
        popupWindow.showAsDropDown(attachView, 0, 0, Gravity.RIGHT);
    }public void showWindowsBt(View attachView) {
        popupWindow.showAsDropDown(attachView, 0, 0, Gravity.BOTTOM);
    }

    public void showWindowsBt1(Activity activity,View attachView) {

           // On Android 7.0 and later the popup height is set to the screen height from
           // LittleUtils minus the anchor height, e.g. 1920 − 120 = 1800. That height stays set
           // for later shows, while older versions keep MATCH_PARENT.
           if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.N){
               int screenHeight = LittleUtils.getScreenHeight(activity);
               int popheight=screenHeight-attachView.getHeight();
               popupWindow.setHeight(popheight);
               popupWindow.showAsDropDown(attachView, 0, 0, Gravity.BOTTOM);
           }else {
               popupWindow.showAsDropDown(attachView, 0, 0, Gravity.BOTTOM);
           }

    }

    /**
     * 通过组件进行构造，其中 attachView 是指
     * 弹窗出现时挂在其上的位置。
     *
     * @param attachView
     */
    public void showWindows(View attachView, int xoff, int yoff) {
        popupWindow.showAsDropDown(attachView, xoff, yoff);
    }

    /**
     * 在 rootView 上按 gravity 及偏移显示弹窗。
     *
     * @param rootView
     */
    public void showWindows(View rootView, int gravity, int xoff, int yoff) {
        popupWindow.showAtLocation(rootView, gravity, xoff, yoff);
    }

    public void hideWindow() {
        popupWindow.dismiss();
    }

    public void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Applies to the activity's whole window, so 0.5 dims everything behind the popup and 1 is
        // fully opaque.
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    public Boolean isshow(){
        return popupWindow.isShowing();
    }
    public  void setbackgroundgray(Activity activity){
        backgroundAlpha(activity,0.5f);
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void setbackgroundgray2() {
        // Replaces the transparent background with opaque black; it is still a background
        // drawable, so outside touches still dismiss the popup.
        ColorDrawable dw = new ColorDrawable(0xFF000000);

        popupWindow.setBackgroundDrawable(dw);
    }

    /**
     * 暴漏绑定popwindow布局的方法
     */
    public abstract void onViewLister(View view, PopWindowManager popWindowManager);
}

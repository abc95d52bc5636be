/*
 * Wraps a single PopupWindow built from an inflated layout and hands the inflated view to a
 * subclass through onViewLister, which the constructor calls last. The show methods place that
 * same window at the bottom, center or top of a parent, below an anchor, or at a given gravity and
 * offset, and hideWindow dismisses it. Dimming the host activity is left to callers through
 * setbackgroundgray, while the dismiss listener restores full opacity.
 */
package com.bribeza.sinkianglife.Utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.bribeza.sinkianglife.R;

public abstract class PopWindowManager2 {
    private PopupWindow popupWindow;


    public PopWindowManager2(final Activity activity, int layoutBeinflated) {
        View view = LayoutInflater.from(activity).inflate(layoutBeinflated, null);
        // Full screen width, with the height wrapping the inflated content.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);//设置是否获取焦点
        popupWindow.setAnimationStyle(R.style.anim_popup_dir);//设置动画
        // A background drawable lets the outside-touch setting take effect on older platform
        // releases.
        popupWindow.setBackgroundDrawable(new ColorDrawable());//设置透明背景
        popupWindow.setOutsideTouchable(true);//设置外部可以接收点击事件
        // The window resizes when the soft keyboard opens, instead of being covered by it.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        //当弹窗关闭的时候将背景透明度1.0
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(activity, 1f);
            }
        });


        // This runs inside the base constructor, so a subclass override executes before that
        // subclass's own field initializers.
        onViewLister(view, this);

    }

    public void showWindows(View parent) {
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void showWindowsCenter(View parent) {
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public void showWindowsCenter2(View parent) {
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xffff0000));
    }

    public void showWindowsTop(View parent) {
        popupWindow.showAtLocation(parent, Gravity.TOP, 0, 0);
    }

    public void showWindowsRight(View parent) {
        // Drops the window below the anchor, shifted 5 pixels to the right, with a gravity
        // argument of 0.
        popupWindow.showAsDropDown(parent,5,0,0);
    }

    public void showWindows(View parent, int x, int y) {
        popupWindow.showAsDropDown(parent, x, y);
    }

    public void showWindows(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }


    public void hideWindow() {
        popupWindow.dismiss();
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // setbackgroundgray passes 0.5 to dim the screen, and the dismiss listener passes 1 to
        // undo it.
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    public Boolean isshow() {
        return popupWindow.isShowing();
    }

    /**
     * Gets the inflated root and this manager, so listeners wired here can call hideWindow.
     */
    public abstract void onViewLister(View view, PopWindowManager2 manager);

    public void setbackgroundgray(Activity activity) {
        backgroundAlpha(activity, 0.5f);
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * Puts back the empty transparent background and replaces the red one set by
     * showWindowsCenter2.
     */
    public void setbackgroundgray2(){
        popupWindow.setBackgroundDrawable(new ColorDrawable());
    }
}

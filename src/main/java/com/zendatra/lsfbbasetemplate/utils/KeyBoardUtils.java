/*
 * Hides or toggles the soft keyboard through InputMethodManager. The hide methods act on whichever
 * view currently has focus in the activity and do nothing when no view is focused.
 */
package com.zendatra.lsfbbasetemplate.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * <p>
 *  软键盘工具类
 * </p>
 */

public class KeyBoardUtils {


    /**
     * The manager comes from the text view's context, but the window token comes from the
     * activity's focused view, which need not be textView.
     */
    public static void hide(TextView textView, Activity mActivity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = mActivity.getCurrentFocus();
        if (focus == null) {
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);

    }


    /**
     * Same as the other hide, but the manager is taken from the activity itself.
     */
    public static void hide(Activity mActivity){
        InputMethodManager inputMethodManager =
                (InputMethodManager)mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = mActivity.getCurrentFocus();
        if (focus == null) {
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * toggleSoftInput flips the keyboard's state: it shows the keyboard when hidden but hides it
     * when already shown. The view only supplies a context.
     */
    public static void show(View textView) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }




}

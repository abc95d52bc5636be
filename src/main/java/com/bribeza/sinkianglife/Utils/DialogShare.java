/*
 * Shows a given view as a full-width dialog pinned to the bottom of the screen; a touch outside
 * closes it.
 */
package com.bribeza.sinkianglife.Utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.bribeza.sinkianglife.R;

/**
 * 底部弹出的对话框，内容为传入的视图（分享面板、加入我们）
 */
public class DialogShare extends Dialog {

    public DialogShare(Context context, View view) {
        super(context, R.style.MyDialog);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // MATCH_PARENT stretches the panel edge to edge, while the height follows the view's
            // own content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}

/*
 * A dialog whose only content is an indeterminate ProgressBar; the theme passed in sets its look.
 */
package com.bribeza.sinkianglife.Utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 加载弹窗：居中的进度圈
 */
public class MyLoadDialog extends Dialog {

    public MyLoadDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(new ProgressBar(context));
    }
}

/*
 * A one-button notice dialog in the MyDialog style; it inflates its own layout, and tapping the
 * sure button dismisses it. The caller still has to call show.
 */
package com.bribeza.sinkianglife.Homepage;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import com.bribeza.sinkianglife.R;

/**
 * 没有房屋的用户打开物业缴费时的提示：请先在"我的"中进行业主认证
 */
public class NoHouseholdNoticeDialog extends Dialog {

    public NoHouseholdNoticeDialog(Activity activity) {
        super(activity, R.style.MyDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_no_household, null);
        setContentView(view);
        view.findViewById(R.id.dialog_no_household_tv_sure).setOnClickListener(v -> dismiss());
    }
}

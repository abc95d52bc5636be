/*
 * An EditText that accepts numeric input of at most six characters and hands back the typed text
 * through getPhoneCode.
 */
package com.bribeza.sinkianglife.Utils.View;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 验证码输入框（6 位数字）
 */
public class EditCode extends EditText {

    public EditCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
    }

    /**
     * Returns whatever was typed, which may be shorter than six digits or empty.
     */
    public String getPhoneCode() {
        return getText().toString();
    }
}

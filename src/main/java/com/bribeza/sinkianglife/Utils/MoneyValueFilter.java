package com.bribeza.sinkianglife.Utils;

import android.text.InputFilter;
import android.text.Spanned;

/** Money input: digits with one point and at most two decimals; an edit that breaks this is dropped. */
public class MoneyValueFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
        return result.matches("\\d*(\\.\\d{0,2})?") ? null : "";
    }
}

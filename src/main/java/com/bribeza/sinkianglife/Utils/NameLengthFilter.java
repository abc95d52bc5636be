/*
 * Returns null to accept an edit whole, or else the longest prefix of the inserted text that still
 * fits.
 */
package com.bribeza.sinkianglife.Utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Caps a name at maxLen, counting a Chinese (non-ASCII) character as two and any other as one.
 */
public class NameLengthFilter implements InputFilter {

    private final int maxLen;

    public NameLengthFilter(int maxLen) {
        this.maxLen = maxLen;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int count = length(dest, 0, dstart) + length(dest, dend, dest.length());
        int keep = start;
        // Example: with maxLen 4 and "ab" already present, two Chinese characters are pasted. The
        // first brings the count to 4 and is kept; the second would make 6 and is cut.
        while (keep < end && count + length(source, keep, keep + 1) <= maxLen) {
            count += length(source, keep, keep + 1);
            keep++;
        }
        return keep == end ? null : source.subSequence(start, keep);
    }

    private static int length(CharSequence s, int from, int to) {
        int n = 0;
        for (int i = from; i < to; i++) n += s.charAt(i) < 128 ? 1 : 2;
        return n;
    }
}

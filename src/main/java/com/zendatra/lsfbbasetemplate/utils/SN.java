/*
 * Shows a new short-duration Snackbar with the given message, anchored to the given view, on each
 * call.
 */
package com.zendatra.lsfbbasetemplate.utils;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * <p>
 * Snackbar封装
 * </p>
 */

public class SN {

    private static Snackbar snackbar;

    public static void SnackShow(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }



}

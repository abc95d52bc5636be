// Stands in for Umeng's log helper.
package com.umeng.socialize.utils;

import android.util.Log;

public class SLog {
    public static void I(String msg) { Log.i("umeng", msg); }
    public static void error(Throwable t) { Log.e("umeng", "", t); }
}

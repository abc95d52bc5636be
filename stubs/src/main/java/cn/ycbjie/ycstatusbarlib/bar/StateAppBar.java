// Stand-in for StateAppBar (library YCStatusBar): the status bar colour is accepted and not applied.
package cn.ycbjie.ycstatusbarlib.bar;

import android.app.Activity;

public class StateAppBar {
    public static void setStatusBarColor(Activity activity, int color) {
    }
}

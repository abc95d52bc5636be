// Stand-in for ImmersionBar (library ImmersionBar 2.x): the status and navigation bar settings are accepted and not applied.
package com.gyf.barlibrary;

import android.app.Activity;

public class ImmersionBar {
    private ImmersionBar() {
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar();
    }

    public ImmersionBar statusBarDarkFont(boolean dark) {
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean dark, float alpha) {
        return this;
    }

    public ImmersionBar statusBarColor(int colorRes) {
        return this;
    }

    public ImmersionBar barColor(int colorRes) {
        return this;
    }

    public ImmersionBar navigationBarEnable(boolean enable) {
        return this;
    }

    public ImmersionBar navigationBarWithKitkatEnable(boolean enable) {
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        return this;
    }

    /**
     * The library applies the chained bar settings when init() is called; here nothing changes.
     */
    public void init() {
    }

    public void destroy() {
    }
}

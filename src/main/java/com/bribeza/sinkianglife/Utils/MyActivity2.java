/*
 * Base activity that only sets up the status bar: theme-coloured bars with light status bar text,
 * applied after super.onCreate and released in onDestroy. Unlike MyActivity it has no keyboard
 * hiding, disposables or loading holder.
 */
package com.bribeza.sinkianglife.Utils;

import android.os.Bundle;

import com.gyf.barlibrary.ImmersionBar;
import com.bribeza.sinkianglife.R;
import com.zendatra.lsfbbasetemplate.LsfbActivity;

public abstract class MyActivity2 extends LsfbActivity {
    /**
     * 状态栏沉浸
     */
    public ImmersionBar immersionBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * 初始化沉浸式
     */
    public void initStatusBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.navigationBarEnable(false)
                .navigationBarWithKitkatEnable(false)
                .fitsSystemWindows(true)
                .barColor(R.color.theme_color)
                .statusBarDarkFont(false)
                .init();
    }
    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before initStatusBar has run.
        if (immersionBar != null)
            immersionBar.destroy();
        super.onDestroy();
    }
}

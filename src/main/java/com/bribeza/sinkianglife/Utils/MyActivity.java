/*
 * Base activity that applies a white status bar with dark text in onCreate, hides the soft
 * keyboard on finish, and releases the ImmersionBar and any disposables in onDestroy. It also
 * wraps the screen in a loading holder on demand. loading() creates the holder once, then
 * loadError and loadComplete switch it between the failed and success views.
 */
package com.bribeza.sinkianglife.Utils;

import android.os.Bundle;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.base.loading.Loading;
import com.bribeza.sinkianglife.retrofitHttp.Util;
import com.zendatra.lsfbbasetemplate.LsfbActivity;

import io.reactivex.disposables.CompositeDisposable;

public abstract class MyActivity extends LsfbActivity {

    /**
     * 状态栏沉浸
     */
    public ImmersionBar immersionBar;

    /**
     * 分发任务
     */
    public CompositeDisposable mDisposables;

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
                .barColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public void finish() {
        // Hides the keyboard before the window goes away, so it does not stay open over the
        // previous screen.
        KeyboardUtils.hideSoftInput(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (immersionBar != null)
            immersionBar.destroy();
        // Never created here; subclasses assign it, and anything they add is disposed when the
        // activity is destroyed.
        if (mDisposables != null)
            mDisposables.dispose();
        super.onDestroy();
    }



    private Loading.Holder mLoadingHolder;

    public void loading() {
        if (mLoadingHolder == null) {
            // Created lazily on the first call, and the retry runnable is attached only then, so
            // getRetryRunnable is read once per activity.
            mLoadingHolder = Loading.getDefault().wrap(this);
            mLoadingHolder.withRetry(getRetryRunnable());
        }
        mLoadingHolder.showLoading();
    }

    public void loadError() {
        // loadError and loadComplete expect loading() to have run first, since only it creates the
        // holder.
        Util.checkNotNull(mLoadingHolder);
        mLoadingHolder.showLoadFailed();
    }

    public void loadComplete() {
        Util.checkNotNull(mLoadingHolder);
        mLoadingHolder.showLoadSuccess();
    }

    /**
     * The default supplies no retry action; subclasses override it to return one.
     */
    protected Runnable getRetryRunnable() {
        return null;
    }
}

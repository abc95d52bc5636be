/*
 * Abstract FrameLayout that receives ready-made loading, error and empty views through its
 * constructors and puts only the loading view on screen. Each constructor stores the three views
 * and then calls init(). init() prefers a view from createLoadingView() over the one passed in,
 * adds it at full size and makes it visible. show() repeats only that last visibility step.
 */
package com.zendatra.lsfbbasetemplate.view.loadingpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 最好的拿到child ；；从而做后续的个性化处理
 */
public abstract class xLoadingPager extends FrameLayout {
    private static final int STATE_EMPTY = 4;
    private static final int STATE_LOADING = 2;
    private static final int STATE_ERROR = 3;
    private static final int STATE_SUCCEED = 5;




    private int mState;
    private View mLoadingView;
    private View mEmptyView;
    private View mErrorView;
    private View mSucceedView;

    private Context context;


    /**
     * Layout resource id read by createLoadingView(); 0 makes it return null.
     */
    private int loadpage_loading;
    private int loadpage_error;
    private int loadpage_empty;
    /**
     * Replaces any loading view the constructor stored with the result of createLoadingView() when that result is non-null.
     * Only a non-null loading view is added as a child.
     */
    public void init() {
        // Because init() is public, a second call would add mLoadingView again, and addView throws
        // for a view that already has a parent.
        View loadingView = createLoadingView();
        mLoadingView = loadingView != null ? loadingView : mLoadingView;
        if (mLoadingView != null) {
            addView(mLoadingView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }

        showSafePagerView();

    }

    /**
     * init() runs inside each constructor, so an overriding createLoadingView() executes before a
     * subclass's own field initializers and constructor body.
     */
    public xLoadingPager(Context context, AttributeSet attrs, int defStyleAttr, View mLoadingView, View mErrorView, View mEmptyView) {
        super(context, attrs, defStyleAttr);

        this.mLoadingView = mLoadingView;

        this.mErrorView = mErrorView;

        this.mEmptyView = mEmptyView;

        init();
    }

    public xLoadingPager(Context context, AttributeSet attrs, View mLoadingView, View mErrorView, View mEmptyView) {
        super(context, attrs);

        this.mLoadingView = mLoadingView;

        this.mErrorView = mErrorView;

        this.mEmptyView = mEmptyView;

        init();
    }

    public xLoadingPager(Context context, View mLoadingView, View mErrorView, View mEmptyView) {
        super(context);

        this.mLoadingView = mLoadingView;

        this.mErrorView = mErrorView;

        this.mEmptyView = mEmptyView;

        init();
    }

    /**
     * 这个方法中就主要显示页面的加载状态！
     */
    private void showSafePagerView() {
        showPagerView();
    }

    /**
     *  选项加载之前，全部都显示 mLoadingView
     */
    private void showPagerView() {
        // A null loading view is ignored; nothing is hidden here, the loading view is only raised
        // to VISIBLE.
        if (mLoadingView == null) {
        } else {
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    public void show(){
        showSafePagerView();
    }

    /**
     *  返回解析loading的View
     */
    public View createLoadingView(){
        // A null result makes init() keep the view given to the constructor; otherwise the
        // inflated layout has no parent yet.
        if (loadpage_loading != 0) {
            return LayoutInflater.from(context).inflate(loadpage_loading, null);
        }else {
            return null;
        }
    }

}

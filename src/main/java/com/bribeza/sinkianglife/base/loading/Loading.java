/*
 * A process-wide Loading, built once through initDefault, holds an Adapter that turns a status
 * into a view. wrap creates a Holder over an Activity's content root. Each show call asks the
 * Adapter for a view, passing the current one for reuse, and places it over the page content,
 * replacing any earlier status view. getDefault returns null until initDefault has run.
 */
package com.bribeza.sinkianglife.base.loading;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 加载状态：在页面内容上叠一层由 Adapter 给出的状态视图（1 加载中，2 成功，3 失败，4 无数据）
 */
public class Loading {

    public static final int STATUS_LOADING = 1;
    public static final int STATUS_LOAD_SUCCESS = 2;
    public static final int STATUS_LOAD_FAILED = 3;

    /**
     * Set by initDefault; a later call replaces it.
     */
    private static Loading mDefault;
    private final Adapter mAdapter;

    public interface Adapter {
        View getView(Holder holder, View convertView, int status);
    }

    private Loading(Adapter adapter) {
        mAdapter = adapter;
    }

    public static void initDefault(Adapter adapter) {
        mDefault = new Loading(adapter);
    }

    public static Loading getDefault() {
        return mDefault;
    }

    public Holder wrap(Activity activity) {
        // android.R.id.content is the Activity's content root, so the status view covers
        // everything set through setContentView.
        return new Holder(mAdapter, activity, (ViewGroup) activity.findViewById(android.R.id.content));
    }

    public static class Holder {
        private final Adapter mAdapter;
        private final Context mContext;
        private final ViewGroup mWrapper;
        /**
         * Stored for the Adapter to read through getRetryTask; Holder never runs it.
         */
        private Runnable mRetryTask;
        private View mStatusView;

        private Holder(Adapter adapter, Context context, ViewGroup wrapper) {
            mAdapter = adapter;
            mContext = context;
            mWrapper = wrapper;
        }

        public Holder withRetry(Runnable task) {
            mRetryTask = task;
            return this;
        }

        public void showLoading() {
            showLoadingStatus(STATUS_LOADING);
        }

        public void showLoadSuccess() {
            showLoadingStatus(STATUS_LOAD_SUCCESS);
        }

        public void showLoadFailed() {
            showLoadingStatus(STATUS_LOAD_FAILED);
        }

        private void showLoadingStatus(int status) {
            // The Adapter may return convertView to update it in place, or return a new view.
            View view = mAdapter.getView(this, mStatusView, status);
            // Re-adds the view only when it changed or was detached; the same view that is still
            // attached is left where it is.
            if (view != mStatusView || view.getParent() == null) {
                if (mStatusView != null) mWrapper.removeView(mStatusView);
                // Added last, so it draws above the page's existing children and fills the whole
                // root.
                mWrapper.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                mStatusView = view;
            }
        }

        public Context getContext() {
            return mContext;
        }

        public Runnable getRetryTask() {
            return mRetryTask;
        }
    }
}

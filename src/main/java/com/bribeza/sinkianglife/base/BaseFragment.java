/*
 * Base fragment that drives a shared loading overlay and disposes RxJava subscriptions when its
 * view is torn down. loading() builds the overlay holder on first use, and it must run before
 * loadError() or loadComplete(), which reuse that holder.
 */
package com.bribeza.sinkianglife.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bribeza.sinkianglife.base.loading.Loading;
import com.bribeza.sinkianglife.retrofitHttp.Util;

import io.reactivex.disposables.CompositeDisposable;

public class BaseFragment extends Fragment {
    /**
     * Never assigned here, so subclasses must create it; a null value is simply skipped at
     * teardown.
     */
    protected CompositeDisposable mDisposables;

    @Override
    public void onDestroyView() {
        if (mDisposables != null)
            mDisposables.dispose();
        super.onDestroyView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private Loading.Holder mLoadingHolder;

    public void loading() {
        if (mLoadingHolder == null) {
            mLoadingHolder = Loading.getDefault().wrap(getActivity());
            // getRetryRunnable() is read only once, on the first loading() call, so later changes
            // to what it returns are not picked up.
            mLoadingHolder.withRetry(getRetryRunnable());
        }
        mLoadingHolder.showLoading();
    }

    public void loadError() {
        Util.checkNotNull(mLoadingHolder);
        mLoadingHolder.showLoadFailed();
    }

    public void loadComplete() {
        Util.checkNotNull(mLoadingHolder);
        mLoadingHolder.showLoadSuccess();
    }

    protected Runnable getRetryRunnable(){
        return null;
    }
}

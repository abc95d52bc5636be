/*
 * Base activity that makes sure a CompositeDisposable exists once onCreate runs, so subclasses can
 * add subscriptions to mDisposables from then on.
 */
package com.bribeza.sinkianglife.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.disposables.CompositeDisposable;

public class BaseFragmentActivity extends FragmentActivity {
    public CompositeDisposable mDisposables;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (mDisposables == null)
            mDisposables = new CompositeDisposable();
    }
}

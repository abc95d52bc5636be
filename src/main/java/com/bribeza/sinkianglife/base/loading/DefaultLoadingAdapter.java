/*
 * Loading adapter that supplies a LoadingLayout for a holder, reusing the given view when it
 * already is one.
 */
package com.bribeza.sinkianglife.base.loading;

import android.view.View;

public class DefaultLoadingAdapter implements Loading.Adapter {
    @Override
    public View getView(Loading.Holder holder, View convertView, int status) {

        LoadingLayout layout;

        if (convertView instanceof LoadingLayout) {
            layout = (LoadingLayout) convertView;
        } else {
            layout = new LoadingLayout(holder.getContext());
        }

        // Retry task and status are set again on every call, so a reused layout shows the current
        // holder's state rather than its previous one.
        layout.setRetryRunnable(holder.getRetryTask());
        layout.setLoadStatus(status);

        return layout;
    }
}

/*
 * Overlay view that shows a spinner while loading and an error image with a tap-to-retry hint on
 * failure. Each constructor inflates the layout and wires clicks in init(), then attaches the
 * spinner drawable and leaves the view hidden. setLoadStatus switches among statuses 1 to 4 and
 * records the current one, and the click listener checks it before running the retry task.
 * Visibility and detach callbacks start and stop the spinner animation.
 */
package com.bribeza.sinkianglife.base.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bribeza.sinkianglife.R;

public class LoadingLayout extends LinearLayout {
    private Runnable mRetryRunnable;
    /**
     * Last status passed to setLoadStatus; it is 0 until the first call, which the click listener
     * treats as a non-error state.
     */
    private int mStatus;
    private TextView tvHint;
    private ImageView imgLoading;
    private ImageView imgStatus;

    private SimpleLoadingDrawable mProgress;

    public LoadingLayout(Context context) {
        super(context);
        // init() must come first, because createProgressView() uses imgLoading, which init() looks
        // up.
        init();
        createProgressView();
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        createProgressView();
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        createProgressView();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_loading, this, true);

        tvHint = (TextView) findViewById(R.id.layout_loading_tv_hint);
        imgLoading = (ImageView) findViewById(R.id.layout_loading_img_loading);
        imgStatus = (ImageView) findViewById(R.id.layout_loading_img_status);

        // Retry is only offered from the two error states
        setOnClickListener(v -> {
            if (mRetryRunnable != null) {
                if (mStatus == 4 || mStatus == 3)
                    mRetryRunnable.run();
            }
        });
    }

    private void createProgressView() {

        mProgress = new SimpleLoadingDrawable();
        mProgress.setColor(0XFF666666);
        imgLoading.setImageDrawable(mProgress);
        imgLoading.setVisibility(VISIBLE);
        imgStatus.setVisibility(GONE);
        setVisibility(GONE);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The spinner runs only while this layout is shown and the spinner image is visible; in
        // the error states imgLoading is GONE, so the spinner is stopped instead.
        if (visibility == VISIBLE && imgLoading.getVisibility() == VISIBLE){
            if (mProgress != null)
                mProgress.start();
        } else {
            if (mProgress != null && mProgress.isRunning())
                mProgress.stop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animation when the view leaves the window, even if no visibility change was
        // reported.
        if (mProgress != null && mProgress.isRunning())
            mProgress.stop();
    }

    public void setRetryRunnable(Runnable retryRunnable) {
        mRetryRunnable = retryRunnable;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setLoadStatus(int status) {
        mStatus = status;
        // Any status other than 1 to 4 only updates mStatus and leaves the views as they are.
        switch (status) {
            case 1: {
                mProgress.start();
                imgLoading.setImageDrawable(mProgress);
                imgLoading.setVisibility(VISIBLE);
                imgStatus.setVisibility(GONE);
                setVisibility(VISIBLE);
                tvHint.setText(getResources().getString(R.string.loading));
            }
            break;
            case 2: {
                // Status 2 hides the overlay without resetting the error image or hint; status 1
                // restores the spinner views when loading starts again.
                mProgress.stop();
                setVisibility(GONE);
            }
            break;
            // Statuses 3 and 4 produce the same screen, and both enable retry on tap; they differ
            // only in the order of the visibility calls.
            case 3: {
                mProgress.stop();
                setVisibility(VISIBLE);
                imgStatus.setImageResource(R.drawable.ic_net_error);
                imgStatus.setVisibility(VISIBLE);
                imgLoading.setVisibility(GONE);
                tvHint.setText("点击屏幕，重新加载");
            }
            break;
            case 4: {
                mProgress.stop();
                imgStatus.setImageResource(R.drawable.ic_net_error);
                imgStatus.setVisibility(VISIBLE);
                imgLoading.setVisibility(GONE);
                setVisibility(VISIBLE);
                tvHint.setText("点击屏幕，重新加载");
            }
            break;
        }
    }
}

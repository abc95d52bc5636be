/*
 * Stacks up to four full-size child views (loading, empty, error and success), each inflated from
 * a layout resource id, and shows at most one of them according to a state code. Only the
 * five-argument constructor builds the children. The showX methods record a state and send a
 * message, and the handler then calls show() to set each child's visibility. The visible change
 * therefore happens on the looper of the thread that created the pager, after the showX call
 * returns. A resource id of 0 leaves that child out, and show() skips any null child.
 */
package com.zendatra.lsfbbasetemplate.view.loadingpage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 用于显示加载页面框架的工具，方便动态的显示各种页面
 * 功能：1、加载页面框架（加载中、无数据、加载失败、加载成功）；
 * 2、提供方法，可以根据页面的状态，选择性的显示对应的页面
 */
public class LoadingPager extends FrameLayout {
    /**
     * State codes read by show(); STATE_NOSTATE and STATE_LOADING both display the loading view.
     */
    private static final int STATE_NOSTATE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_EMPTYE = 2;
    private static final int STATE_ERROR = 3;
    private static final int STATE_SUCCESS = 4;
    /**
     * Per instance, so show() on each LoadingPager reads only the state set on that pager.
     */
    private int mState = STATE_NOSTATE;

    private View VIEW_LOADING;
    private View VIEW_EMPTY;
    private View VIEW_ERROR;
    private View VIEW_SUCCESS;

    /**
     * Layout resource ids for the four children; 0 means that child is not created.
     */
    private int loadingValue;
    private int successValue;
    private int emptyValue;
    private int errorValue;



    /**
     * The argument order is loading, empty, error, success, which differs from the field order;
     * init() runs only after all four ids are stored because the create methods read them.
     */
    public LoadingPager (Context context, int loadingValue, int emptyValue, int errorValue, int successValue) {
        super(context);
        this.loadingValue = loadingValue;
        this.successValue = successValue;
        this.emptyValue = emptyValue;
        this.errorValue = errorValue;
        init();
    }

    /**
     * This constructor and the next one do not call init(), so no children exist and show()
     * changes nothing.
     */
    public LoadingPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Children are added in the order loading, empty, error, success, so later ones draw on top in
     * the FrameLayout. show() is applied at the end, so only the loading view starts visible.
     */
    private void init(){
        VIEW_LOADING = createLoadView();
        if (VIEW_LOADING != null) {
            addView(VIEW_LOADING, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        VIEW_EMPTY = createEmpty();
        if (VIEW_EMPTY != null) {
            addView(VIEW_EMPTY, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        VIEW_ERROR = createError();
        if (VIEW_ERROR != null) {
            addView(VIEW_ERROR, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        VIEW_SUCCESS = createSuccessView();
        if (VIEW_SUCCESS != null) {
            VIEW_SUCCESS.setVisibility(INVISIBLE);
            addView(VIEW_SUCCESS, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        show();
    }

    private View createError() {
        if (errorValue != 0) {
            // With a null root the inflated layout's own layout_ size attributes are not applied;
            // init() gives the result MATCH_PARENT params instead, and the same holds for the
            // other three create methods.
            return LayoutInflater.from(getContext()).inflate(errorValue, null);
        }else {
            return null;
        }
    }

    private View createEmpty() {
        if (emptyValue != 0) {
            return LayoutInflater.from(getContext()).inflate(emptyValue, null);
        }else {
            return null;
        }
    }

    private View createSuccessView() {
        if (successValue != 0) {
            return LayoutInflater.from(getContext()).inflate(successValue, null);
        }else {
            return null;
        }
    }

    private View createLoadView() {
        if (loadingValue != 0) {
            return LayoutInflater.from(getContext()).inflate(loadingValue, null);
        }else {
            return null;
        }
    }



    /**
     * Only sets the state, so calling several showX methods in a row displays only the last one:
     * showLoading() then showSuccess() before the first message is handled leaves mState at 4, and
     * both queued messages show the success view.
     */
    public void showLoading() {
        mState = STATE_LOADING;
        handler.sendEmptyMessage(1000);
    }


        /**
         * Each child's visibility is recomputed from mState alone, so repeated calls give the same
         * result; with mState 3 the error view becomes VISIBLE and the others INVISIBLE, not GONE,
         * so they still take part in layout.
         */
        public void show() {
            if (VIEW_LOADING != null) {
                VIEW_LOADING.setVisibility((mState == STATE_NOSTATE || mState == STATE_LOADING) ? View.VISIBLE : View.INVISIBLE);
            }

            if (VIEW_EMPTY != null) {
                VIEW_EMPTY.setVisibility((mState == STATE_EMPTYE) ? View.VISIBLE : View.INVISIBLE);
            }

            if (VIEW_ERROR != null) {
                VIEW_ERROR.setVisibility((mState == STATE_ERROR) ? View.VISIBLE : View.INVISIBLE);
            }

            if (VIEW_SUCCESS != null) {
                VIEW_SUCCESS.setVisibility((mState == STATE_SUCCESS) ? View.VISIBLE : View.INVISIBLE);
            }
        }

    public void showError() {
        mState = STATE_ERROR;
        handler.sendEmptyMessage(1000);
    }

    public void showEmpty() {
        mState = STATE_EMPTYE;
        handler.sendEmptyMessage(1000);
    }

    public void showSuccess() {
        mState = STATE_SUCCESS;
        handler.sendEmptyMessage(1000);
    }

    /**
     * Created in the field initializer, so it binds to the looper of the thread that constructs
     * the pager, and construction on a thread without a Looper throws; handleMessage ignores the
     * message contents and just calls show().
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            show();
        }
    };
}

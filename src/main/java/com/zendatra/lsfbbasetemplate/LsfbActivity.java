/*
 * Base activity that builds its window in code: a vertical root layout with a title bar on top and
 * a white content area below, into which subclasses place their layout through setLayout.
 * Orientation, root background colour and a translucent status bar are chosen from Config flags
 * during onCreate. After the views exist, onCreate calls initView, initEvent and initData in that
 * order, then registers the activity with the event bus and the activity stack; onDestroy removes
 * it from both. Resume() runs on every onResume except the first, and the Config user id is
 * written to the saved-state bundle and read back from it.
 */
package com.zendatra.lsfbbasetemplate;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.annotation.ViewInjectUtils;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate.view.loadingpage.LoadingPager;
import com.zendatra.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

/**
 * LSFB
 * 空的Activity
 * 沉浸式状态栏
 * settitleBarHeight(int height) 设置标题栏的高度
 * setLayout(View view)           设置布局
 * setLayout(int success, int loading, int emtype, int error) 设置多布局控制器
 * setLayout(int resId) 设置布局
 * getTitleBar() 获得标准标题栏
 * getMainContext() 获得内容布局
 * onSaveInstanceState 保存用户
 * onRestoreInstanceState 回复用户
 */

public abstract class LsfbActivity extends Activity {

    /**
     * 第一次onResume时不执行Resume
     */
    private boolean mIsCreate = false;
    /**
     * 容器
     */
    private LayoutInflater mInflater = null;
    /**
     * These three views are only created in onCreate, so getters and setLayout return or
     * dereference null if used before super.onCreate has run.
     */
    private LinearLayout lsfb_base = null;
    private LsfbTitleBar lsfb_titleBar = null;
    private RelativeLayout lsfb_contentlayout = null;

    public LinearLayout getLsfb_base() {
        return lsfb_base;
    }

    /**
     * 加载页
     */
    public LoadingPager loadingPager;

    /**
     * onCreate
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LsfbLog.e(getClass(), "--------------onCreate begin");
        // Must come before setContentView below, because the platform rejects window feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // True gives a locked portrait screen, false a locked landscape one; the device's rotation
        // is ignored either way.
        if (Config.vertica) {
            //设置横竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        //取得容器视图
        mInflater = LayoutInflater.from(this);
        //底层线性布局
        lsfb_base = new LinearLayout(this);
        lsfb_base.setOrientation(LinearLayout.VERTICAL);
        setMainBackground();
        //实现沉浸式状态栏
        if (Config.Style_Immersion) {
            // The translucent status bar lets the window draw under it, and setFitsSystemWindows
            // pads the root so the title bar starts below the status bar instead of under it.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            lsfb_base.setFitsSystemWindows(true);
            lsfb_base.setClipToPadding(true);
        }
        //添加标题栏
        lsfb_titleBar = new LsfbTitleBar(this);
        // These RelativeLayout params go to a LinearLayout parent; settitleBarHeight(0) later in
        // onCreate replaces them with LinearLayout params, so the title bar's final size comes
        // from that call.
        RelativeLayout.LayoutParams top_lb = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        top_lb.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lsfb_base.addView(lsfb_titleBar, top_lb);
        //内容布局
        lsfb_contentlayout = new RelativeLayout(this);
        lsfb_contentlayout.setBackgroundColor(0xFFFFFFFF);
        lsfb_contentlayout.setPadding(0, 0, 0, 0);
        // Added after the title bar so it sits below it; because the title bar is then set to
        // height 0, only the content area shows until a subclass calls settitleBarHeight with a
        // positive height.
        lsfb_base.addView(lsfb_contentlayout);
        //设置容器
        setContentView(lsfb_base, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        //设置模块高度
        settitleBarHeight(0);
        //注入视图
        ViewInjectUtils.inject(this);
        //初始化数据
        initView();
        // Runs after ViewInjectUtils.inject and initView, so listeners can be attached to injected
        // or freshly created views; initData comes last so it can rely on both.
        initEvent();
        initData();
        //添加到事件总线
        LsfbEvent.getInstantiation().register2(this);
        //增加到堆栈
        LsfbAppManager.getAppManager().addActivity(this);
        LsfbLog.e(getClass(), "---------------onCreate end");
    }

    /**
     * 默认背景
     */
    protected void setMainBackground() {
        // Called from onCreate before the title bar and content area exist, so an override must
        // only touch lsfb_base.
        lsfb_base.setBackgroundColor(Config.Style_AppColor);
    }

    /**
     * 修改背景
     */
    protected void setMainBackground(int backg) {
        // Changes only this activity's root colour and leaves Config.Style_AppColor as it is,
        // unlike the LsfbFragmentActivity variant.
        lsfb_base.setBackgroundColor(backg);
    }

    /**
     * 获得 标题栏
     *
     * @return
     */
    public LsfbTitleBar getTitleBar() {
        return lsfb_titleBar;
    }

    /**
     * 获得 内容布局
     *
     * @return
     */
    public RelativeLayout getMainContext() {
        return lsfb_contentlayout;
    }

    @Override
    protected void onStart() {
        super.onStart();
        LsfbLog.e(this.getClass(), "---------onStart");
    }

    @Override
    protected void onResume() {
        // The first onResume directly follows onCreate, where initData already ran, so Resume is
        // skipped once; every later resume, such as returning from another activity, calls Resume
        // before super.onResume.
        if (mIsCreate) {
            Resume();
        } else {
            mIsCreate = true;
        }
        super.onResume();
        LsfbLog.e(this.getClass(), "---------onResume ");
    }

    /**
     * 初始化
     */
    public abstract void initView();

    /**
     * 设置点击事件
     */
    public abstract void initEvent();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * Resume
     */
    public void Resume() {
    }

    @Override
    protected void onStop() {
        super.onStop();
        LsfbLog.e(this.getClass(), "---------onStop ");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LsfbLog.e(this.getClass(), "---------onPause ");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LsfbLog.e(this.getClass(), "---------onRestart ");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LsfbLog.e(this.getClass(), "---------onDestroy ");
        // 取消注册事件订阅者
        LsfbEvent.getInstantiation().unregister2(this);
        ///删除堆栈
        LsfbAppManager.getAppManager().finishActivity(this);
    }

    /**
     * 设置布局
     *
     * @param view
     */
    public void setLayout(View view) {
        // Each call adds another child on top of any already in the content area; earlier children
        // are not removed.
        lsfb_contentlayout.addView(view, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 设置布局
     *
     * @param success
     * @param loading
     * @param emtype
     * @param error
     */
    public void setLayout(int success, int loading, int emtype, int error) {
        // The constructor receives the ids in the order loading, empty, error, success, with
        // success moved from first to last; each call replaces the loadingPager field and adds a
        // new pager.
        loadingPager = new LoadingPager(this, loading, emtype, error, success);
        lsfb_contentlayout.addView(loadingPager, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 设置布局
     *
     * @param resId
     */
    public void setLayout(int resId) {
        // Inflating with a null parent drops the root layout params from the XML, which is why
        // setLayout(View) supplies match-parent params instead.
        setLayout(mInflater.inflate(resId, null));
    }

    /**
     * 设置标题栏的高度
     *
     * @param height
     */
    public void settitleBarHeight(int height) {
        // The height is in pixels and 0 collapses the bar; ViewGroup.LayoutParams.WRAP_CONTENT
        // sizes it to its contents.
        lsfb_titleBar.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height));
    }

    /**
     * 用户保存
     *
     * @param outState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //save user
        outState.putString("userid", Config.getUserId());
        // The user id is put into the bundle before the superclass saves its state, and
        // onRestoreInstanceState reads it back under the same "userid" key.
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The platform calls this only when a saved bundle exists, so the bundle itself is not
        // null; if the key is absent, Config keeps its current user id.
        String userid = savedInstanceState.getString("userid");
        if (userid != null) {
            Config.setUserId(userid);
        }
    }
}

/*
 * Base FragmentActivity that lays out a ViewPager filling the space above a bottom bar and locks
 * the screen to portrait. Subclasses supply pages with setTabFragments. The bottom bar is built
 * with this activity, which implements View.OnClickListener, and onClick forwards each click with
 * the pager to tabOnClick so the subclass can switch pages. setIsScroll(false) makes the pager
 * ignore touch input. Like LsfbActivity, onCreate calls initView, initEvent and initData and adds
 * the activity to the stack, but it does not register with the event bus.
 */
package com.zendatra.lsfbbasetemplate;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate.view.bottombar.LsfbBottomBar;

import java.util.List;

/**
 * LSFB
 * FragmentActivity
 * setMainBackground 修改背景
 * getButtonBar() 获取底部栏
 */
public abstract class LsfbFragmentActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * 布局容器
     */
    private LayoutInflater mInflater;

    public LinearLayout getLsfb_base() {
        return lsfb_base;
    }

    private LinearLayout lsfb_base = null;
    private LsfbBottomBar lsfb_buttonBar = null;

    /**
     * viewPage
     */
    public  ViewPager viewPager;

    /**
     * 定义适配器
     */
    public  FragmentPagerAdapter mAdapter;

    /**
     * 启用ViewPager事件
     */
    private boolean isScroll = true;

    /**
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LsfbLog.e(this.getClass(), "---------------onCreate begin");
        // Has to be requested before setContentView, since window features cannot be changed once
        // content is set.
        requestWindowFeature(1);
        //竖直设置
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //取得容器视图
        mInflater = LayoutInflater.from(this);
        //底层线性布局
        lsfb_base = new LinearLayout(this);
        // Lets child views draw beyond their own bounds instead of being cut off at them.
        lsfb_base.setClipChildren(false);
        lsfb_base.setOrientation(LinearLayout.VERTICAL);
        setMainBackground();
        //实现沉浸式状态栏
        if(Config.Style_Immersion){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            lsfb_base.setFitsSystemWindows(true);
            lsfb_base.setClipToPadding (true);
        }
        //重置滑动属性
        viewPager = new ViewPager(this) {
            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                if (isScroll) {
                    return super.onTouchEvent(ev);
                }
                return false;
            }

            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                if (isScroll) {
                    return super.onInterceptTouchEvent(ev);
                }
                return false;
            }
        };
        // Keeps up to four pages on each side of the current one alive, so with five tabs or fewer
        // no fragment view is destroyed when switching.
        viewPager.setOffscreenPageLimit(4);
        // FragmentPagerAdapter adds its fragments to the container by view id, so the pager needs
        // a unique id before setTabFragments assigns an adapter.
        viewPager.setId(View.generateViewId());
        //底部栏
        lsfb_buttonBar = new LsfbBottomBar(this, this);
        // Height 0 with weight 1 gives the pager all the vertical space the bottom bar does not
        // use.
        LinearLayout.LayoutParams viewpage_ll = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                1.0f);
        lsfb_base.addView(viewPager,viewpage_ll);
        //绑定视图
        setContentView(lsfb_base,new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after setContentView, but because it is the root's last child it still appears
        // below the pager.
        lsfb_base.addView(lsfb_buttonBar);

        initView();
        initEvent();
        initData();
        LsfbAppManager.getAppManager().addActivity(this);
        LsfbLog.e(this.getClass(), "---------------onCreate end");
    }

    /**
     * 绑定前
     * 1、设置视图
     * 2、绑定事件
     * 3、初始化数据
     * 4、设置碎片
     */
    public abstract void initView();
    public abstract void initEvent();
    public abstract void initData();

    @Override
    protected void onStart() {
        super.onStart();
        LsfbLog.e(this.getClass(), "---------onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LsfbLog.e(this.getClass(), "---------onResume ");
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
        ///删除堆栈
        LsfbAppManager.getAppManager().finishActivity(this);
    }

    /**
     * 设置背景
     */
    protected void setMainBackground(int background) {
        // Writes the colour into the shared Config, so every later call to setMainBackground()
        // here or in LsfbActivity also picks it up as the default.
        Config.Style_AppColor = background;
        setMainBackground();
    }

    /**
     * 默认背景
     */
    protected void setMainBackground() {
        lsfb_base.setBackgroundColor(Config.Style_AppColor);
    }

    /**
     * 获得 底部栏
     * @return
     */
    public LsfbBottomBar getButtonBar(){
        return  lsfb_buttonBar;
    }

    /**
     * 设置碎片
     */
    public void setTabFragments(final List<Fragment> mFragments) {
        //设置适配器
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }
        };
        viewPager.setAdapter(mAdapter);
    }

    /**
     * 各类变化按钮事件
     */
    public abstract void tabOnClick(View v, ViewPager viewPager);

    @Override
    public void onClick(View v) {
        // Every view that uses this activity as its click listener ends up in tabOnClick, not just
        // the tab buttons.
        tabOnClick(v,viewPager);
    }

    public boolean isScroll() {
        return isScroll;
    }

    /**
     * Takes effect from the next touch event, since the pager's overrides check the field on each
     * event.
     */
    public void setIsScroll(boolean isScroll) {
        this.isScroll = isScroll;
    }
}

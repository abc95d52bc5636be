/*
 * Base fragment for ViewPager pages, whose onResume does not fire when the user swipes between
 * them. setUserVisibleHint treats being shown as a resume and registers the fragment with the
 * event bus, and being hidden unregisters it. Resume() then runs on every onResume except the
 * first. initData runs lazily and once, at whichever comes later: onActivityCreated or the first
 * time the page becomes visible.
 */
package com.zendatra.lsfbbasetemplate;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;

/**
 * 类似活动
 * 照顾Viewpage滑动切换 onResume() 无法调用问题
 */

public abstract class LsfbFragment extends Fragment{

    /**
     * 第一次onResume时不执行Resume
     */
    private  boolean load = false;
    /**
     * 是否与View建立起映射关系
     */
    protected boolean isViewInitated;
    /**
     * 是否已加载数据
     */
    protected boolean isDataInitiated;
    /**
     * 是否对用户可见
     */
    protected boolean isVisibleToUser;

    public LsfbFragment() {

    }

    /**
     * onCreate
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        LsfbEvent.getInstantiation().unregister2(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        if(load){
            Resume();
        }else{
            load = true;
        }
        super.onResume();
    }

    protected abstract void Resume();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Calling onResume here makes a page switch count as a resume, so after the first call
        // each showing of the page triggers Resume().
        if(isVisibleToUser){
            onResume();
            LsfbEvent.getInstantiation().register2(this);
        }else{
            LsfbEvent.getInstantiation().unregister2(this);
        }
        this.isVisibleToUser = isVisibleToUser;
        prepareFetchData();
        super.setUserVisibleHint(isVisibleToUser);

    }

    /**
     * 准备数据
     * @param forceUpdate
     * @return
     */
    private boolean prepareFetchData(boolean forceUpdate) {
        // For example, a visible hint arriving before onActivityCreated returns false;
        // onActivityCreated then sets isViewInitated and loads. Only the no-argument form is
        // called, so forceUpdate is always false and data never reloads.
        if (isVisibleToUser && isViewInitated && (!isDataInitiated || forceUpdate)) {
            initData();
            isDataInitiated = true;
            return true;
        }
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitated = true;
        prepareFetchData();
    }

    private boolean prepareFetchData() {
        return prepareFetchData(false);
    }

    /**
     * 初始化数据
     */
    public abstract void initData();

}

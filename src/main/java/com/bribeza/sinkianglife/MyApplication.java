/*
 * Sets up process-wide state once in onCreate. It keeps the application Context in a static field
 * and initialises AppManager, BaseInternet's context and the default Loading adapter. It also
 * holds the building and house lists as instance fields, so screens that get this Application
 * instance share them. Both lists start empty, and a setter replaces the whole list without
 * copying it.
 */
package com.bribeza.sinkianglife;

import android.app.Application;
import android.content.Context;

import com.bribeza.sinkianglife.base.loading.DefaultLoadingAdapter;
import com.bribeza.sinkianglife.base.loading.Loading;
import com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyBiotope.ApplyBiotopeBean2;
import com.bribeza.sinkianglife.retrofitHttp.AppManager;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;

import java.util.ArrayList;
import java.util.List;

/**
 * Application：全局 Context，以及小区、楼宇、房号选择页共用的楼宇与房号列表。
 * 模板的密钥校验（Config.Config）只由 MainActivity 调用
 */
public class MyApplication extends Application {

    /**
     * Static so that code without a Context can call getAppContext. It is null until onCreate
     * runs.
     */
    private static Context appContext;

    /**
     * Starts as an empty list, so the getter returns a list before anything is set.
     * setBuildingListBean replaces the reference and does not merge.
     */
    private List<ApplyBiotopeBean2.BuildingListBean> buildingListBean = new ArrayList<>();
    private List<ApplyBiotopeBean2.HouseListBean> houseListBean = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, because BaseInternet.setmContext below takes this value.
        appContext = getApplicationContext();
        AppManager.getInstance().init(this);
        BaseInternet.setmContext(appContext);
        Loading.initDefault(new DefaultLoadingAdapter());
    }

    public static Context getAppContext() {
        return appContext;
    }

    public List<ApplyBiotopeBean2.BuildingListBean> getBuildingListBean() {
        return buildingListBean;
    }

    public void setBuildingListBean(List<ApplyBiotopeBean2.BuildingListBean> buildingListBean) {
        this.buildingListBean = buildingListBean;
    }

    public List<ApplyBiotopeBean2.HouseListBean> getHouseListBean() {
        return houseListBean;
    }

    public void setHouseListBean(List<ApplyBiotopeBean2.HouseListBean> houseListBean) {
        this.houseListBean = houseListBean;
    }
}

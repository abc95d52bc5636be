/*
 * Shows the building list already held by MyApplication rather than fetching it. Each row's
 * adapter posts a TowerClickEvent2 on tap. SelectTowerEvent catches that event, re-posts the
 * building as TowerSelectEvent2 and closes the screen. Only initView does setup, and the event and
 * data hooks stay empty.
 */
package com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyTower;

import android.widget.ListView;

import com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyBiotope.ApplyBiotopeBean2;
import com.bribeza.sinkianglife.MyApplication;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.aty_apply_tower_two)
public class ApplyTowerActivity2 extends MyActivity {
    private MyApplication mApplication;
    @ViewInject(R.id.aty_listview)
    private ListView listview;
    private List<ApplyBiotopeBean2.BuildingListBean> buildingListBeanList;
    private ApplyTowerAdapter2 adapter;
    private List<ApplyTowerBean.ListBean> mList;
    @Override
    public void initView() {
        LittleUtils.setsimpletitlebar(this, "楼宇选择");
        // This empty list is replaced two lines later by the application's list, so the adapter
        // shows and shares MyApplication's list itself.
        buildingListBeanList = new ArrayList<>();
        mApplication = (MyApplication) getApplication();
        buildingListBeanList = mApplication.getBuildingListBean();
        adapter = new ApplyTowerAdapter2(this, R.layout.item_apply_biotope, buildingListBeanList);
        listview.setAdapter(adapter);

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }


    @EventAnnotation
    public void SelectTowerEvent(TowerClickEvent2 event) {
        TowerSelectEvent2 event1 = new TowerSelectEvent2();
        event1.setData(event.getData());
        LsfbEvent.getInstantiation().post(event1);
        finish();

    }



}

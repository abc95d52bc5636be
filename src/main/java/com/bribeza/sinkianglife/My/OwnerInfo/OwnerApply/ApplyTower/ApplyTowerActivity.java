/*
 * Lists the building-and-unit entries the server returns for the id passed in the launching
 * intent, and hands the tapped entry back to the caller. initView creates one list and gives that
 * same instance to the adapter; getData later appends the server rows into it and notifies the
 * adapter, so initView must run before initData. A tap puts the chosen entry in the result intent
 * with code 202 and closes the screen. A TowerClickEvent2 from the event bus is instead re-posted
 * as a TowerSelectEvent2 before the screen closes.
 */
package com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyTower;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyBiotope.ApplyBiotopeBean2;
import com.bribeza.sinkianglife.MyApplication;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.aty_apply_tower)
public class ApplyTowerActivity extends MyActivity {
    private MyApplication mApplication;
    @ViewInject(R.id.aty_listview)
    private RecyclerView listview;
    private String id;
    private List<ApplyTowerResponse> buildingListBeanList;
    private ApplyTowerAdapter adapter;
    private List<ApplyTowerBean.ListBean> mList;
    @Override
    public void initView() {
        // Passed unchanged to getBuildingList; if the caller set no "id" extra, this is null.
        id = getIntent().getStringExtra("id");
        LittleUtils.setsimpletitlebar(this, "楼宇选择");
        buildingListBeanList = new ArrayList<>();
        listview.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps a reference to buildingListBeanList, so the addAll in getData shows up
        // after notifyDataSetChanged; reassigning the field instead would leave the adapter on the
        // old list.
        adapter = new ApplyTowerAdapter(R.layout.item_apply_biotope, buildingListBeanList);
        listview.setAdapter(adapter);

    }

    @Override
    public void initEvent() {

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes buildingListBeanList directly, which is valid because the
                // adapter displays that exact list.
                ApplyTowerResponse applyTowerResponse = buildingListBeanList.get(position);
                Intent intent = new Intent();
                intent.putExtra("applyTowerResponse",applyTowerResponse);
                // The caller tells this result apart by code 202 and reads the entry from the
                // "applyTowerResponse" extra.
                setResult(202,intent);
                finish();
            }
        });
    }

    @Override
    public void initData() {
        loading();
        getData(id);
    }

    private void getData(String id) {
        ApiUtil.getService(5).getBuildingList(id)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    // Only status 0 counts as success; any other status goes to the error branch
                    // and shows the server's description.
                    if (response != null && response.getStatus() == 0) {
                        loadComplete();
                        // addAll appends rather than replaces, so running getData a second time
                        // would list every building twice.
                        buildingListBeanList.addAll(response.getData());
                        adapter.notifyDataSetChanged();
                    } else {
                        loadError();
                        T.showShort(this, response.getDesc());
                    }
                });
    }



    @EventAnnotation
    public void SelectTowerEvent(TowerClickEvent2 event) {
        TowerSelectEvent2 event1 = new TowerSelectEvent2();
        event1.setData(event.getData());
        LsfbEvent.getInstantiation().post(event1);
        finish();

    }



}

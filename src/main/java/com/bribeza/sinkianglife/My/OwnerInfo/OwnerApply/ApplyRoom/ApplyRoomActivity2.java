/*
 * Shows a room list from the house list that MyApplication returns, with no request of its own,
 * and reports the pick over the event bus. initView gets that list and gives it to
 * ApplyRoomAdapter2. A row tap there posts a RoomClickEvent2, which this activity reposts as
 * RoomSelectEvent2 before it finishes.
 */
package com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyRoom;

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

/**
 * 房号选择页面，房号列表取自 MyApplication
 */
@ContentView(R.layout.aty_apply_tower_two)
public class ApplyRoomActivity2 extends MyActivity {

    @ViewInject(R.id.aty_listview)
    private ListView listview;

    private List<ApplyRoomBean.ListBean> mList;
    private ApplyRoomAdapter2 adapter;
    private String floor_id="";
    private String tower_id ="";
    private MyApplication mApplication;

    private List<ApplyBiotopeBean2.HouseListBean> houseListBeans;

    @Override
    public void initView() {
        LittleUtils.setsimpletitlebar(this,"房号选择");

        floor_id = getIntent().getStringExtra("floor_id");
        tower_id = getIntent().getStringExtra("tower_id");
        mList = new ArrayList<>();
        mApplication = (MyApplication)getApplication();
        houseListBeans = new ArrayList<>();
        // The rows come only from what getHouseListBean returns at this moment; the new list made
        // on the line above is replaced by it.
        houseListBeans = mApplication.getHouseListBean();
        adapter = new ApplyRoomAdapter2(this, R.layout.item_apply_biotope,houseListBeans);
        listview.setAdapter(adapter);

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    /**
     * The tapped house bean is re-wrapped so that listeners of RoomSelectEvent2 get the choice;
     * finish() runs only after the post.
     */
    @EventAnnotation
    public void RoomClickEvent(RoomClickEvent2 roomClickEvent){
        RoomSelectEvent2 selectEvent = new RoomSelectEvent2();
        selectEvent.setData(roomClickEvent.getData());
        LsfbEvent.getInstantiation().post(selectEvent);
        finish();
    }
}

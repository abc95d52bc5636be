/*
 * Loads a room list from a network call and returns the tapped room to the caller as an activity
 * result. initView reads the intent extras and binds the empty houseListBeans list to
 * ApplyRoomAdapter in a vertical RecyclerView. initData then shows loading and calls getData with
 * id. On success the response rows are appended to that same list and the adapter is refreshed. A
 * tap puts the room at that position into the result intent and finishes the screen.
 */
package com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyRoom;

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

/**
 * 房号选择页面，房号列表从接口获取
 */
@ContentView(R.layout.aty_apply_tower)
public class ApplyRoomActivity extends MyActivity {

    @ViewInject(R.id.aty_listview)
    private RecyclerView listview;

    private List<ApplyRoomBean.ListBean> mList;
    private ApplyRoomAdapter adapter;
    private String floor_id="";
    private String tower_id ="";
    /**
     * This is the id that getData sends to getHouseList to choose which rooms are loaded.
     */
    private String id ="";
    private MyApplication mApplication;

    private List<ApplyRoomResponse> houseListBeans;

    @Override
    public void initView() {
        LittleUtils.setsimpletitlebar(this,"房号选择");

        floor_id = getIntent().getStringExtra("floor_id");
        tower_id = getIntent().getStringExtra("tower_id");
        id = getIntent().getStringExtra("id");
        mList = new ArrayList<>();

        houseListBeans = new ArrayList<>();

        listview.setLayoutManager(new LinearLayoutManager(this));
        // The adapter renders houseListBeans itself, so getData must add into this same list for
        // notifyDataSetChanged to show new rows.
        adapter = new ApplyRoomAdapter(R.layout.item_apply_biotope,houseListBeans);
        listview.setAdapter(adapter);

    }

    @Override
    public void initEvent() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes houseListBeans directly, which holds because the adapter
                // renders exactly that list.
                ApplyRoomResponse applyRoomResponse = houseListBeans.get(position);
                Intent intent = new Intent();
                intent.putExtra("applyRoomResponse",applyRoomResponse);
                // Callers must match result code 203 and read the "applyRoomResponse" extra to get
                // the chosen room.
                setResult(203,intent);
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
        ApiUtil.getService(5).getHouseList(id)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    // Status 0 counts as success; any other status shows the error state and a
                    // toast with the response's desc text.
                    if (response!=null && response.getStatus()==0){
                        loadComplete();
                        // addAll appends, so a second getData call would add the rows again after
                        // the first set.
                        houseListBeans.addAll(response.getData());
                        adapter.notifyDataSetChanged();
                    }else {
                        loadError();
                        T.showShort(this,response.getDesc());
                    }
                });
    }


    /**
     * This is a separate path from the result-code path: it takes RoomClickEvent2, which
     * ApplyRoomAdapter2 posts, reposts the bean as RoomSelectEvent2 and finishes.
     */
    @EventAnnotation
    public void RoomClickEvent(RoomClickEvent2 roomClickEvent){
        RoomSelectEvent2 selectEvent = new RoomSelectEvent2();
        selectEvent.setData(roomClickEvent.getData());
        LsfbEvent.getInstantiation().post(selectEvent);
        finish();
    }
}

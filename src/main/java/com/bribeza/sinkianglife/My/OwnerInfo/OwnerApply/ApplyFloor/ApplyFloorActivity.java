/*
 * Builds a floor picker from a floor count passed in the intent, then hands the user's choice back
 * over the LsfbEvent bus. initView makes one bean per floor and gives the list to
 * ApplyFloorAdapter. That adapter posts a FloorClickEvent when a row is tapped; the handler here
 * reposts the same bean as a FloorSelectEvent and closes the screen.
 */
package com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyFloor;

import android.widget.ListView;

import com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyTower.ApplyTowerBean;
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
 * 木有数据 写默认数据 1-1成  位置选择页面
 */
@ContentView(R.layout.aty_apply_tower_two)
public class ApplyFloorActivity extends MyActivity {

    @ViewInject(R.id.aty_listview)
    private ListView listview;

    private List<ApplyTowerBean.ListBean> mList;
    private ApplyFloorAdapter adapter;
    private int tower_num = 0;

    @Override
    public void initView() {
        LittleUtils.setsimpletitlebar(this,"楼层选择");

        // With no "tower_num" extra the default 0 makes the loop below run zero times, so the list
        // is empty.
        tower_num = getIntent().getIntExtra("tower_num",0);
        mList = new ArrayList<>();
        //按楼层数生成默认数据
        for (int i = 1; i<=tower_num; i++){
            ApplyTowerBean.ListBean listBean = new ApplyTowerBean.ListBean();
            listBean.setId(String.valueOf(i));
            listBean.setName(i+"楼");
            mList.add(listBean);
        }
        adapter = new ApplyFloorAdapter(this, R.layout.item_apply_biotope,mList);
        listview.setAdapter(adapter);

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    /**
     * The tapped bean is re-wrapped so that listeners of FloorSelectEvent, not FloorClickEvent,
     * get the choice; finish() runs only after the post.
     */
    @EventAnnotation
    public void FloorClickEvent(FloorClickEvent floorClickEvent){
        FloorSelectEvent selectEvent = new FloorSelectEvent();
        selectEvent.setData(floorClickEvent.getData());
        LsfbEvent.getInstantiation().post(selectEvent);
        finish();
    }
}

/*
 * Fills each row with the building's name and gives the row a click listener. Tapping a row posts
 * a TowerClickEvent2 carrying that row's BuildingListBean on the LsfbEvent bus.
 * ApplyTowerActivity2.SelectTowerEvent receives that event and turns it into a selection.
 */
package com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyTower;

import android.content.Context;
import android.view.View;

import com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyBiotope.ApplyBiotopeBean2;
import com.bribeza.sinkianglife.R;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.adapter.CommonAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolder;

import java.util.List;

public class ApplyTowerAdapter2 extends CommonAdapter<ApplyBiotopeBean2.BuildingListBean> {

    /**
     * @param context   上下文
     * @param layoutId  item的Layout
     * @param list      item的数据
     */
    public ApplyTowerAdapter2(Context context, int layoutId, List<ApplyBiotopeBean2.BuildingListBean> list) {
        super(context, layoutId, list);
    }


    @Override
    public void convert(ViewHolder holder, ApplyBiotopeBean2.BuildingListBean model) {
        holder.setText(R.id.tv_name, model.getName());//设置名称
        //给item添加监听
        holder.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TowerClickEvent2 event = new TowerClickEvent2();
                event.setData(model);
                LsfbEvent.getInstantiation().post(event);
            }
        });

    }
}

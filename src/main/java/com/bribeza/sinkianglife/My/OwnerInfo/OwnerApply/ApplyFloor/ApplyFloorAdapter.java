/*
 * Shows each floor bean's name in tv_name. When a row is tapped it posts a FloorClickEvent
 * carrying that bean on the LsfbEvent bus, and ApplyFloorActivity handles that event.
 */
package com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyFloor;

import android.content.Context;
import android.view.View;

import com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyTower.ApplyTowerBean;
import com.bribeza.sinkianglife.R;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.adapter.CommonAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolder;

import java.util.List;

public class ApplyFloorAdapter extends CommonAdapter<ApplyTowerBean.ListBean> {
    public ApplyFloorAdapter(Context context, int layoutId, List<ApplyTowerBean.ListBean> data) {
        super(context, layoutId, data);
    }

    @Override
    public void convert(ViewHolder holder, ApplyTowerBean.ListBean model) {
        holder.setText(R.id.tv_name,model.getName());

        // The listener captures this row's model, so the event carries the bean bound at the
        // tapped position; the adapter itself never closes or changes the screen.
        holder.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FloorClickEvent floorClickEvent = new FloorClickEvent();
                floorClickEvent.setData(model);
                LsfbEvent.getInstantiation().post(floorClickEvent);
            }
        });

    }
}

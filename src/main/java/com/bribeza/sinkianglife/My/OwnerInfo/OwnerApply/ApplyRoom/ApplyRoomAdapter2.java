/*
 * Shows each house bean's house number in tv_name. When a row is tapped it posts a RoomClickEvent2
 * carrying that bean on the LsfbEvent bus; both ApplyRoomActivity and ApplyRoomActivity2 have a
 * handler for that event.
 */
package com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyRoom;

import android.content.Context;
import android.view.View;

import com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyBiotope.ApplyBiotopeBean2;
import com.bribeza.sinkianglife.R;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.adapter.CommonAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolder;

import java.util.List;

public class ApplyRoomAdapter2 extends CommonAdapter<ApplyBiotopeBean2.HouseListBean> {
    public ApplyRoomAdapter2(Context context, int layoutId, List<ApplyBiotopeBean2.HouseListBean> data) {
        super(context, layoutId, data);
    }

    @Override
    public void convert(ViewHolder holder, ApplyBiotopeBean2.HouseListBean model) {
        holder.setText(R.id.tv_name,model.getHouseNumber());

        // The listener captures this row's model, so the posted event carries the bean of the
        // tapped row and not the bean of a row bound later.
        holder.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RoomClickEvent2 floorClickEvent = new RoomClickEvent2();
                floorClickEvent.setData(model);
                LsfbEvent.getInstantiation().post(floorClickEvent);
            }
        });

    }
}

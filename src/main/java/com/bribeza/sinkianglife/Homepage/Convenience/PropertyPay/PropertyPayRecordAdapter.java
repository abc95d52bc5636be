/*
 * Binds a bill to a row by showing only its issue name. A click listener is attached on each bind,
 * but its body is empty, so taps have no effect.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.PropertyPay;

import android.content.Context;
import android.view.View;

import com.bribeza.sinkianglife.Homepage.Convenience.ParkingPay.PropertyBillResponse;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.CommonRecycAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolderRecyc;

import java.util.List;

/**
 * 缴费记录
 */
public class PropertyPayRecordAdapter extends CommonRecycAdapter<PropertyBillResponse> {
    /**
     * Keeps the context passed to the constructor alongside the one given to the superclass.
     */
    private Context context;

    public PropertyPayRecordAdapter(Context context, List<PropertyBillResponse> datas, int layoutId) {
        super(context, datas, layoutId);
        this.context = context;
    }

    @Override
    public void convert(ViewHolderRecyc holder, PropertyBillResponse model) {
        holder.setText(R.id.item_text_time, model.getIssueName());
        holder.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }
}

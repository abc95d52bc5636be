/*
 * Binds each CourierBean to a row: the contact number after a phone label, the courier name, and a
 * click listener that hands that row's contact to the IFCllPhone callback supplied by the
 * activity.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.courier;

import android.content.Context;
import android.view.View;

import com.bribeza.sinkianglife.Homepage.Convenience.CallPhone.IFCllPhone;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.CommonRecycAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolderRecyc;

import java.util.List;

public class CourierAdapter extends CommonRecycAdapter<CourierBean> {


    /**
     * Shared by all rows; permission handling and dialing happen in this callback, not in the
     * adapter.
     */
    private IFCllPhone ifCllPhone;

    public CourierAdapter(Context context, List<CourierBean> list, int layoutId, IFCllPhone ifCllPhone) {
        super(context, list, layoutId);
        this.ifCllPhone = ifCllPhone;
    }

    @Override
    public void convert(ViewHolderRecyc holder, final CourierBean model) {
        holder.setText(R.id.item_text_phone, "电话："+model.getContact());
        holder.setText(R.id.item_text_name, model.getCourierName());
        holder.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // model is captured at bind time, so a row dials the contact of the bean it was
                // last bound to.
                ifCllPhone.call(model.getContact());
            }
        });
    }
}

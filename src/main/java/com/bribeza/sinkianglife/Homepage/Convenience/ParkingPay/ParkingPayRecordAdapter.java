/*
 * Adapter for the parking payment record list over PropertyPayBean rows. It only passes context,
 * list and layout to CommonRecycAdapter, and its convert sets no views on a row.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.ParkingPay;

import android.content.Context;

import com.bribeza.sinkianglife.Homepage.Convenience.PropertyPay.PropertyPayBean;
import com.bribeza.sinkianglife.Utils.CommonRecycAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolderRecyc;

import java.util.List;

public class ParkingPayRecordAdapter extends CommonRecycAdapter<PropertyPayBean> {
    public ParkingPayRecordAdapter(Context context, List<PropertyPayBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void convert(ViewHolderRecyc holder, PropertyPayBean model) {

    }
}

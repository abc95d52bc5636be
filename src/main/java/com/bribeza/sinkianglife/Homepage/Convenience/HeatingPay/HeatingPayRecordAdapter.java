/*
 * Adapter over PropertyPayBean rows for the payment record list, built on CommonRecycAdapter with
 * a row layout the caller chooses. Unlike HeatingPayAdapter, it keeps only the IHeatingPay
 * callback and no Context.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.HeatingPay;

import android.content.Context;

import com.bribeza.sinkianglife.Homepage.Convenience.PropertyPay.PropertyPayBean;
import com.bribeza.sinkianglife.Utils.CommonRecycAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolderRecyc;

import java.util.List;

public class HeatingPayRecordAdapter extends CommonRecycAdapter<PropertyPayBean> {
    private IHeatingPay iHeatingPay;

    public HeatingPayRecordAdapter(Context context,List<PropertyPayBean> list, int layoutId,IHeatingPay iHeatingPay ) {
        super(context,list, layoutId);
        this.iHeatingPay = iHeatingPay;
    }

    @Override
    public void convert(ViewHolderRecyc holder, PropertyPayBean data) {
    }
}

/*
 * Adapter over PropertyPayBean rows for the pending bill list, built on CommonRecycAdapter with a
 * row layout the caller chooses. It keeps the IHeatingPay callback and the Context in fields.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.HeatingPay;

import android.content.Context;

import com.bribeza.sinkianglife.Homepage.Convenience.PropertyPay.PropertyPayBean;
import com.bribeza.sinkianglife.Utils.CommonRecycAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolderRecyc;

import java.util.List;

public class HeatingPayAdapter extends CommonRecycAdapter<PropertyPayBean> {
    private IHeatingPay iHeatingPay;
    private Context context;
    /**
     * The hosting activity passes itself as iHeatingPay.
     */
    public HeatingPayAdapter(Context context,List<PropertyPayBean> list, int layoutId,IHeatingPay iHeatingPay) {
        super(context,list, layoutId);
        this.iHeatingPay = iHeatingPay;
        this.context = context;
    }

    @Override
    public void convert(ViewHolderRecyc holder, PropertyPayBean data) {
    }
}

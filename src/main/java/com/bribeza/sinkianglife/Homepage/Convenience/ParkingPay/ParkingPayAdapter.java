/*
 * Adapter for the pending parking payment list over PropertyPayBean rows. It stores the Context
 * and IParkingPay callback it is given, and its convert sets no views, so rows show only what the
 * item layout defines.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.ParkingPay;

import android.content.Context;

import com.bribeza.sinkianglife.Homepage.Convenience.PropertyPay.PropertyPayBean;
import com.bribeza.sinkianglife.Utils.CommonRecycAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolderRecyc;

import java.util.List;

public class ParkingPayAdapter extends CommonRecycAdapter<PropertyPayBean> {
    private Context context;
    private IParkingPay iParkingPay;
    public ParkingPayAdapter(Context context, List<PropertyPayBean> list, int layoutId,IParkingPay iParkingPay) {
        super(context, list, layoutId);
        this.iParkingPay=iParkingPay;
        this.context=context;
    }

    @Override
    public void convert(ViewHolderRecyc holder, PropertyPayBean model) {

    }
}

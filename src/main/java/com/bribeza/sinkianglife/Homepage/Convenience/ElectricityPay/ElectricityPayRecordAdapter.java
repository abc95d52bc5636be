/*
 * Binds each payment record to a list row, showing its success time and its paid amount with a
 * leading plus sign. The rows come from the list that the activity fills in PayRecordEvent, which
 * holds at most one record.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.ElectricityPay;

import android.content.Context;

import com.bribeza.sinkianglife.Homepage.Convenience.WaterPay.PayRecordBean;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.CommonRecycAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolderRecyc;

import java.util.List;

public class ElectricityPayRecordAdapter extends CommonRecycAdapter<PayRecordBean> {

    public ElectricityPayRecordAdapter(Context context, List<PayRecordBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolderRecyc holder, PayRecordBean model) {
        holder.setText(R.id.item_text_time,model.getPaySuccessTime());
        holder.setText(R.id.item_text_money,"+"+model.getPaymentAmount());
    }
}

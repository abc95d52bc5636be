/*
 * Binds PayRecordBean rows to the gas record item layout. Each row shows the payment time and the
 * payment amount followed by 元, joined by string concatenation.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.GasPay;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeza.sinkianglife.Homepage.Convenience.WaterPay.PayRecordBean;
import com.bribeza.sinkianglife.R;

import java.util.List;

public class GasPayRecordAdapter extends BaseQuickAdapter<PayRecordBean, BaseViewHolder> {

    public GasPayRecordAdapter(int layoutResId, List<PayRecordBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayRecordBean item) {
        helper.setText(R.id.item_gas_record_tv_date,item.getPaySuccessTime());
        helper.setText(R.id.item_gas_record_tv_money,item.getPaymentAmount()+"元");
    }
}

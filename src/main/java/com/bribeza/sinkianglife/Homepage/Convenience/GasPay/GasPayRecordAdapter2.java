/*
 * Binds GasListBean rows with the same item layout and view ids as GasPayRecordAdapter, showing
 * the payment time and the amount with 元. GasPayActivity uses this adapter for its record list.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.GasPay;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeza.sinkianglife.R;

import java.util.List;

public class GasPayRecordAdapter2 extends BaseQuickAdapter<GasListBean, BaseViewHolder> {

    public GasPayRecordAdapter2(int layoutResId, List<GasListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GasListBean item) {
        helper.setText(R.id.item_gas_record_tv_date,item.getPaySuccessTime());
        helper.setText(R.id.item_gas_record_tv_money,item.getPaymentAmount()+"元");
    }
}

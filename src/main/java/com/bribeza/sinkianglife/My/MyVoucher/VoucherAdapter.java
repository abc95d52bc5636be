/*
 * Binds each of the user's coupons to a list row: its name, its invalid time and its amount.
 */
package com.bribeza.sinkianglife.My.MyVoucher;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.common.VoucherBean;

import java.util.List;

public class VoucherAdapter extends BaseQuickAdapter<VoucherBean,BaseViewHolder> {

    public VoucherAdapter(List<VoucherBean> data) {
        super(R.layout.item_my_voucher, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VoucherBean item) {
        helper.setText(R.id.item_voucher_name, item.getScoreName());
        helper.setText(R.id.item_voucher_end_time, item.getScoreInvalidTime());
        // The amount is shown through String.valueOf, with no currency format applied.
        helper.setText(R.id.item_voucher_fee, String.valueOf(item.getScoreAmount()));
    }

}

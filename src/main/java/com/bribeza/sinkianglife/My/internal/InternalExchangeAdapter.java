/*
 * Binds each exchange record to an item_internal_exchange row, showing a coupon title with its
 * expiry time, the exchange time and the points spent.
 */
package com.bribeza.sinkianglife.My.internal;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.common.IntegralRecordBean;

import java.util.List;

public class InternalExchangeAdapter extends BaseQuickAdapter<IntegralRecordBean, BaseViewHolder> {
    public InternalExchangeAdapter(List<IntegralRecordBean> data) {
        super(R.layout.item_internal_exchange, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralRecordBean item) {
        // The score name is followed by a fixed suffix and the coupon expiry from
        // getYhqInvalidTime; points are shown without a sign.
        helper.setText(R.id.item_internal_exchange_title, item.getScoreName() + "元优惠券，有效期至" + item.getYhqInvalidTime());
        helper.setText(R.id.item_internal_exchange_time, "兑换时间：" + item.getCreateTime());
        helper.setText(R.id.item_internal_exchange_internalNum, item.getUseScore() + "积分");
    }
}

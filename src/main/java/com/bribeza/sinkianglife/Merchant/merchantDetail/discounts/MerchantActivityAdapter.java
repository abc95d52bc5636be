/*
 * Binds each merchant activity into a row of the layout the caller supplies, showing only its
 * activity content text.
 */
package com.bribeza.sinkianglife.Merchant.merchantDetail.discounts;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeza.sinkianglife.R;

import java.util.List;

public class MerchantActivityAdapter extends BaseQuickAdapter<MerchantActivityResponse,BaseViewHolder> {
    public MerchantActivityAdapter(int layoutResId, @Nullable List<MerchantActivityResponse> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MerchantActivityResponse item) {
        // The row layout must contain item_merchant_coupon_tv_content.
        helper.setText(R.id.item_merchant_coupon_tv_content,item.getActivityContent());
    }
}

/*
 * Binds each GoodsBean in the order list to an item_goods_confirm row, showing its name, its count
 * after "×" and its rebate price after "￥".
 */
package com.bribeza.sinkianglife.Shop.shopDetail.confirm.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Shop.shopDetail.shopGoods.GoodsBean;
import com.bribeza.sinkianglife.Utils.LittleUtils;

import java.util.List;

public class CommitOrderGoodsAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {

    public CommitOrderGoodsAdapter(List<GoodsBean> data) {
        super(R.layout.item_goods_confirm, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean item) {
        helper.setText(R.id.item_goods_confirm_tv_name,item.getGoodsName());
        helper.setText(R.id.item_goods_confirm_tv_number,"×"+item.getCount());
        // The rebate price is shown, and its formatting is left to LittleUtils.doubleToString.
        helper.setText(R.id.item_goods_confirm_tv_price,"￥"+LittleUtils.doubleToString(item.getGoodsRebatePrice()));
    }
}

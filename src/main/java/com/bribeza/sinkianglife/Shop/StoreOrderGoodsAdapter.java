/*
 * Binds each ordered goods item to an item_details_order row, showing its name, quantity and
 * money.
 */
package com.bribeza.sinkianglife.Shop;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.common.OrderGoodsBean;

import java.util.List;

public class StoreOrderGoodsAdapter  extends BaseQuickAdapter<OrderGoodsBean, BaseViewHolder> {
    public StoreOrderGoodsAdapter(List<OrderGoodsBean> data) {
        super(R.layout.item_details_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderGoodsBean item) {
        helper.setText(R.id.item_details_tv_name, item.getGoodsName());
        // The quantity is shown with an "x" prefix, so 3 becomes "x3".
        helper.setText(R.id.item_details_tv_number,"x"+item.getGoodsNum());
        // The money text is the "￥" sign followed by the value formatted by
        // LittleUtils.doubleToString.
        helper.setText(R.id.item_details_tv_money,"￥"+ LittleUtils.doubleToString(item.getGoodsTotalPrice()*item.getGoodsNum()));
    }
}

/*
 * Adapts a list of string maps into item_details_order rows, showing the "name" value and the
 * "price" value prefixed with a yuan sign.
 */
package com.bribeza.sinkianglife.Merchant;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeza.sinkianglife.R;

import java.util.List;
import java.util.Map;

public class MerchantOrderGoodsAdapter extends BaseQuickAdapter<Map<String,String>, BaseViewHolder> {
    public MerchantOrderGoodsAdapter(List<Map<String, String>> data) {
        super(R.layout.item_details_order, data);
    }
    
    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> item) {
        helper.setText(R.id.item_details_tv_name,item.get("name"));
        // A missing "price" key yields null, and string concatenation shows it as the text "null".
        helper.setText(R.id.item_details_tv_money,"￥"+item.get("price"));
    }
}

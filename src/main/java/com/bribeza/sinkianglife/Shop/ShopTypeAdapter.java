/*
 * Binds each string in its list to the type_tv text of an item_shop_type row.
 */
package com.bribeza.sinkianglife.Shop;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeza.sinkianglife.R;

import java.util.List;

public class ShopTypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ShopTypeAdapter(List<String> data) {
        super(R.layout.item_shop_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.type_tv,item);
    }
}

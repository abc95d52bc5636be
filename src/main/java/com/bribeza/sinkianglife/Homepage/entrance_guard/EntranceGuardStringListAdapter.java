/*
 * Binds a plain list of strings to rows of the item_entrance_guard layout, showing each string
 * unchanged in the row's text view, for lists that need no wrapper type.
 */
package com.bribeza.sinkianglife.Homepage.entrance_guard;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeza.sinkianglife.R;

import java.util.List;

public class EntranceGuardStringListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public EntranceGuardStringListAdapter(List<String> data) {
        super(R.layout.item_entrance_guard, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.item_shop_goods_type_tv, item);
    }
}

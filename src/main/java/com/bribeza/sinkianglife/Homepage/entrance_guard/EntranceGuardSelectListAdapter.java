/*
 * Binds a list of EntranceGuardSelectResponse items to rows of the item_entrance_guard layout,
 * showing the value returned by each item's getKey() in the row's single text view.
 */
package com.bribeza.sinkianglife.Homepage.entrance_guard;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeza.sinkianglife.R;

import java.util.List;

public class EntranceGuardSelectListAdapter extends BaseQuickAdapter<EntranceGuardSelectResponse, BaseViewHolder> {

    public EntranceGuardSelectListAdapter(List<EntranceGuardSelectResponse> data) {
        super(R.layout.item_entrance_guard, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EntranceGuardSelectResponse item) {
        helper.setText(R.id.item_shop_goods_type_tv, item.getKey());
    }
}

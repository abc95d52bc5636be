/*
 * Binds a list of population-type entries to rows of the item_entrance_guard layout, putting each
 * entry's population name into the item_shop_goods_type_tv text view; the constructor's list
 * becomes the adapter's data.
 */
package com.bribeza.sinkianglife.Homepage.entrance_guard;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeza.sinkianglife.R;

import java.util.List;

public class EntranceGuardPopulationListAdapter extends BaseQuickAdapter<EntranceGuardPopulationTypeResponse, BaseViewHolder> {

    public EntranceGuardPopulationListAdapter(List<EntranceGuardPopulationTypeResponse> data) {
        super(R.layout.item_entrance_guard, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EntranceGuardPopulationTypeResponse item) {
        helper.setText(R.id.item_shop_goods_type_tv, item.getPopulationName());
    }
}

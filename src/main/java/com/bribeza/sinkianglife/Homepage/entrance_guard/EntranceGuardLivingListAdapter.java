/*
 * Binds a list of living-type entries to rows of the item_entrance_guard layout, showing each
 * entry's living name in the row's one text view; the list given to the constructor becomes the
 * adapter's data.
 */
package com.bribeza.sinkianglife.Homepage.entrance_guard;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeza.sinkianglife.R;

import java.util.List;

public class EntranceGuardLivingListAdapter extends BaseQuickAdapter<EntranceGuardLivingTypeResponse, BaseViewHolder> {

    public EntranceGuardLivingListAdapter(List<EntranceGuardLivingTypeResponse> data) {
        super(R.layout.item_entrance_guard, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EntranceGuardLivingTypeResponse item) {
        helper.setText(R.id.item_shop_goods_type_tv, item.getLivingName());
    }
}

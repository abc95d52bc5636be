/*
 * Binds a list of sex-type entries to rows of the item_entrance_guard layout, writing each entry's
 * sex name into item_shop_goods_type_tv; the other selection adapters here use the same row
 * layout.
 */
package com.bribeza.sinkianglife.Homepage.entrance_guard;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeza.sinkianglife.R;

import java.util.List;

public class EntranceGuardSexListAdapter extends BaseQuickAdapter<EntranceGuardSexTypeResponse, BaseViewHolder> {

    public EntranceGuardSexListAdapter(List<EntranceGuardSexTypeResponse> data) {
        super(R.layout.item_entrance_guard, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EntranceGuardSexTypeResponse item) {
        helper.setText(R.id.item_shop_goods_type_tv, item.getSexName());
    }
}

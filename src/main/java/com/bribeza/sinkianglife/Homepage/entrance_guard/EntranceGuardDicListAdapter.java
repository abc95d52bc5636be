/*
 * Binds each EntranceGuardDicResponse's name into the same item_entrance_guard row and text view
 * that EntranceGuardAreaListAdapter uses, so dictionary entries and areas look alike in a list.
 */
package com.bribeza.sinkianglife.Homepage.entrance_guard;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeza.sinkianglife.R;

import java.util.List;

public class EntranceGuardDicListAdapter extends BaseQuickAdapter<EntranceGuardDicResponse, BaseViewHolder> {
    public EntranceGuardDicListAdapter(List<EntranceGuardDicResponse> data) {
        super(R.layout.item_entrance_guard, data);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, EntranceGuardDicResponse item) {
        helper.setText(R.id.item_shop_goods_type_tv,item.getName());
    }
}

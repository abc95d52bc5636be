/*
 * Renders each area as one item_entrance_guard row that shows only its area_name.
 * EntranceGuardDialog builds one over its province, city or district list each time a picker popup
 * opens.
 */
package com.bribeza.sinkianglife.Homepage.entrance_guard;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeza.sinkianglife.R;

import java.util.List;

public class EntranceGuardAreaListAdapter extends BaseQuickAdapter<EntranceGuardAreaResponse, BaseViewHolder> {

    public EntranceGuardAreaListAdapter(List<EntranceGuardAreaResponse> data) {
        super(R.layout.item_entrance_guard, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EntranceGuardAreaResponse item) {
        helper.setText(R.id.item_shop_goods_type_tv,item.getArea_name());
    }
}

/*
 * Binds HouseSelectItemRequest entries to item_house_select rows. Each row shows the item's text,
 * and its check image is visible only while the item's is_checked flag is true. A row's mark
 * therefore follows the flag each time the row is bound.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.rentBuyHouse;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeza.sinkianglife.R;

import java.util.List;

public class HouseSelectAdapter extends BaseQuickAdapter<HouseSelectItemRequest, BaseViewHolder> {

    public HouseSelectAdapter(List<HouseSelectItemRequest> data) {
        super(R.layout.item_house_select, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseSelectItemRequest item) {
        helper.setText(R.id.house_select_tv, item.getText());
        helper.setVisible(R.id.house_select_iv, item.isIs_checked());
    }
}

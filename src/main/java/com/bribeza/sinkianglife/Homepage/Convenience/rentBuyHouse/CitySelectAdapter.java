/*
 * Binds a list of HouseSelectItemRequest entries to item_city_dropdown_select rows. Each row gets
 * the item's text in the view with that same id. The checked flag and id are not used here.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.rentBuyHouse;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeza.sinkianglife.R;

import java.util.List;

public class CitySelectAdapter extends BaseQuickAdapter<HouseSelectItemRequest, BaseViewHolder> {

    public CitySelectAdapter(List<HouseSelectItemRequest> data) {
        super(R.layout.item_city_dropdown_select, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseSelectItemRequest item) {

        helper.setText(R.id.item_city_dropdown_select, item.getText());
    }
}

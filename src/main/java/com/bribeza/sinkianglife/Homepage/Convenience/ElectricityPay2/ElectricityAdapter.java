package com.bribeza.sinkianglife.Homepage.Convenience.ElectricityPay2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeza.sinkianglife.R;

import java.util.List;
import java.util.Map;

/**
 * Shows the cached electricity accounts ("account", "name", "time" of each map) in the water record
 * row layout. The list is ElectricityPayFirstActivity's, which refills it and notifies.
 */
public class ElectricityAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {
    public ElectricityAdapter(int layoutResId, List<Map<String, String>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> item) {
        helper.setText(R.id.item_water_record_tv_neea, item.get("account"))
                .setText(R.id.item_water_record_tv_username, item.get("name"))
                .setText(R.id.item_water_record_tv_time, item.get("time"));
    }
}

/*
 * Binds each history map from the activity's shared list to an item_car_history row, showing its
 * "license" and "time" values; the "colour" value is not displayed.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.Parking;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeza.sinkianglife.R;

import java.util.List;
import java.util.Map;

public class ParkHistoryAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {

    public ParkHistoryAdapter(List<Map<String, String>> data) {
        super(R.layout.item_car_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> item) {
        helper.setText(R.id.item_car_name, item.get("license"));
        helper.setText(R.id.item_car_time, item.get("time"));
    }
}

/*
 * Binds each ParkingLotResponse's pack name into an item_park_pop row and registers the row's
 * item_park_pop_ll view for child clicks, so the adapter's child-click listener receives taps.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.Parking;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeza.sinkianglife.R;

import java.util.List;

public class ParkPopAdapter extends BaseQuickAdapter<ParkingLotResponse, BaseViewHolder> {

    public ParkPopAdapter(List<ParkingLotResponse> data) {
        super(R.layout.item_park_pop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ParkingLotResponse item) {
        helper.setText(R.id.item_park_pop_name, item.getPackName());
        helper.addOnClickListener(R.id.item_park_pop_ll);
    }
}

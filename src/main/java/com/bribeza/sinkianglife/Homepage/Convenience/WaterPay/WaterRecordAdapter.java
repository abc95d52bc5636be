/*
 * Binds each WaterRecordBean of the local account history into item_water_record, showing its
 * neea, username and stored time text.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.WaterPay;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeza.sinkianglife.R;

import java.util.List;

public class WaterRecordAdapter extends BaseQuickAdapter<WaterRecordBean, BaseViewHolder> {
    public WaterRecordAdapter(int layoutResId, List<WaterRecordBean> data) {
        super(layoutResId, data);
    }

    /**
     * Shows the stored time string as read, not the parsed milliseconds that are used for sorting.
     */
    @Override
    protected void convert(BaseViewHolder helper, WaterRecordBean item) {
        helper.setText(R.id.item_water_record_tv_neea,item.getNeea())
                .setText(R.id.item_water_record_tv_username,item.getUsername())
                .setText(R.id.item_water_record_tv_time,item.getTime());
    }
}

/*
 * Adapter for the customer entries shown on the detail screen; convert binds nothing, so each row
 * shows only the item_record_repair layout.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.OnlineRepairs.RepairsRecord;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RepairsRecordDetailItemAdapter extends BaseQuickAdapter<RepairRecordResponse.ListBean.CustomerBean, BaseViewHolder> {
    public RepairsRecordDetailItemAdapter(int layoutResId, List<RepairRecordResponse.ListBean.CustomerBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RepairRecordResponse.ListBean.CustomerBean item) {
    }

}

/*
 * Binds each points record to an item_internal_detail row, showing a label chosen by logType, the
 * creation time and the score with a sign.
 */
package com.bribeza.sinkianglife.My.internal;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.common.IntegralRecordBean;

import java.util.List;

public class InternalDetailAdapter extends BaseQuickAdapter<IntegralRecordBean, BaseViewHolder> {

    public InternalDetailAdapter(List<IntegralRecordBean> data) {
        super(R.layout.item_internal_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralRecordBean item) {
        // logType 2 gets a fixed label, while 1 and -1 show the record's score name; any other
        // value sets no label.
        switch (item.getLogType()){
            case 2:      // 2:订单
                helper.setText(R.id.payType, "订单");
                break;
            case 1:      // 1:获得；
            case -1:     // -1:兑换；
                helper.setText(R.id.payType, item.getScoreName());
                break;
        }
        helper.setText(R.id.time, item.getCreateTime());
        // Only 1 gets "+" and only -1 gets "-"; every other type, including 2, shows the bare
        // number. For example, logType -1 with useScore 50 gives "-50积分".
        if(item.getLogType() == 1){
            helper.setText(R.id.integral_num, "+" + item.getUseScore() + "积分");
        }
        else if(item.getLogType() == -1){
            helper.setText(R.id.integral_num, "-" + item.getUseScore() + "积分");
        }
        else{
            helper.setText(R.id.integral_num, item.getUseScore() + "积分");
        }
    }

}

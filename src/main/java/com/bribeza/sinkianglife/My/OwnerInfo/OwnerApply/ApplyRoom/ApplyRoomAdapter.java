/*
 * Shows each ApplyRoomResponse as its name in tv_name inside a BaseQuickAdapter list. Taps are
 * handled by the item click listener that ApplyRoomActivity sets.
 */
package com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyRoom;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeza.sinkianglife.R;

import java.util.List;

public class ApplyRoomAdapter extends BaseQuickAdapter<ApplyRoomResponse,BaseViewHolder> {
    /**
     *
     * @param layoutResId 布局
     * @param data        数据
     */
    public ApplyRoomAdapter(int layoutResId, List<ApplyRoomResponse> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplyRoomResponse item) {
        helper.setText(R.id.tv_name,String.valueOf(item.getName()));
    }
}

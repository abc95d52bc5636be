/*
 * Binds community notices into the fixed notice row layout, showing only each item's title and
 * creation time, with no image, so the caller passes just the data list.
 */
package com.bribeza.sinkianglife.Homepage;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeza.sinkianglife.R;

import java.util.List;

public class CommunityNoticeAdapter extends BaseQuickAdapter<CommunityManageBean, BaseViewHolder> {
    public CommunityNoticeAdapter(@Nullable List<CommunityManageBean> data) {
        super(R.layout.item_notice, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, CommunityManageBean item) {
     helper.setText(R.id.item_notice_tv_title,item.getTitle());
     helper.setText(R.id.item_notice_tv_time,item.getCreatedAt());
    }
}

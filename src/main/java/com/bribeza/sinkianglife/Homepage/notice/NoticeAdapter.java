/*
 * Binds each notice row to a list item: BaseQuickAdapter inflates layoutResId for each row and
 * calls convert with the matching ListBean.
 */
package com.bribeza.sinkianglife.Homepage.notice;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeza.sinkianglife.R;

import java.util.List;

/**
 * 公告列表：标题和时间
 */
public class NoticeAdapter extends BaseQuickAdapter<NoticeBean.ListBean, BaseViewHolder> {

    public NoticeAdapter(int layoutResId, List<NoticeBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeBean.ListBean item) {
        helper.setText(R.id.item_notice_tv_title, item.getTitle());
        helper.setText(R.id.item_notice_tv_time, item.getTime());
    }
}

/*
 * Adapter that inflates item_msg_comment for each CommentBean; convert binds no fields, so every
 * row shows the layout exactly as inflated.
 */
package com.bribeza.sinkianglife.My.Msg.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeza.sinkianglife.R;

import java.util.List;

/**
 * 评论 Adapter
 */
public class CommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {


    public CommentAdapter(List<CommentBean> data) {
        super(R.layout.item_msg_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
    }


}

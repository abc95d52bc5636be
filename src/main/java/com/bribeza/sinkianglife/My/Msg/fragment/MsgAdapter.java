/*
 * Binds each message row from a MsgBean: a title chosen from msgType, the content, the creation
 * time and an unread flag.
 */
package com.bribeza.sinkianglife.My.Msg.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeza.sinkianglife.R;

import java.util.List;

public class MsgAdapter extends BaseQuickAdapter<MsgBean, BaseViewHolder> {
    public MsgAdapter(List<MsgBean> data) {
        super(R.layout.item_msg, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgBean item) {
//      -1店铺 0系统
        String msgTitle = "未知消息";
        // msgType values 1, 2, 3, -1 and 0 each get a fixed title; any other value keeps the
        // default title set just above.
        switch (item.getMsgType()) {
            case 1:
                msgTitle = "商家消息";
                break;
            case 2:
                msgTitle = "评论消息";
                break;
            case 3:
                msgTitle = "订单消息";
                break;
            case -1:
                msgTitle = "店铺消息";
                break;
            case 0:
                msgTitle = "系统消息";
                break;
        }

        // The flag shows only when isRead is -1, the value the fragments change to 1 when a row is
        // tapped.
        if (item.getIsRead()==-1) {
            helper.setVisible(R.id.item_msg_flag, true);
        } else {
            helper.setVisible(R.id.item_msg_flag, false);
        }


        helper.setText(R.id.item_msg_title, msgTitle);
        helper.setText(R.id.item_msg_content, item.getContent());
        helper.setText(R.id.item_msg_time, item.getCreateTime());
    }
}

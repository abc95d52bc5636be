/*
 * Shows comment lines as ready-styled text, one per row. Each row's text view gets a
 * `LinkMovementMethod`, so clickable spans inside the text respond to taps. When `isNeedFour` is
 * set, the item count is capped to show a short preview.
 */
package com.bribeza.sinkianglife.Social;

import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeza.sinkianglife.R;

import java.util.List;

/**
 * 评论列表适配器
 */
public class SocialItemCommentAdapter extends BaseQuickAdapter<SpannableString, BaseViewHolder> {
    private List<SpannableString> list;
    TextView textView;
    private boolean isNeedFour;

    public SocialItemCommentAdapter(List<SpannableString> data, boolean isNeedFour) {
        super(R.layout.item_social_comment, data);
        list = data;
        this.isNeedFour = isNeedFour;
    }

    @Override
    protected void convert(BaseViewHolder helper, SpannableString item) {
        helper.setText(R.id.comment_tv, item);
        textView = helper.getView(R.id.comment_tv);
        textView.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    public int getItemCount() {
        // Example: 7 comments with the flag set show 4 rows, while 2 comments show 2.
        if (isNeedFour) {
            return Math.min(list.size(), 4);
        }
        return list.size();
    }
}

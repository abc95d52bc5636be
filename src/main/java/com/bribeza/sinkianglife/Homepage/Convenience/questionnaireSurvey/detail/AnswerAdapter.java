/*
 * Renders one question's answer options, each with an icon showing whether it is selected. When
 * the adapter is built as clickable, a tap on an option is reported with its position through the
 * listener installed by setCommonClickListener.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.questionnaireSurvey.detail;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bribeza.sinkianglife.Homepage.Convenience.questionnaireSurvey.AnswerBean;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.CommonRecycAdapter;
import com.bribeza.sinkianglife.common.CommonClickListener;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolderRecyc;

import java.util.List;

public class AnswerAdapter extends CommonRecycAdapter<AnswerBean> {

    private CommonClickListener commonClickListener;
    /**
     * Fixed at construction. When false, convert attaches no click listener, so options cannot be
     * tapped.
     */
    private boolean clickable;
    public AnswerAdapter(Context context, List<AnswerBean> data, int layoutItemId, boolean clickable) {
        super(context, data, layoutItemId);
        this.clickable = clickable;
    }

    @Override
    public void convert(ViewHolderRecyc holder, AnswerBean item) {
        ImageView answerStatusImg = (ImageView) holder.getView(R.id.item_answer_img);
        // isAnswer 0 shows the unselected icon and 1 shows the selected one. Other values leave
        // the image as it was.
        if (item.getIsAnswer() == 0) {
            answerStatusImg.setImageResource(R.mipmap.img_agreed);
        } else if (item.getIsAnswer() == 1) {
            answerStatusImg.setImageResource(R.mipmap.img_agreed_blue);
        }
        holder.setText(R.id.item_answer_content, item.getAnswer());
        if (clickable) {
            holder.getView(R.id.item_answer_view).setOnClickListener(v -> {
                // The listener may be null until setCommonClickListener is called; taps before
                // that are ignored.
                if (commonClickListener != null) {
                    commonClickListener.onClick(v, holder.getAdapterPosition());
                }
            });
        }
    }
    public void setCommonClickListener(CommonClickListener commonClickListener) {
        this.commonClickListener = commonClickListener;
    }
}

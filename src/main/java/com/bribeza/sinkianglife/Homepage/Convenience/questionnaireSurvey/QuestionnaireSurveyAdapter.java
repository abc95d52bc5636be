/*
 * Binds each survey entry to a row that shows its title, tagged as a vote or a questionnaire by
 * questionType, and its creation time. Row taps go to the supplied listener along with the row's
 * adapter position.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.questionnaireSurvey;

import android.content.Context;
import android.view.View;

import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.CommonRecycAdapter;
import com.bribeza.sinkianglife.common.CommonClickListener;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolderRecyc;

import java.util.List;

public class QuestionnaireSurveyAdapter extends CommonRecycAdapter<QuestionnaireSurveyBean> {

    private CommonClickListener commonClickListener;

    public QuestionnaireSurveyAdapter(Context context, List<QuestionnaireSurveyBean> data, int layoutItemId, CommonClickListener commonClickListener) {
        super(context, data, layoutItemId);
        this.commonClickListener = commonClickListener;
    }

    @Override
    public void convert(ViewHolderRecyc holder, QuestionnaireSurveyBean item) {
        // questionType 1 gets the vote tag and -1 gets the questionnaire tag. Any other value
        // leaves the title view's text untouched.
        if (item.getQuestionType() == 1) {
            holder.setText(R.id.item_questionnaire_title_name, "【投票】" + item.getTitle());
        } else if (item.getQuestionType() == -1) {
            holder.setText(R.id.item_questionnaire_title_name, "【问卷】" + item.getTitle());
        }
        holder.setText(R.id.item_questionnaire_time, item.getCreateTime());
        // The position is read from the holder when the tap happens, not captured at bind time, so
        // it reflects where the row currently sits.
        holder.getView(R.id.item_questionnaire_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commonClickListener != null) {
                    commonClickListener.onClick(v, holder.getAdapterPosition());
                }
            }
        });
    }
}

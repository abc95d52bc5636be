/*
 * Renders each question as a title, marked single or multiple choice, above a nested list of its
 * answers. On every bind it builds a new AnswerAdapter over that question's own answer list and
 * passes its clickable flag down. It turns option taps into (answerPosition, questionPosition)
 * callbacks on AnswerChoiceListener, which the detail activity uses to change selection state and
 * refresh.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.questionnaireSurvey.detail;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bribeza.sinkianglife.Homepage.Convenience.questionnaireSurvey.AnswerBean;
import com.bribeza.sinkianglife.Homepage.Convenience.questionnaireSurvey.QuestionBean;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.CommonRecycAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolderRecyc;

import java.util.List;

public class QuestionnaireSurveryDetailAdapter extends CommonRecycAdapter<QuestionBean> {

    private AnswerChoiceListener answerChoiceListener;
    private boolean clickable;

    public QuestionnaireSurveryDetailAdapter(Context context, List<QuestionBean> data, int layoutItemId, boolean clickable) {
        super(context, data, layoutItemId);
        this.clickable = clickable;
    }

    @Override
    public void convert(ViewHolderRecyc holder, QuestionBean item) {
        // isAlone -1 appends the multiple-choice marker and 1 appends the single-choice marker.
        // Other values leave the title view unchanged.
        int isAlone = item.getIsAlone();
        if (isAlone == -1) {
            holder.setText(R.id.item_question_title, item.getQuestionTitle() + "（多选）");
        } else if (isAlone == 1) {
            holder.setText(R.id.item_question_title, item.getQuestionTitle() + "（单选）");
        }
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.item_answer_recyclerView);
        List<AnswerBean> answerLists = item.getAnswerLists();

        // A new layout manager and inner adapter are created on every bind. The inner adapter
        // wraps the question's own AnswerBean list, so selection changes appear once the outer
        // adapter rebinds the row.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        AnswerAdapter answerAdapter = new AnswerAdapter(getContext(), answerLists, R.layout.item_question_answer, clickable);
        recyclerView.setAdapter(answerAdapter);
        answerAdapter.setCommonClickListener((view, position) -> {
            if (answerChoiceListener != null) {
                // The answer index comes from the inner adapter and the question index from the
                // outer holder, both read at tap time. For example, tapping the third option of
                // the second question reports (2, 1).
                answerChoiceListener.onAnswerChoiceClick(position, holder.getAdapterPosition());
            }
        });
        answerAdapter.notifyDataSetChanged();
    }
    public interface AnswerChoiceListener {
        void onAnswerChoiceClick(int answerPosition, int questionPosition);
    }

    public void setAnswerChoiceListener(AnswerChoiceListener answerChoiceListener) {
        this.answerChoiceListener = answerChoiceListener;
    }
}

/*
 * Shows one survey's questions taken from the intent, lets the user pick answers if the survey is
 * not yet answered, and submits the picks as JSON. initView reads the bean and type, sets the
 * title and button text, and decides whether options are clickable from the bean's isAnswer. It
 * then copies the questions into list and wires a choice listener that flips isAnswer on
 * AnswerBean objects in place. Selection state lives only in those shared AnswerBean objects.
 * initEvent's submit handler gathers every option with isAnswer 1, serializes them with Gson and
 * posts them through commitAnswer. commitAnswer shows a blocking dialog and closes the screen on
 * success.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.questionnaireSurvey.detail;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bribeza.sinkianglife.Homepage.Convenience.questionnaireSurvey.AnswerBean;
import com.bribeza.sinkianglife.Homepage.Convenience.questionnaireSurvey.QuestionBean;
import com.bribeza.sinkianglife.Homepage.Convenience.questionnaireSurvey.QuestionnaireSurveyBean;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@ContentView(R.layout.activity_questionnaire_survey_detail)
public class QuestionnaireSurveyDetailActivity extends MyActivity {

    @ViewInject(R.id.question_detail_recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.question_detail_commitBtn)
    TextView commitBtn;
    @ViewInject(R.id.question_detail_refreshLayout)
    SmartRefreshLayout refreshLayout;
    private QuestionnaireSurveyBean bean;
    /**
     * Read from the extra: 1 means vote and -1 means questionnaire. A missing extra gives 0, which
     * leaves the title and button text as the layout defines them.
     */
    private int questionType;
    private List<QuestionBean> list;
    private QuestionnaireSurveryDetailAdapter adapter;
    /**
     * Stays true whenever isAnswer is negative, because neither branch below matches such a value.
     */
    private boolean isClickable = true;
    private ProgressDialog progressDialog;

    @Override
    public void initView() {
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        bean = (QuestionnaireSurveyBean) getIntent().getSerializableExtra("projects");
        questionType = getIntent().getIntExtra("questionType", 0);
        if (questionType == 1) {
            LittleUtils.setsimpletitlebar(this, "在线投票");
            commitBtn.setText("提交投票");
        } else if (questionType == -1) {
            LittleUtils.setsimpletitlebar(this, "问卷调查");
            commitBtn.setText("提交问卷");
        }
        // A null bean maps to -1. Then no branch runs, so the button keeps its layout visibility
        // and options stay clickable.
        int isAnswer = bean != null ? bean.getIsAnswer() : -1;
        if (isAnswer == 0) {
            commitBtn.setVisibility(View.VISIBLE);
            isClickable = true;
        } else if (isAnswer > 0) {
            commitBtn.setVisibility(View.GONE); // 已投票，不允许再投票
            isClickable = false;
        }
        // Both gestures are disabled, so the refresh layout serves only as a container here.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        list = new ArrayList<>();
        if (bean != null) {
            // Copies the references, so the AnswerBean objects changed by selection are the same
            // ones held in the bean.
            list.addAll(bean.getQuestionContentLists());
        }
        // isClickable is captured at construction; changing the field afterwards does not reach
        // the adapter.
        adapter = new QuestionnaireSurveryDetailAdapter(this, list, R.layout.item_questionnaire_survey_detail, isClickable);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setAnswerChoiceListener((answerPosition, questionPosition) -> {
            // The loop acts only on index questionPosition. An out-of-range position such as -1
            // changes nothing.
            for (int i = 0; i < list.size(); i++) {
                if (i == questionPosition) {
                    QuestionBean questionBean = list.get(i);
                    int isAlone = questionBean.getIsAlone();
                    List<AnswerBean> answerLists = questionBean.getAnswerLists();
                    // 多选
                    if (isAlone == -1) {
                        // Multiple choice toggles only the tapped option between 0 and 1; the
                        // other options keep their state.
                        for (int j = 0; j < answerLists.size(); j++) {
                            if (j == answerPosition) {
                                int isAnswer1 = answerLists.get(j).getIsAnswer();
                                if (isAnswer1 == 0) { //未选择
                                    answerLists.get(j).setIsAnswer(1);
                                } else if (isAnswer1 == 1) { //已选择
                                    answerLists.get(j).setIsAnswer(0);
                                }
                            }
                        }
                    } else if (isAlone == 1) { // 单选
                        // Single choice clears every option and sets only the tapped one if it was
                        // 0. For example, [0,1,0] with a tap on index 2 becomes [0,0,1], while a
                        // tap on index 1 gives [0,0,0], so tapping the chosen option clears it.
                        for (int j = 0; j < answerLists.size(); j++) {
                            int isAnswer1 = answerLists.get(j).getIsAnswer();
                            if (isAnswer1 == 0) { // 未选择
                                if (j == answerPosition) { // 点了那个就会选择该答案
                                    answerLists.get(j).setIsAnswer(1);
                                } else { // 置为0
                                    answerLists.get(j).setIsAnswer(0);
                                }

                            } else if (isAnswer1 == 1) { // 已选择
                                answerLists.get(j).setIsAnswer(0);
                            }
                        }
                    }
                }
            }
            // Refreshing the outer adapter rebinds every question, which rebuilds the nested
            // adapters so the new icons show.
            adapter.notifyDataSetChanged();
        });
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initEvent() {
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilt on every click from the current selection state.
                List<CommitAnswerBean> answerBeanList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    QuestionBean questionBean = list.get(i);
                    List<AnswerBean> answerLists = questionBean.getAnswerLists();
                    for (int j = 0; j < answerLists.size(); j++) {
                        AnswerBean answerBean = answerLists.get(j);
                        // Only options marked 1 are sent. With nothing selected, Gson produces an
                        // empty JSON array and that is still posted.
                        if (answerBean.getIsAnswer() == 1) {
                            int answerId = answerBean.getId();
                            Log.e("TAG", "onClick: answerId = " + answerId);
                            CommitAnswerBean commitAnswerBean = new CommitAnswerBean();
                            commitAnswerBean.setAnswerId(answerId);
                            commitAnswerBean.setQuestionAnswer(answerBean.getAnswer());
                            commitAnswerBean.setQuestionContentId(answerBean.getQuestionContentId());
                            commitAnswerBean.setQuestionId(answerBean.getQuestionId());
                            answerBeanList.add(commitAnswerBean);
                        }
                    }
                }
                Gson gson = new Gson();
                String json = gson.toJson(answerBeanList);
                Log.e("TAG", "onClick: " + json);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                commitAnswer(body);
            }
        });
    }

    @Override
    public void initData() {

    }

    private void commitAnswer(RequestBody body) {
        // The dialog is created once and reused. It cannot be cancelled, so the user cannot
        // dismiss it while the request is pending.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("请稍等");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
        Disposable disposable = ApiUtil.getService(1).commitAnswer(body)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    // On success the screen closes, and the list screen's onResume reloads page 1.
                    // On failure the screen stays open with the selections intact, so the user can
                    // submit again.
                    progressDialog.dismiss();
                    if (response.isSuccess()) {
                        Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(this, response.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
        mDisposables.add(disposable);
    }
}

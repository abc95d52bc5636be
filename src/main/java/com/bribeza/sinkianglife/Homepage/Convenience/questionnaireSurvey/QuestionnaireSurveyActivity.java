/*
 * Shows a paged list of votes and questionnaires loaded from the server, and opens the detail
 * screen for the tapped entry. initView builds the adapter over a single shared list and hooks
 * pull-to-refresh and load-more; each of these adjusts pageNum and then calls the fetch. The fetch
 * sends pageNum with a page size of 10. On page 1 it replaces the list, and on later pages it
 * appends. It rolls pageNum back when a later page comes back empty or the request fails. Each
 * request's Disposable is added to mDisposables, which is inherited from MyActivity.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.questionnaireSurvey;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bribeza.sinkianglife.Homepage.Convenience.questionnaireSurvey.detail.QuestionnaireSurveyDetailActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.common.CommonClickListener;
import com.bribeza.sinkianglife.common.SpacesItemDecoration;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_questionnaire_survey)
public class QuestionnaireSurveyActivity extends MyActivity {

    @ViewInject(R.id.list_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @ViewInject(R.id.list_recyclerView)
    private RecyclerView recyclerView;
    /**
     * Backs the adapter, and the click handler indexes into it by position. The same instance is
     * only cleared and refilled, never reassigned, so the adapter always sees its current
     * contents.
     */
    private List<QuestionnaireSurveyBean> list;
    private QuestionnaireSurveyAdapter questionnaireSurveyAdapter;
    /**
     * 1-based page counter sent with each request. The refresh and load-more listeners, onResume
     * and the response callback all read and change it.
     */
    private int pageNum = 1;
    @Override
    public void initView() {
        // The inherited mDisposables is created here if absent, so the add() after each request
        // has a container.
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        LittleUtils.setsimpletitlebar(this, "问卷投票");
        list = new ArrayList<>();
        questionnaireSurveyAdapter = new QuestionnaireSurveyAdapter(this, list, R.layout.item_questionnaire_survey, new CommonClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(QuestionnaireSurveyActivity.this, QuestionnaireSurveyDetailActivity.class);
                // Sends the whole bean under "projects" and its type separately under
                // "questionType"; the detail screen reads both keys.
                intent.putExtra("projects", (Serializable) list.get(position));
                intent.putExtra("questionType", list.get(position).getQuestionType());
                startActivity(intent);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpacesItemDecoration(20));
        recyclerView.setAdapter(questionnaireSurveyAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances the page before the request. The response handler steps it back if that
                // page turns out empty or the call fails.
                pageNum++;
                getQuestionnaireSurveys();
                // The load indicator is closed at once, without waiting for the asynchronous
                // request to finish.
                refreshLayout.finishLoadMore(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the response handler clear the list before adding rows.
                pageNum = 1;
                getQuestionnaireSurveys();
                refreshLayout.finishRefresh(true);
            }
        });
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the return from a submitted detail, starting again
        // from page 1.
        pageNum = 1;
        getQuestionnaireSurveys();
    }

    private void getQuestionnaireSurveys() {
        // All query values are sent as strings, and the page size is fixed at 10.
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", "10");
        getQuestionnaireSurveys(map);
    }

    private void getQuestionnaireSurveys(Map<String ,String> map) {
        Disposable disposable = ApiUtil.getService(1).getQuestionnaireSurveys(map)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        List<QuestionnaireSurveyBean> rows = response.getRows();
                        // A null rows list leaves both the list and pageNum unchanged.
                        if (rows != null) {
                            // Page 1 replaces the contents, and later pages append. For example,
                            // if load-more moves pageNum to 3 and the server returns 0 rows,
                            // pageNum goes back to 2, so the next load-more asks for page 3 again.
                            if (pageNum == 1) {
                                list.clear();
                            } else {
                                if (rows.size() == 0) {
                                    pageNum--;
                                }
                            }
                            list.addAll(rows);
                            questionnaireSurveyAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        // On failure the counter steps back so the next load-more retries the same
                        // page. Page 1 is never decremented below 1.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                    }
                });
        mDisposables.add(disposable);
    }
}

/*
 * Lists community announcements in a paged, pull-to-refresh list. getNotice sends the current page
 * through BaseInternet with a NoticeEvent, and the result comes back to the NoticeEvent method.
 * That method stops both spinners and replaces or appends rows according to isRefresh. The refresh
 * and load-more listeners set isRefresh and page before each request, and tapping a row opens
 * NoticeDetailActivity with that row's id.
 */
package com.bribeza.sinkianglife.Homepage.notice;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bribeza.sinkianglife.R;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 社区公告
 */
@ContentView(R.layout.activity_notice)
public class NoticeActivity extends MyActivity {

    private List<NoticeBean.ListBean> data;

    /**
     * Page numbers start at zero here, unlike InfoActivity: the first request and every refresh
     * send page 0.
     */
    private int page;
    /**
     * Tells the event handler whether to clear the list before adding the returned rows. It is set
     * before each request is sent.
     */
    private boolean isRefresh;//是否刷新

    private NoticeAdapter adapter;

    @ViewInject(R.id.activity_notice_refreshLayout)
    private SmartRefreshLayout refreshLayout;

    @ViewInject(R.id.activity_notice_recyclerView)
    private RecyclerView recyclerView;


    @Override
    public void initView() {

        data = new ArrayList<>();

        page = 0;
        isRefresh = true;

        LittleUtils.setsimpletitlebar(this, "社区公告");
        adapter = new NoticeAdapter(R.layout.item_notice, data);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initEvent() {

        adapter.setOnItemClickListener((adapter, view, position) -> {
            startActivity(new Intent(this, NoticeDetailActivity.class).putExtra("id", data.get(position).getId()));
        });

        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            isRefresh = false;

            page++;

            getNotice();


        });
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            isRefresh = true;

            page = 0;

            getNotice();
        });

    }

    @Override
    public void initData() {
        getNotice();
    }

    /**
     * 获取公告
     */
    private void getNotice() {

        HashMap<String, String> map = new LinkedHashMap<>();

        map.put("page", String.valueOf(page));

        // The parsed NoticeBean comes back inside a NoticeEvent to the annotated handler below,
        // not as a return value.
        new BaseInternet().getData_Get("http://203.0.113.10:18000/transfer/API/notice/getUlist", map, NoticeBean.class, new NoticeEvent<>(), true);

    }

    /**
     * 接收Event
     *
     */
    @EventAnnotation
    public void NoticeEvent(NoticeEvent<NoticeBean> baseEvent) {

        // Both spinners are stopped on every result, whether it succeeded or failed.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();

        if (baseEvent.getCode() != 200) {
            // Only a failed load-more rolls the page back, for example from 2 to 1, so the next
            // load-more retries the same page. A failed refresh keeps page 0.
            if (!isRefresh && page > 0) {
                page--;
            }
            T.showShort(this, baseEvent.getMsg());
        } else {
            // A refresh replaces the rows, while load-more results are appended after the rows
            // already shown.
            if (isRefresh) {
                data.clear();
            }
            data.addAll(baseEvent.getData().getList());
            adapter.notifyDataSetChanged();
        }
    }

}

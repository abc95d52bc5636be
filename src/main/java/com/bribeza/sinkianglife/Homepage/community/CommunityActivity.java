/*
 * Shows a paged list of community activities with pull-to-refresh and load-more, and opens a
 * detail screen for a tapped item. initView builds one list that CommunityAdapter shares, and
 * initData fetches page 1. Both refresh gestures set page before calling getCommunityActiveData,
 * which builds the query and hands it to getCommunityManageList. Replies fill or extend the shared
 * list and notify the adapter, and each subscription is added to mDisposables.
 */
package com.bribeza.sinkianglife.Homepage.community;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bribeza.sinkianglife.Homepage.CommunityManageBean;
import com.bribeza.sinkianglife.Homepage.community.detail.CommunityDetailActivity;
import com.bribeza.sinkianglife.Homepage.info.InfoBean;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_community)
public class CommunityActivity extends MyActivity {
    @ViewInject(R.id.activity_community_recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.activity_community_refreshLayout)
    private SmartRefreshLayout refreshLayout;


    private List<InfoBean.ListBean> data;

    private List<CommunityManageBean> communityNewsList;
    private CommunityAdapter adapter;

    private int page;
    private boolean isRefresh;

    @Override
    public void initView() {
        // mDisposables is inherited; it is created here if still null because
        // getCommunityManageList adds to it on every request.
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        LittleUtils.setsimpletitlebar(this, "社区活动");


        page = 1;
        isRefresh = true;
        // The adapter keeps this same list instance, so the reply handler only changes it and
        // calls notifyDataSetChanged.
        communityNewsList = new ArrayList<>();
        adapter = new CommunityAdapter(this,R.layout.item_community,communityNewsList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void initEvent() {
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Load-more asks for the next page; its reply appends because it is not for page 1.
            page++;
            isRefresh = false;
            getCommunityActiveData();
            refreshLayout.finishLoadMore(true);
        });

        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Refresh restarts at page 1, so the reply clears the list before adding rows.
            page = 1;
            isRefresh = true;
            getCommunityActiveData();
            refreshLayout.finishRefresh(true);
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Position indexes communityNewsList directly. The extra key must match the one
            // CommunityDetailActivity reads with getSerializableExtra, so the bean has to be
            // Serializable.
            startActivity(new Intent(this, CommunityDetailActivity.class).putExtra("communityManageBean", communityNewsList.get(position)));
        });
    }

    @Override
    public void initData() {
        getCommunityActiveData();
    }


    private void getCommunityActiveData(){
        Map<String, String> requestMap = new HashMap<>();
        // pageNum follows the page counter. pageSize stays at 10, and mstates, mtype and the two
        // ordering parameters are sent unchanged on every call.
        requestMap.put("pageNum", String.valueOf(page));
        requestMap.put("pageSize", "10");
        requestMap.put("mstates", "1");
        requestMap.put("mtype", "3");
        requestMap.put("orderByColumn", "createTime");
        requestMap.put("isAsc", "desc");
        getCommunityManageList(requestMap);
    }

    /**
     * 获取社区信息管理列表
     */
    public void getCommunityManageList(Map<String, String> requestMap) {
        // Whether this is page 1 comes from the map's pageNum, not from isRefresh, so any caller
        // passing "1" gets a reply that replaces the list.
        final boolean firstPage = "1".equals(requestMap.get("pageNum"));
        Disposable disposable = ApiUtil.getService(1).getCommunityManageList(requestMap)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    // A failed reply or null rows leaves the list unchanged. A reply to a page-1
                    // request replaces the list; an empty page-1 result still empties it.
                    if (response.isSuccess()) {
                        List<CommunityManageBean> rows = response.getRows();
                        if (rows != null) {
                            if (firstPage) {
                                communityNewsList.clear();
                            }
                            communityNewsList.addAll(rows);
                            adapter.notifyDataSetChanged();
                        }
                    } else if (page > 1) {
                        page--;
                    }
                });
        mDisposables.add(disposable);
    }
}

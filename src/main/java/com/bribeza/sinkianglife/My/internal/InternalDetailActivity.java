/*
 * Shows the logged-in user's points records, newest first, ten per page, with pull-to-refresh and
 * load more. initData attaches the adapter to the list, wires the refresh layout and loads page 1
 * directly. The no-argument getIntegralRecords builds the query from pageNum, and the map overload
 * sends it and merges the returned rows into the list the adapter shows. pageNum is shared by both
 * overloads and the refresh callbacks, and it is rolled back when a later page is empty or fails.
 */
package com.bribeza.sinkianglife.My.internal;

import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.common.IntegralRecordBean;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_internal_detail)
public class InternalDetailActivity extends MyActivity {

    @ViewInject(R.id.internal_detail_recycler)
    RecyclerView recyclerView;

    @ViewInject(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Built in initData over the list below, so list changes followed by notifyDataSetChanged
     * update the screen.
     */
    private InternalDetailAdapter detailAdapter;

    private List<IntegralRecordBean> list;
    /**
     * One-based page last requested. Load more increments it and refresh resets it to 1.
     */
    private int pageNum = 1;

    @Override
    public void initView() {
        // Created lazily because getIntegralRecords adds each subscription to it.
        if(mDisposables == null){
            mDisposables = new CompositeDisposable();
        }
        LittleUtils.setsimpletitlebar(this, "积分明细");
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        detailAdapter = new InternalDetailAdapter(list);
        recyclerView.setAdapter(detailAdapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNum++;
                getIntegralRecords();
                // The indicator is closed right after the request starts; rows are added when the
                // response arrives.
                refreshLayout.finishLoadMore(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 1 makes the response clear the list before adding rows.
                pageNum = 1;
                getIntegralRecords();
                refreshLayout.finishRefresh(true);
            }
        });

        // Loads the first page directly instead of going through onRefresh.
        getIntegralRecords();
    }

    /**
     * Query for the current user's records: page size 10, ordered by createTime descending, with
     * no logType filter.
     */
    private void getIntegralRecords(){
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", "10");
        map.put("userId", LittleUtils.getId(this));
        map.put("orderByColumn", "createTime");
        map.put("isAsc", "desc");
        getIntegralRecords(map);
    }

    private void getIntegralRecords(Map<String, String> map){
        // Decided from the map when the request is made, so a later change to pageNum does not
        // affect whether this response clears the list.
        final boolean firstPage = "1".equals(map.get("pageNum"));
        Disposable disposable = ApiUtil.getService(1).getIntegralRecords(map)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    if(response.isSuccess()){
                        List<IntegralRecordBean> rows = response.getRows();
                        // A null rows value leaves both the list and pageNum unchanged.
                        if(rows != null){
                            if(firstPage){
                                list.clear();
                            }else if(rows.size() == 0){
                                pageNum--;
                            }
                            list.addAll(rows);
                            detailAdapter.notifyDataSetChanged();
                        }
                    } else{
                        // The message is shown on every failure. pageNum is rolled back only above
                        // 1, so it never drops below the first page.
                        Toast.makeText(InternalDetailActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        if(pageNum > 1){
                            pageNum--;
                        }
                    }
                });
        mDisposables.add(disposable);
    }

}

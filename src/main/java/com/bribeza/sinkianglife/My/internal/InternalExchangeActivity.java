/*
 * Shows the logged-in user's exchange records, meaning points records filtered with logType "-1",
 * newest first, ten per page. It reuses the detail layout but binds rows through
 * InternalExchangeAdapter. initData attaches the adapter, wires pull-to-refresh and load more, and
 * loads page 1 directly. The no-argument getIntegralRecords builds the query from pageNum, and the
 * map overload sends it and clears or appends the rows. pageNum is shared by the refresh callbacks
 * and both overloads, and it steps back when a later page is empty or fails.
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
public class InternalExchangeActivity extends MyActivity {

    @ViewInject(R.id.internal_detail_recycler)
    RecyclerView recyclerView;

    @ViewInject(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Adapter over the list below; it is redrawn with notifyDataSetChanged after each merge.
     */
    InternalExchangeAdapter exchangeAdapter;

    private List<IntegralRecordBean> list;
    /**
     * Page last requested, starting at 1; load more raises it and refresh resets it.
     */
    private int pageNum = 1;

    @Override
    public void initView() {
        // Lazily created, since every request adds its subscription here.
        if(mDisposables == null){
            mDisposables = new CompositeDisposable();
        }
        LittleUtils.setsimpletitlebar(this, "兑换记录");
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        exchangeAdapter = new InternalExchangeAdapter(list);
        recyclerView.setAdapter(exchangeAdapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNum++;
                getIntegralRecords();
                // Closes the load-more indicator without waiting for the response.
                refreshLayout.finishLoadMore(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Back to page 1 so that the response replaces the list.
                pageNum = 1;
                getIntegralRecords();
                refreshLayout.finishRefresh(true);
            }
        });

        // The first page is fetched directly, not through onRefresh.
        getIntegralRecords();
    }

    /**
     * Same query as the points detail screen plus logType "-1", so only records of that type come
     * back; page size 10, newest createTime first.
     */
    private void getIntegralRecords(){
        Map<String, String> map = new HashMap<>();
        map.put("logType", "-1");
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", "10");
        map.put("userId", LittleUtils.getId(this));
        map.put("orderByColumn", "createTime");
        map.put("isAsc", "desc");
        getIntegralRecords(map);
    }

    private void getIntegralRecords(Map<String, String> map){
        // Fixed when the request is built, so the response's clear-or-append choice matches the
        // page that was actually requested.
        final boolean firstPage = "1".equals(map.get("pageNum"));
        Disposable disposable = ApiUtil.getService(1).getIntegralRecords(map)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    if(response.isSuccess()){
                        List<IntegralRecordBean> rows = response.getRows();
                        // When rows is null, the list and pageNum stay as they were.
                        if(rows != null){
                            if(firstPage){
                                list.clear();
                            }else if(rows.size() == 0){
                                pageNum--;
                            }
                            list.addAll(rows);
                            exchangeAdapter.notifyDataSetChanged();
                        }
                    } else{
                        // The failure message is always shown. The page number is rolled back only
                        // when above 1.
                        Toast.makeText(InternalExchangeActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        if(pageNum > 1){
                            pageNum--;
                        }
                    }
                });
        mDisposables.add(disposable);
    }

}

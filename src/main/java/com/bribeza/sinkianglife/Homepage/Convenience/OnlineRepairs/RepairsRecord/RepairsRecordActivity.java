/*
 * Shows the current user's repair records as a paged list, with pull-to-refresh, load-more, and a
 * detail screen on tap. initView builds the adapter over mList, which the network callback then
 * edits in place, so both always see the same list. initEvent makes refresh and load-more set page
 * and IsRefresh before calling getData, and initData makes the first request. Each request sends
 * the page, a page size of 10, the user id and the orderType read from the intent.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.OnlineRepairs.RepairsRecord;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 报修记录界面
 */

@ContentView(R.layout.aty_repairs_record)
public class RepairsRecordActivity extends MyActivity {
    @ViewInject(R.id.aty_record_refreshLayout)
    private SmartRefreshLayout refreshLayout;
    @ViewInject(R.id.aty_record_listview)
    private RecyclerView listview;
    private RepairsRecordAdapter adapter;
    /**
     * One-based page number sent with each request; the response handler treats page 1 as a fresh
     * list.
     */
    private int page = 1;
    /**
     * False only during load-more, so a failed load-more can undo its page increment.
     */
    private boolean IsRefresh = true;
    private List<RepairRecordResponse.ListBean> mList;
    private int orderType;

    @Override
    public void initView() {
        LittleUtils.setsimpletitlebar(this, "报修记录");
        // Defaults to -1 when the extra is absent; the adapter shows state labels only for -1.
        orderType = getIntent().getIntExtra("orderType", -1);
        mList = new ArrayList<>();
        // The adapter is built over the same list object, so clear/addAll followed by
        // notifyDataSetChanged is enough to redraw.
        adapter = new RepairsRecordAdapter(this, R.layout.item_repairs_record, mList, orderType);
        listview.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Sends the tapped record under the key "listBean", which the detail screen reads
                // back with getSerializableExtra.
                startActivity(new Intent(getBaseContext(), RepairsRecordDetailActivity.class).putExtra("listBean", (Serializable) mList.get(position)));
            }
        });
        listview.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            page = 1;
            IsRefresh = true;
            getData();
            // The indicator is closed as soon as the request is started, not when the response
            // arrives.
            refreshLayout.finishRefresh();
        });
        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            IsRefresh = false;
            // The page is advanced before the request; if it fails, the error branch rolls it
            // back.
            page++;
            getData();
            refreshLayout.finishLoadMore();
        });
    }

    @Override
    public void initData() {
        loading();
        getData();
    }

    private void getData() {
        RepairRecordRequest repairRecordRequest = new RepairRecordRequest();
        repairRecordRequest.setPageNumber(page);
        repairRecordRequest.setPageSize(10);
        repairRecordRequest.setUserId(LittleUtils.getId(this));
        repairRecordRequest.setOrderType(orderType);
        getData(repairRecordRequest);
    }

    private void getData(RepairRecordRequest repairRecordRequest) {
        ApiUtil.getService(5).getComplaintRepairRecord(repairRecordRequest)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        loadComplete();
                        // Page 1 replaces the list rather than appending, so a refresh does not
                        // duplicate rows.
                        if (page == 1) {
                            mList.clear();
                        }
                        mList.addAll(response.getData().getList());
                        adapter.notifyDataSetChanged();
                    }else {
                        loadError();
                        // Example: load-more moves page from 1 to 2 and fails, so page returns to
                        // 1 and the next load-more asks for page 2 again.
                        if (!IsRefresh && page > 1) {
                            page--;
                        }
                        T.showShort(this, response.getMsg());
                    }
                });
    }

}

/*
 * Lists complaint records for the user id from LittleUtils.getId in a RecyclerView, ten per page,
 * with pull-to-refresh and load-more. initView sets the title and gives mList to the adapter.
 * initEvent wires both gestures to set page and IsRefresh before calling getData, and initData
 * shows the loading state and asks for the first page. The reply either replaces mList (page 1) or
 * appends to it, and a failed load-more rolls page back. page, IsRefresh and mList are the state
 * these steps share.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.OnlineComplain.ComplainRecord;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bribeza.sinkianglife.Homepage.Convenience.OnlineRepairs.RepairsRecord.RepairRecordRequest;
import com.bribeza.sinkianglife.Homepage.Convenience.OnlineRepairs.RepairsRecord.RepairRecordResponse;
import com.bribeza.sinkianglife.Homepage.Convenience.OnlineRepairs.RepairsRecord.RepairsRecordAdapter;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.aty_complain_record)
public class ComplainRecordActivity extends MyActivity implements IFRepairsRecord {
    @ViewInject(R.id.aty_complain_record_refreshLayout)
    private SmartRefreshLayout refreshLayout;
    @ViewInject(R.id.aty_record_listview)
    private RecyclerView listview;
    private RepairsRecordAdapter adapter;
    private List<RepairRecordResponse.ListBean> mList;
    /**
     * Read from the "type" extra, -1 if absent; only the value 1 picks the other title, and
     * nothing else reads it.
     */
    private int type;
    /**
     * One-based page index sent as pageNumber. Refresh resets it to 1, and load-more adds one.
     */
    private int page = 1;
    /**
     * False only for a load-more request; when a reply fails it decides whether page is rolled
     * back.
     */
    private boolean IsRefresh = true;
    @Override
    public void initView()  {
        type = getIntent().getIntExtra("type",-1);
        if(type==1){
            LittleUtils.setsimpletitlebar(this,"记录");
        }else{
            LittleUtils.setsimpletitlebar(this,"报修记录");
        }
        mList = new ArrayList<>();
        // mList is given to the adapter here, then cleared or extended in getData before
        // notifyDataSetChanged is called.
        adapter = new RepairsRecordAdapter(this,R.layout.item_repairs_record,mList,1);
        listview.setLayoutManager(new LinearLayoutManager(this));
        listview.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page=1;
                IsRefresh=true;
                getData();
            }
        });
        // page is advanced before the request is sent, so the error branch of getData has to undo
        // it.
        refreshLayout.setOnLoadMoreListener(refreshLayout1 -> {
            IsRefresh = false;
            page++;
            getData();
        });
    }

    @Override
    public void initData()  {
        loading();
        getData();
    }

    /**
     * 获取记录列表
     */
    private void getData(){
        // Only page changes between calls; page size 10 and order type 1 are fixed.
        RepairRecordRequest repairRecordRequest = new RepairRecordRequest();
        repairRecordRequest.setPageNumber(page);
        repairRecordRequest.setPageSize(10);
        repairRecordRequest.setUserId(LittleUtils.getId(this));
        repairRecordRequest.setOrderType(1);
        getData(repairRecordRequest);
    }

    /**
     * 获取记录列表
     * @param repairRecordRequest 请求bean
     */
    private void getData(RepairRecordRequest repairRecordRequest){
        ApiUtil.getService(5).getComplaintRepairRecord(repairRecordRequest).compose(ResponseTransform.transformer()).subscribe(response -> {
            // Both indicators are stopped whichever gesture started the call, since the reply does
            // not say which one did.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            if(response.isSuccess()){
                loadComplete();
                // page is read when the response arrives. Only page 1 clears the old rows; any
                // other page appends.
                if(page==1){
                    mList.clear();
                }
                mList.addAll(response.getData().getList());
                adapter.notifyDataSetChanged();
            }else{
                loadError();
                // Undoing the increment keeps page on the last page that loaded: if page 3 fails,
                // page returns to 2 and the next load-more asks for 3 again. A failed refresh
                // leaves page at 1.
                if(!IsRefresh){
                    page--;
                }
                T.showShort(this,response.getMsg());
            }
        });

    }

    @Override
    public void clean(String id) {

    }

}

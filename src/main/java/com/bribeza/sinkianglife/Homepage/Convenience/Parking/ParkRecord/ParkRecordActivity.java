/*
 * Shows the user's parking payment records as a paged list, ten rows per request, newest first by
 * createTime. initView builds the list over recordList, wires pull-to-refresh to restart at page 1
 * and load-more to advance the page, then fetches page 1. getCarReCordList sends the current
 * pageNum. Its callback clears the list for page 1, appends the returned rows and refreshes the
 * adapter; on failure it steps the page back and shows the server message.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.Parking.ParkRecord;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_park_record)
public class ParkRecordActivity extends MyActivity {
    @ViewInject(R.id.sv_park_record)
    SmartRefreshLayout sv_park_record;
    @ViewInject(R.id.rv_park_record)
    RecyclerView recyclerView;
    ParkRecordAdapter parkRecordAdapter;
    /**
     * The same list instance is given to the adapter, so it is only changed in place and then
     * notifyDataSetChanged is called.
     */
    List<ParkRecordResponse> recordList;
    /**
     * A 1-based page number sent with each request; both listeners change it before calling
     * getCarReCordList.
     */
    private int pageNum = 1;
    @Override
    public void initView() {
        LittleUtils.setsimpletitlebarNoLine(this, "缴费记录");
        recordList = new ArrayList<>();
        parkRecordAdapter = new ParkRecordAdapter(recordList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(parkRecordAdapter);
        sv_park_record.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNum++;
                getCarReCordList();
                // The request is asynchronous, so the footer is closed right away rather than when
                // the rows arrive.
                sv_park_record.finishLoadMore();
            }
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum=1;
                getCarReCordList();
                sv_park_record.finishRefresh();
            }
        });
        loading();
        getCarReCordList();
    }
    @Override
    public void initEvent() {
    }
    @Override
    public void initData() {
    }
    private void getCarReCordList() {
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("orderByColumn","createTime");
        paramsMap.put("isAsc","desc");
        paramsMap.put("pageNum",pageNum);
        paramsMap.put("pageSize","10");
        ApiUtil.getService(1) // 创建服务对象
                .getCarList(paramsMap) // 调用服务方法
                .compose(ResponseTransform.transformer()) // 线程转换
                .subscribe(response -> { // 订阅观察者，观察者会回调onNext()方法
                    if (response.isSuccess()) {
                        // 第一页时先清空旧数据
                        if (pageNum==1){
                            recordList.clear();
                        }
                        recordList.addAll(response.getRows());
                        parkRecordAdapter.notifyDataSetChanged();
                        loadComplete();
                    } else {
                        // Undo the load-more increment so the next attempt asks for the same page:
                        // a failed page 3 leaves pageNum at 2, and page 1 is never lowered.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        loadError();
                        T.showShort(ParkRecordActivity.this, response.getMsg());
                    }
                });
    }

}

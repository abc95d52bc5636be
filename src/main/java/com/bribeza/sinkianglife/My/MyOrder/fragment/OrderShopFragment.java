/*
 * Shows the user's store orders in a pull-to-refresh list. Refresh sets pageNum to 1 and load-more
 * raises it, then both call getOrderList. The response handler clears the shared list only for
 * page 1 and appends every later page. Tapping a row opens a detail screen with request code 101,
 * and a 201 result from it starts a fresh refresh. pageNum and the list that the adapter also
 * holds are the state that these paths share.
 */
package com.bribeza.sinkianglife.My.MyOrder.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bribeza.sinkianglife.My.MyOrder.MyOrderAdapter;
import com.bribeza.sinkianglife.My.MyOrder.OrderDetails.DispatchingOrderActivity;
import com.bribeza.sinkianglife.My.MyOrder.OrderDetails.SelfOrderActivity;
import com.bribeza.sinkianglife.My.MyOrder.OrderResponse;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.base.BaseFragment;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zendatra.lsfbbasetemplate.utils.T;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 门店订单：与商家订单同一界面（fragment_order_shop），分页列出用户的门店订单（storeType -1）
 */
public class OrderShopFragment extends BaseFragment {
    /**
     * Kept as a field so the request callback and onActivityResult can stop or restart the
     * refresh.
     */
    private SmartRefreshLayout refreshLayout;
    /**
     * The same list instance is given to the adapter, and getOrderList changes it in place before
     * notifying, so it must not be swapped for a new list.
     */
    private List<OrderResponse> list;
    private MyOrderAdapter adapter;
    /**
     * Last page requested, counted from 1. Load-more raises it, refresh resets it, and a failed
     * later page lowers it back.
     */
    private int pageNum = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created before the first request, because getOrderList adds each subscription to it.
        mDisposables = new CompositeDisposable();
        View view = inflater.inflate(R.layout.fragment_order_shop, container, false);
        refreshLayout = view.findViewById(R.id.fg_order_shop_refreshLayout);
        RecyclerView recyclerView = view.findViewById(R.id.order_shop_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(LittleUtils.getVERTICALLineDivider(getContext(), R.color.bg_color, 10));
        list = new ArrayList<>();
        adapter = new MyOrderAdapter(list, -1);
        adapter.setHeaderView(inflater.inflate(R.layout.recycler_order_header, recyclerView, false));
        recyclerView.setAdapter(adapter);
        // takeoutType 1 是配送，其他为自提
        adapter.setOnItemClickListener((a, v, position) -> startActivityForResult(new Intent(getActivity(),
                list.get(position).getTakeoutType() == 1 ? DispatchingOrderActivity.class : SelfOrderActivity.class)
                .putExtra("orderId", list.get(position).getOrderId())
                .putExtra("appPayRequest", list.get(position).getAppPayRequest()), 101));
        // Both gestures go through getOrderList; only the pageNum they set differs.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, with page 2 already shown, a load-more asks for page 3.
                pageNum++;
                getOrderList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                getOrderList();
            }
        });
        // Fires onRefresh, so the first page is loaded through the same path as a manual pull.
        refreshLayout.autoRefresh();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than 201, such as a plain back press, leaves the list as it is.
        super.onActivityResult(requestCode, resultCode, data);
        // 详情页删除订单后返回 201，重新加载
        if (resultCode == 201) refreshLayout.autoRefresh();
    }

    private void getOrderList() {
        // Snapshot of the page this request asks for, because pageNum can change before the
        // response arrives.
        final int page = pageNum;
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(pageNum));
        // The page size is fixed at 10 rows.
        map.put("pageSize", "10");
        map.put("storeType", "-1");
        mDisposables.add(ApiUtil.getService(1).getOrderList(map)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    // Both calls run on every response, so the spinner stops whichever gesture
                    // started the request, even when the response is then dropped.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    // A later page requested before a reload back to page 1 is dropped.
                    if (page > pageNum) return;
                    // On failure, pageNum steps back only if it still points at the failed page.
                    // If page 3 fails while pageNum is 3, it becomes 2 and the next load-more asks
                    // for 3 again. If two load-mores already moved pageNum to 4, it is left as it
                    // is.
                    if (!response.isSuccess()) {
                        if (page > 1 && pageNum == page) pageNum--;
                        T.showShort(getActivity(), response.getMsg());
                    } else if (response.getRows() != null) {
                        // Page 1 replaces the rows and any other page appends to them. A
                        // successful response whose rows are null leaves the list untouched.
                        if (page == 1) list.clear();
                        list.addAll(response.getRows());
                        adapter.notifyDataSetChanged();
                    }
                }));
    }
}

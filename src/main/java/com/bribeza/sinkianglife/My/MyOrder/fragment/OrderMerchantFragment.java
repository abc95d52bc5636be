/*
 * Shows a list of orders on a pull-to-refresh screen with a header row, and opens a detail or
 * evaluation screen when an order or its button is tapped. onCreateView inflates the layout once
 * and reuses it. initView then rebuilds the list, adapter and listeners against that view on every
 * call.
 */
package com.bribeza.sinkianglife.My.MyOrder.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bribeza.sinkianglife.My.MyOrder.EvaluationActivity;
import com.bribeza.sinkianglife.My.MyOrder.OrderAdapter;
import com.bribeza.sinkianglife.My.MyOrder.OrderDetails.DispatchingOrderActivity;
import com.bribeza.sinkianglife.My.MyOrder.OrderDetails.SelfOrderActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.common.OrderBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家订单
 */
public class OrderMerchantFragment extends Fragment {
    /**
     * Inflated once and kept across onCreateView calls, so later calls return the same view tree.
     */
    private View view;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private OrderAdapter adapter;
    private List<OrderBean> list;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(view== null)view=inflater.inflate(R.layout.fragment_order_shop,null);
        // A View can have only one parent, so the cached view is detached from the container it
        // was last added to before it is returned again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if(parent != null)parent.removeView(view);
        initView(view);
        return view;
    }

    private void initView(View view)
    {
        refreshLayout=view.findViewById(R.id.fg_order_shop_refreshLayout);
        recyclerView=view.findViewById(R.id.order_shop_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // initView runs on every onCreateView against the cached RecyclerView, so this check keeps
        // dividers from stacking up with each call.
        if(recyclerView.getItemDecorationCount()==0)
            recyclerView.addItemDecoration(LittleUtils.getVERTICALLineDivider(getContext(),R.color.bg_color,10));

        // The list holds two entries that point to the same OrderBean object, so a change to one
        // shows in both rows.
        list=new ArrayList<>();
        OrderBean orderBean=new OrderBean();
        list.add(orderBean);
        list.add(orderBean);

        View headerView= LayoutInflater.from(getContext()).inflate(R.layout.recycler_order_header,recyclerView,false);

        adapter=new OrderAdapter(list);
        adapter.setHeaderView(headerView);
        recyclerView.setAdapter(adapter);

        String[] stringlist = new String[1];
        stringlist[0]=null;

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the child view order_item_btn2 are handled here; they open the
                // evaluation screen.
                if(view.getId()==R.id.order_item_btn2)
                {
                    //评价
                    startActivity(new Intent(getActivity(), EvaluationActivity.class));
                }
            }
        });

        //点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A takeout type of -1 opens DispatchingOrderActivity and any other value opens
                // SelfOrderActivity; both receive the order id as the orderId extra.
                if(list.get(position).getTakeoutType()==-1)
                {
                    startActivity(new Intent(getActivity(), DispatchingOrderActivity.class).putExtra("orderId",list.get(position).getOrderId()));
                }else
                {
                    startActivity(new Intent(getActivity(), SelfOrderActivity.class).putExtra("orderId",list.get(position).getOrderId()));
                }
            }
        });
    }
}

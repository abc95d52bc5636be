/*
 * Shows a paged list of stores filtered by intent extras and opens a detail screen when a row is
 * tapped. initView reads the extras, sets the title and creates the list, and initData builds the
 * adapter on that list, so initData relies on initView having run first. initData also wires the
 * tap and pull listeners and requests the first page. getMerchantList sends the filter and current
 * pageNum, then appends the returned rows to the shared list and tells the adapter. Refresh resets
 * to page 1 and clears the list, while load-more moves to the next page and appends.
 */
package com.bribeza.sinkianglife.Shop;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bribeza.sinkianglife.Merchant.StoreBean;
import com.bribeza.sinkianglife.Merchant.merchantDetail.MerchantDetailActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Shop.shopDetail.ShopDetailActivity;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform2;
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

@ContentView(R.layout.activity_shop_list)
public class ShopListActivity extends MyActivity {
    @ViewInject(R.id.shopRefreshLayout)
    SmartRefreshLayout refreshLayout;
    @ViewInject(R.id.shopRecycler)
    RecyclerView recyclerView;
    /**
     * The adapter is built on this list, and the request callback adds to it before calling
     * notifyDataSetChanged.
     */
    List<StoreBean> list;
    ShopFragmentAdapter adapter;

    private int typeId;
    private String typeName;
    private int storeType;
    /**
     * Page index starts at 1, and each request asks for pageSize rows.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    @Override
    public void initView() {
        // Missing extras default to -1 and are still sent in the request as "-1".
        storeType = getIntent().getIntExtra("storeType",-1);
        typeId = getIntent().getIntExtra("typeId",-1);
        typeName = getIntent().getStringExtra("name");
        // A fixed title is used when there is no name extra, but typeName, possibly null, is still
        // put into the request map.
        if (TextUtils.isEmpty(typeName)){
            LittleUtils.setsimpletitlebar(ShopListActivity.this,"店铺列表");
        }else {
            LittleUtils.setsimpletitlebar(ShopListActivity.this,typeName);
        }
        loading();
        list = new ArrayList<>();
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(ShopListActivity.this));
        adapter = new ShopFragmentAdapter(list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // storeType 1 opens MerchantDetailActivity, and any other value, including the -1
                // default, opens ShopDetailActivity. Both receive the same four extras, read from
                // the list entry at the tapped position.
                if (storeType == 1){
                    Intent intent = new Intent(ShopListActivity.this, MerchantDetailActivity.class);
                    intent.putExtra("id",list.get(position).getId());
                    intent.putExtra("storeName",list.get(position).getStoreNames());
                    intent.putExtra("storeType",list.get(position).getStoreType());
                    intent.putExtra("storeStar",list.get(position).getStar());
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(ShopListActivity.this, ShopDetailActivity.class);
                    intent.putExtra("id",list.get(position).getId());
                    intent.putExtra("storeName",list.get(position).getStoreNames());
                    intent.putExtra("storeType",list.get(position).getStoreType());
                    intent.putExtra("storeStar",list.get(position).getStar());
                    startActivity(intent);
                }
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is advanced before the request, so the second request sends
                // pageNum 2.
                pageNum = pageNum+1;
                getMerchantList();
                // Load-more is reported as finished with success whatever the response turns out
                // to be.
                refreshLayout.finishLoadMore(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 and clearing the list before the request makes the fresh
                // rows replace the old ones instead of being appended after them.
                pageNum = 1;
                list.clear();
                getMerchantList();
                refreshLayout.finishRefresh(true);
            }
        });
        getMerchantList();
    }

    //获取店铺列表
    public void getMerchantList(){
        Map<String,String>map = new HashMap<>();
        map.put("typeId",String.valueOf(typeId));
        map.put("typeName",typeName);
        map.put("storeType",String.valueOf(storeType));
        map.put("pageNum",String.valueOf(pageNum));
        map.put("pageSize",String.valueOf(pageSize));
        // isFreeze is always sent as "1", whatever the extras.
        map.put("isFreeze","1");
        // Coordinates are sent only when both are nonzero, so a position with either value exactly
        // 0 is sent without lng and lat.
        if (LittleUtils.lat != 0 && LittleUtils.lng != 0){
            Log.e("TAG", "getMerchantList: "+LittleUtils.lng);
            Log.e("TAG", "getMerchantList: "+LittleUtils.lat);
            map.put("lng",String.valueOf(LittleUtils.lng));
            map.put("lat",String.valueOf(LittleUtils.lat));
        }
        ApiUtil.getService(1)
                .getStoreList(map)
                .compose(ResponseTransform2.transformer())
                .subscribe(response -> {
                    // On success, a null rows list adds nothing but loadComplete still runs. On
                    // failure, the list is left as it is, loadError runs and the server message is
                    // shown.
                    if (response.isSuccess()) {
                        List<StoreBean> list2 = response.getRows();
                        if (list2 != null) {
                            list.addAll(list2);
                            adapter.notifyDataSetChanged();
                        }
                        loadComplete();
                    }else {
                        loadError();
                        T.showShort(ShopListActivity.this,response.getMsg());
                    }
                });
    }
}

/*
 * Shows a titled list of stores and opens the merchant detail screen when a row is tapped.
 * initView sets the title bar from the "name" extra. initData fills the RecyclerView through
 * ShopFragmentAdapter and turns pull-to-refresh off.
 */
package com.bribeza.sinkianglife.Merchant;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bribeza.sinkianglife.Merchant.merchantDetail.MerchantDetailActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Shop.ShopFragmentAdapter;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家
 */
@ContentView(R.layout.activity_shop_list)
public class MerchantListActivity extends MyActivity {
    
    @ViewInject(R.id.shopRecycler)
    RecyclerView recyclerView;
    
    @ViewInject(R.id.shopRefreshLayout)
    SmartRefreshLayout refreshLayout;
    
    
    @Override
    public void initView() {
        String name = getIntent().getStringExtra("name");
        // A missing or empty "name" extra falls back to the fixed store-list title.
        if(TextUtils.isEmpty(name)){
            LittleUtils.setsimpletitlebar(this,"店铺列表");
        }else{
            LittleUtils.setsimpletitlebar(this,name);
        }
    }
    
    @Override
    public void initEvent() {
    
    }
    
    @Override
    public void initData() {
        
        // The loop runs once, so the list holds a single default-constructed StoreBean.
        List<StoreBean> list = new ArrayList<>();
        for (int i = 0; i < 1; i++) {
            list.add(new StoreBean());
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ShopFragmentAdapter shopAdapter = new ShopFragmentAdapter(list);
        recyclerView.setAdapter(shopAdapter);
        
        // Only pull-down refresh is switched off, and this class registers no refresh listener.
        refreshLayout.setEnableRefresh(false);
        
        shopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(MerchantListActivity.this,MerchantDetailActivity.class));
            }
        });
        
    }
}

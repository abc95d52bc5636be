/*
 * Lists the user's coupons in pages and lets a caller pick one. Tapping a row returns
 * RESULT_CODE_COUPON with that VoucherBean, and the cancel button returns the same code with no
 * data. A title-bar button opens ExchangeVoucherActivity. initData builds the list, adapter and
 * refresh handlers, while the request itself is sent from onResume. Every resume therefore reloads
 * page 1, including the return from the exchange screen.
 */
package com.bribeza.sinkianglife.My.MyVoucher;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bribeza.sinkianglife.My.MyReleased.ExchangeVoucher.ExchangeVoucherActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.AppConfig;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.common.VoucherBean;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.DensityUtils;
import com.zendatra.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的优惠券
 * */
@ContentView(R.layout.aty_my_voucher)
public class MyVoucherActivity extends MyActivity {

    @ViewInject(R.id.btn_cancel)
    Button btn_cancel;
    /**
     * Page index starting at 1. It is reset on refresh and on every resume, and stepped back only
     * when a later page comes back empty.
     */
    private int pageNum=1;
    @ViewInject(R.id.my_voucher_refreshLayout)
    SmartRefreshLayout refreshLayout;
    private List<VoucherBean> list;
    private VoucherAdapter voucherAdapter;
    @ViewInject(R.id.my_voucher_recycler)
    RecyclerView recyclerView;

    @Override
    public void initView() {
        if (mDisposables==null) mDisposables=new CompositeDisposable();
        // The right-side text button sits 10dp from the title bar's right edge.
        LsfbTitleBar titleBar=LittleUtils.setsimpletitlebar(this,"我的优惠券");
        TextView rightImage= LittleUtils.rightbtn(this,"兑换");
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyVoucherActivity.this, ExchangeVoucherActivity.class));
            }
        });
        titleBar.setRightView(rightImage,0,0,DensityUtils.dp2px(this,10),0);

    }

    @Override
    public void initEvent() {

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns RESULT_CODE_COUPON without an intent, so the caller gets no "coupon"
                // extra.
                setResult(AppConfig.RESULT_CODE_COUPON);
                finish();
            }
        });
    }

    @Override
    public void initData() {

        list=new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        voucherAdapter=new VoucherAdapter(list);
        voucherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A picked coupon returns the same code with the VoucherBean under "coupon".
                // The cast throws ClassCastException if the bean is not Serializable.
                Intent intent=new Intent();
                intent.putExtra("coupon",(Serializable) list.get(position));
                setResult(AppConfig.RESULT_CODE_COUPON,intent);
                finish();
            }
        });
        recyclerView.setAdapter(voucherAdapter);

        // Same paging scheme as the exchange list: the indicator closes as soon as the request is
        // sent, and load-more steps pageNum before the call.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNum++;
                getVoucherList();
                refreshLayout.finishLoadMore(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum=1;
                getVoucherList();
                refreshLayout.finishRefresh(true);
            }
        });

        // Sends no request here; the list is requested in onResume, which relies on list and
        // voucherAdapter having been built above.
        loading();

    }


    /**
     * 获取优惠券列表
     * */
    private void getVoucherList(){
        Map<String,String> map=new HashMap<>();
        map.put("pageNum",String.valueOf(pageNum));
        map.put("pageSize","10");
        map.put("scoreStates","0");
        getVoucherList(map);
    }
    private void getVoucherList(Map<String,String> map){
        Disposable disposable= ApiUtil.getService(1).getVoucherList(map)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {

                    if (response.isSuccess()){
                        loadComplete();
                        List<VoucherBean> rows = response.getRows();
                        if (rows!=null){
                            // pageNum is read when the reply arrives. Page 1 replaces the list and
                            // later pages append. An empty later page steps back, so an empty page
                            // 2 returns pageNum to 1.
                            if (pageNum==1){
                                list.clear();
                            }else {
                                if (rows.size()==0){
                                    pageNum--;
                                }
                            }
                            list.addAll(rows);
                            voucherAdapter.notifyDataSetChanged();
                        }

                    }else {
                        // On failure, pageNum is not stepped back, unlike an empty page.
                        loadError();
                        Toast.makeText(this,response.getMsg(),Toast.LENGTH_SHORT).show();
                    }

                });
        mDisposables.add(disposable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, so the list is replaced with the first page.
        pageNum=1;
        getVoucherList();
    }
}

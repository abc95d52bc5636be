/*
 * Backs a screen where the user spends points on store vouchers: it shows their point balance
 * above a two-column grid of vouchers that loads in pages. Pull-to-refresh reloads the balance and
 * page 1, and load-more asks for the next page. Each request's subscription goes into
 * mDisposables. Tapping a voucher's exchange button in InternalAdapter opens a confirm dialog, and
 * only its positive button calls exchangeIntegral. A successful exchange reloads the balance but
 * not the list.
 */
package com.bribeza.sinkianglife.My.MyReleased.ExchangeVoucher;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bribeza.sinkianglife.My.internal.InternalDetailActivity;
import com.bribeza.sinkianglife.My.internal.InternalExchangeActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.common.IntegralMallBean;
import com.bribeza.sinkianglife.common.UserIntegralBean;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 兑换优惠券列表
 * */
@ContentView(R.layout.aty_exchange_voucher)
public class ExchangeVoucherActivity extends MyActivity {

    /**
     * The same instance is handed to InternalAdapter, and getIntegralMallList changes it in place
     * and then calls notifyDataSetChanged, so it must never be swapped for a new list.
     */
    List<IntegralMallBean> list;
    InternalAdapter adapter;
    @ViewInject(R.id.integral_refreshLayout)
    SmartRefreshLayout refreshLayout;

    @ViewInject(R.id.integral_recycler)
    RecyclerView recyclerView;
    private ProgressDialog progressDialog;

    /**
     * Page index starting at 1, sent as "pageNum". It is reset to 1 on refresh and stepped back
     * when a later page comes back empty or fails.
     */
    private int pageNum=1;


    @ViewInject(R.id.internal_num)
    TextView internalNum;//可用积分

    @Override
    public void initView() {
        // It is created only when null, so any container already present is reused; every request
        // below adds its subscription to it.
        if (mDisposables==null) mDisposables=new CompositeDisposable();

        // Two columns, stacked vertically, so cards of different heights sit in a staggered grid.
        StaggeredGridLayoutManager layoutManager=new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        list=new ArrayList<>();
        adapter=new InternalAdapter(list);
        recyclerView.setAdapter(adapter);

        // Works on the tapped bean, so the exchange sends that voucher's id.
        adapter.setOnExchangeClickListener(new InternalAdapter.OnExchangeClickListener() {
            @Override
            public void onExchangeClick(IntegralMallBean bean) {
                AlertDialog alertDialog=new AlertDialog.Builder(ExchangeVoucherActivity.this)
                        .setMessage("确认兑换?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                exchangeIntegral(bean.getId());
                                dialogInterface.dismiss();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .create();
                alertDialog.show();
            }
        });

        // Both handlers close the indicator right after sending the request, so it never waits for
        // the reply. Load-more steps pageNum first; for example, from page 2 it asks for page 3.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNum++;
                getIntegralMallList();
                refreshLayout.finishLoadMore(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh reloads the balance as well as restarting the list at page 1.
                getUserIntegral();

                pageNum=1;
                getIntegralMallList();
                refreshLayout.finishRefresh(true);
            }
        });

        // First load: the balance, then page 1 of the grid.
        getUserIntegral();

        getIntegralMallList();
    }

    @OnClick({R.id.activity_internal_mall_img_back,R.id.internal_detail_btn,R.id.internal_change_record_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_internal_mall_img_back:
                finish();
                break;
            case R.id.internal_detail_btn:
                startActivity(new Intent(this, InternalDetailActivity.class));
                break;
            case R.id.internal_change_record_btn:
                startActivity(new Intent(this, InternalExchangeActivity.class));
                break;

        }
    }


    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }


    /**
     * 获取积分商城商品列表
     * */
    private void getIntegralMallList(){
        Map<String,String> map=new HashMap<>();
        map.put("pageNum",String.valueOf(pageNum));
        map.put("pageSize","10");
        map.put("isStatus","1");
        getIntegralMallList(map);
    }
    private void getIntegralMallList(Map<String,String> map){
        // Read from the map when the request is sent, not from pageNum when the reply comes. A
        // later change to pageNum therefore does not change whether this reply clears the list.
        final boolean firstPage = "1".equals(map.get("pageNum"));
        Disposable disposable= ApiUtil.getService(1).getIntegralMallList(map)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {

                    if (response.isSuccess()){
                        List<IntegralMallBean> rows = response.getRows();
                        // Null rows leave both the list and pageNum untouched. Page 1 replaces the
                        // list and later pages append. An empty later page steps back, so if page
                        // 3 comes back empty pageNum returns to 2 and the next load-more asks for
                        // page 3 again.
                        if (rows!=null){
                            if (firstPage){
                                list.clear();
                            }else {
                                if (rows.size()==0){
                                    pageNum--;
                                }
                            }
                            list.addAll(rows);
                            adapter.notifyDataSetChanged();
                        }

                    }else {
                        Toast.makeText(this,response.getMsg(),Toast.LENGTH_SHORT).show();
                        // A failed reply also steps back, but pageNum never drops below 1.
                        if (pageNum>1){
                            pageNum--;
                        }
                    }

                });
        mDisposables.add(disposable);
    }

    /**
     * 获取用户积分数
     * */
    private void getUserIntegral(){
        Disposable disposable=ApiUtil.getService(1).getUserIntegral()
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    // Only a success updates the label; on failure the old balance stays on
                    // screen.
                    if (response.isSuccess()){
                        UserIntegralBean userIntegralBean = response.getData();
                        internalNum.setText(String.valueOf(userIntegralBean.getUserScore()));
                    }
                });
        mDisposables.add(disposable);
    }

    /**
     * 兑换商品
     * */
    private void exchangeIntegral(int id){
        // Built once and then reused. It cannot be cancelled, so the user has to wait for the
        // reply.
        if (progressDialog==null){
            progressDialog=new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("请稍等");
        }
        progressDialog.show();
        ExchangeIntegralRequest request=new ExchangeIntegralRequest();
        request.setScoreId(id);

        Disposable disposable=ApiUtil.getService(1).exchangeIntegral(request)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    // Dismissed before the outcome is checked. A success reloads the balance, and
                    // the server message is shown as a toast in both cases.
                    progressDialog.dismiss();

                    if (response.isSuccess()) {
                        getUserIntegral();
                    }
                    Toast.makeText(this,response.getMsg(),Toast.LENGTH_SHORT).show();
                });
        mDisposables.add(disposable);
    }

}

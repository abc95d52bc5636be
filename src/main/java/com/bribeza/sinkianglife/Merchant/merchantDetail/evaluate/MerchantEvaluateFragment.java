/*
 * Lists a store's reviews page by page, with the store score and a star bar on top. onCreateView
 * restores the store id and score and ensures a live disposable container. On first creation it
 * also injects the views and runs initView, which disables pull-to-refresh, binds the list to
 * ShopEvaluateAdapter and loads page 1. Load-more raises pageNum before calling getEvaluateList.
 * The response handler then appends, resets or rolls the page back, depending on the result.
 */
package com.bribeza.sinkianglife.Merchant.merchantDetail.evaluate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Shop.shopDetail.shopEvaluate.ShopEvaluateAdapter;
import com.bribeza.sinkianglife.Utils.View.MyRatingBar;
import com.bribeza.sinkianglife.base.BaseFragment;
import com.bribeza.sinkianglife.common.EvaluateBean;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.annotation.ViewInjectUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MerchantEvaluateFragment extends BaseFragment {
    @ViewInject(R.id.merchant_comment_list)
    private RecyclerView recyclerView;
    @ViewInject(R.id.fragment_merchant_evaluate_tv_score)
    private TextView tvScore;
    @ViewInject(R.id.fragment_merchant_evaluate_starBar)
    private MyRatingBar ratingBar;
    @ViewInject(R.id.merchant_comment_refreshLayout)
    private SmartRefreshLayout refreshLayout;

    private View rootView;
    private ShopEvaluateAdapter adapter;

    private List<EvaluateBean> list;
    /**
     * A 1-based page index sent as pageNum. It is raised before a load-more request and lowered
     * again if that page fails or comes back empty.
     */
    private int pageNum=1;
    private int storeId;
    private float storeStar;

    public MerchantEvaluateFragment(){
    }

    public MerchantEvaluateFragment(int storeId,float storeStar){
        this.storeId=storeId;
        this.storeStar=storeStar;
        Bundle args = new Bundle();
        args.putInt("storeId", storeId);
        args.putFloat("storeStar", storeStar);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment the fragment manager restores is built with no arguments, so it reads them back.
        storeId = getArguments().getInt("storeId");
        storeStar = getArguments().getFloat("storeStar");
        // Checked outside the view block, so later load-more requests on a reused root view still
        // have a live container to join.
        if(mDisposables == null || mDisposables.isDisposed()){
            mDisposables = new CompositeDisposable();
        }
        // initView runs only with the first inflation, so a recreated view keeps its list,
        // adapter, listener and current page.
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_merchant_evaluate, null);
            ViewInjectUtils.inject(this,rootView);
            initView();
        }
        return rootView;
    }

    private void initView() {
        tvScore.setText(String.valueOf(storeStar));

        ratingBar.setStarRating(storeStar);
        // Only load-more stays enabled; onRefresh below resets to page 1 if a refresh is
        // triggered.
        refreshLayout.setEnableRefresh(false);

        list = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter=new ShopEvaluateAdapter(list,getActivity());
        recyclerView.setAdapter(adapter);

        //刷新加载
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNum++;
                getEvaluateList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum=1;
                getEvaluateList();
            }
        });
        getEvaluateList();
    }

    private void getEvaluateList(){
        Map<String,String> map=new HashMap<>();
        map.put("pageNum",String.valueOf(pageNum));
        map.put("pageSize","10");
        map.put("storeId",String.valueOf(storeId));
        map.put("rtype","1");


        mDisposables.add(ApiUtil.getService(1).getEvaluateList(map)
                .compose(ResponseTransform.transformer())
                .subscribe(response->{
                    // Called for every response, success or not, so the load-more indicator stops
                    // either way.
                    refreshLayout.finishLoadMore();
                    if(response.isSuccess()){
                        List<EvaluateBean> beans=response.getRows();
                        if(pageNum==1){
                            list.clear();
                        }

                        // Example: if page 3 returns no rows, pageNum goes back to 2 and the list
                        // stays as it is, so the next load-more asks for page 3 again.
                        if(pageNum!=1&&beans.size()==0){
                            pageNum--;
                            return;
                        }

                        list.addAll(beans);
                        adapter.notifyDataSetChanged();
                    }else if(pageNum!=1){
                        pageNum--;
                    }
                }));
    }
}

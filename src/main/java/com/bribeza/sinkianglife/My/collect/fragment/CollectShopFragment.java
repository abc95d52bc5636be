/*
 * Shows a paged list of the user's collected stores, filtered with storeType "-1", and lets the
 * user open one in ShopDetailActivity or cancel its collection. The view is inflated once and
 * reused, and initView rebuilds the list and adapter each time, then calls autoRefresh to fire
 * onRefresh and load page 1. getCollectList fetches the page in pageNum and clears or appends to
 * the list shown by the adapter. cancelCollectStore blocks the screen with a progress dialog and,
 * after a successful cancel, reloads from page 1; the reload's response dismisses the dialog.
 * Every request is tracked in mDisposables from BaseFragment.
 */
package com.bribeza.sinkianglife.My.collect.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bribeza.sinkianglife.My.collect.CollectAdapter;
import com.bribeza.sinkianglife.My.collect.CollectBean;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Shop.shopDetail.ShopDetailActivity;
import com.bribeza.sinkianglife.base.BaseFragment;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zendatra.lsfbbasetemplate.utils.T;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectShopFragment extends BaseFragment {

    private View view;
    private RecyclerView recyclerView;
    private CollectAdapter adapter;
    /**
     * Backing list shared with CollectAdapter; it is mutated in place and followed by
     * notifyDataSetChanged.
     */
    private List<CollectBean> list;

    /**
     * Page last requested, starting at 1. It moves forward on load more and back when a later page
     * comes back empty or fails.
     */
    private int pageNum = 1;
    private SmartRefreshLayout refreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Lazy creation so that the request methods always have a container to add their
        // subscriptions to.
        if(mDisposables == null){
            mDisposables = new CompositeDisposable();
        }
        if(view == null) {
            view = inflater.inflate(R.layout.fragment_collect_shop, null);
        }
        // The reused view may still be attached to an earlier container, and a view with a parent
        // cannot be added again, so it is removed first.
        ViewGroup parent = (ViewGroup)view.getParent();
        if(parent != null){
            parent.removeView(view);
        }
        // Runs on each onCreateView, so a recreated view starts with a new adapter and reloads
        // page 1.
        initView(view);
        return view;
    }

    private void initView(View view){
        refreshLayout = view.findViewById(R.id.fg_order_shop_refreshLayout);
        recyclerView = view.findViewById(R.id.order_shop_recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        list = new ArrayList<>();
        adapter = new CollectAdapter(list);
        recyclerView.setAdapter(adapter);

        adapter.setOnCollectStoreItemClickListener(new CollectAdapter.OnCollectStoreItemClickListener() {
            @Override
            public void onCancelCollectClick(CollectBean bean) {
                // Sends the store id, as a string, to the cancel request.
                cancelCollectStore(String.valueOf(bean.getStoreId()));
            }

            @Override
            public void onItemClick(CollectBean bean) {
                Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                // Passes the store id, name, type and star to ShopDetailActivity, reading name and
                // star from the nested store object.
                intent.putExtra("id", bean.getStoreId());
                intent.putExtra("storeName", bean.getStore().getStoreNames());
                intent.putExtra("storeType", bean.getStoreType());
                intent.putExtra("storeStar", bean.getStore().getStar());
                startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNum++;
                getCollectList();
                // Stops the load-more indicator right away; the new rows arrive later through the
                // subscribe callback.
                refreshLayout.finishLoadMore(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 1 tells the response handler to clear the list before adding rows.
                pageNum = 1;
                getCollectList();
                refreshLayout.finishRefresh(true);
            }
        });
        // Fires onRefresh, which loads the first page when the view is set up.
        refreshLayout.autoRefresh();
    }

    /**
     * Builds the query for pages of 10 with storeType "-1"; CollectMerchantFragment uses "1" on
     * the same endpoint.
     */
    private void getCollectList(){
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", "10");
        map.put("storeType", "-1");

        Disposable disposable = ApiUtil.getService(1).getCollectList(map)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    if(progressDialog != null){
                        // Non-null only after a cancel. This closes the dialog when the reload
                        // that follows a successful cancel answers.
                        progressDialog.dismiss();
                    }
                    if(response.isSuccess()){
                        List<CollectBean> rows = response.getRows();
                        // The branch follows pageNum as it stands when the response arrives: page
                        // 1 replaces the contents, and any other page appends.
                        if(pageNum == 1){
                            list.clear();
                        }
                        if(pageNum != 1){
                            // For example, if load more moves to page 4 and gets 0 rows, pageNum
                            // returns to 3, so the next attempt asks for page 4 again.
                            if(rows.size() == 0){
                                pageNum--;
                            }
                        }
                        list.addAll(rows);
                        adapter.notifyDataSetChanged();
                    } else {
                        // A failed later page is rolled back so that it is retried. The message
                        // appears only when the list has no rows to show.
                        if(pageNum != 1){
                            pageNum--;
                        }
                        if(list.isEmpty()){
                            T.showShort(getContext(), response.getMsg());
                        }
                    }
                });
        mDisposables.add(disposable);
    }

    /**
     * Built on the first cancel and reused. It is not cancelable, so only a response handler
     * closes it.
     */
    ProgressDialog progressDialog;
    private void cancelCollectStore(String id){
        if(progressDialog == null){
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setMessage("请稍等");
        }
        // Shown before the cancel request goes out.
        progressDialog.show();
        Disposable disposable = ApiUtil.getService(1).cancelCollectStore(id)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    if(response.isSuccess()){
                        Toast.makeText(getActivity(), "成功取消收藏", Toast.LENGTH_SHORT).show();
                        // The reload starts from the first page. The dialog closes when the reload
                        // answers, not here.
                        pageNum = 1;
                        getCollectList();
                    } else {
                        // A failed cancel does no reload, so the dialog is dismissed here.
                        progressDialog.dismiss();
                    }
                });
        mDisposables.add(disposable);
    }

}

/*
 * Shows a paged list of the user's collected stores, filtered with storeType "1", and lets the
 * user open one in MerchantDetailActivity or cancel its collection. onCreateView reuses one
 * inflated view, and initView builds the list and adapter and wires the refresh layout; its
 * autoRefresh call triggers onRefresh, which loads the first page. getCollectList asks for the
 * page held in pageNum and merges the rows into the list that the adapter displays.
 * cancelCollectStore shows a progress dialog and, on success, reloads from page 1, so the dialog
 * is closed by the reload's response. Every subscription is added to mDisposables from
 * BaseFragment.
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

import com.bribeza.sinkianglife.Merchant.merchantDetail.MerchantDetailActivity;
import com.bribeza.sinkianglife.My.collect.CollectAdapter;
import com.bribeza.sinkianglife.My.collect.CollectBean;
import com.bribeza.sinkianglife.R;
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

public class CollectMerchantFragment extends BaseFragment {

    private View view;
    private RecyclerView recyclerView;
    private CollectAdapter adapter;
    /**
     * The same list instance is handed to CollectAdapter, so changing it and then calling
     * notifyDataSetChanged updates the screen; each initView call replaces it with a new empty
     * list.
     */
    private List<CollectBean> list;

    /**
     * One-based number of the page last requested. Load more increments it before the request, and
     * an empty or failed later page steps it back.
     */
    private int pageNum = 1;
    private SmartRefreshLayout refreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Created lazily here because getCollectList and cancelCollectStore both add to it and may
        // run as soon as initView returns.
        if(mDisposables == null){
            mDisposables = new CompositeDisposable();
        }
        // The view is kept across onCreateView calls and inflated only once, with no parent.
        if(view == null) {
            view = inflater.inflate(R.layout.fragment_collect_shop, null);
        }
        // A view can have only one parent, so it is detached from the old container before being
        // returned again; re-adding it while attached would throw.
        ViewGroup parent = (ViewGroup)view.getParent();
        if(parent != null){
            parent.removeView(view);
        }
        // initView runs on every onCreateView, creating a new list and adapter and starting a
        // fresh load of page 1.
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
                // The store id is sent to the cancel request as a string.
                cancelCollectStore(String.valueOf(bean.getStoreId()));
            }

            @Override
            public void onItemClick(CollectBean bean) {
                Intent intent = new Intent(getActivity(), MerchantDetailActivity.class);
                // The id, storeName, storeType and storeStar extras carry the chosen store to the
                // detail screen; name and star come from the nested store object.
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
                // The load-more spinner is closed as soon as the request starts, not when it
                // answers; the rows are added later in the subscribe callback.
                refreshLayout.finishLoadMore(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the response clear the list instead of appending to
                // it.
                pageNum = 1;
                getCollectList();
                refreshLayout.finishRefresh(true);
            }
        });
        // Triggers onRefresh, so the first page loads without the user pulling down.
        refreshLayout.autoRefresh();
    }

    /**
     * Requests pages of 10 with storeType "1"; CollectShopFragment sends "-1" through the same
     * endpoint.
     */
    private void getCollectList(){
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", "10");
        map.put("storeType", "1");
        Disposable disposable = ApiUtil.getService(1).getCollectList(map)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    // The dialog exists only after a cancel has been made. Dismissing it here
                    // closes it once the reload that follows a successful cancel answers.
                    if(progressDialog != null){
                        progressDialog.dismiss();
                    }
                    if(response.isSuccess()){
                        List<CollectBean> rows = response.getRows();
                        // pageNum is read when the response arrives. Page 1 replaces the list,
                        // while later pages are appended.
                        if(pageNum == 1){
                            list.clear();
                        }
                        if(pageNum != 1){
                            // An empty later page means the end was passed. For example, if page 3
                            // returns 0 rows, pageNum goes back to 2, so the next load more asks
                            // for page 3 again.
                            if(rows.size() == 0){
                                pageNum--;
                            }
                        }
                        list.addAll(rows);
                        adapter.notifyDataSetChanged();
                    } else {
                        // On failure, the page number is rolled back so that the same page is
                        // retried. The server message is shown only when nothing is listed yet.
                        if(pageNum != 1){
                            pageNum--;
                        }
                        if(list.size() == 0){
                            T.showShort(getContext(), response.getMsg());
                        }
                    }
                });
        mDisposables.add(disposable);
    }

    /**
     * Created on the first cancel and reused after that. It cannot be dismissed by the user, so it
     * stays until a response closes it.
     */
    ProgressDialog progressDialog;
    private void cancelCollectStore(String id){
        if(progressDialog == null){
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setMessage("请稍等");
        }
        // Shown before the request so that the list cannot be used while the cancel is pending.
        progressDialog.show();
        Disposable disposable = ApiUtil.getService(1).cancelCollectStore(id)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    if(response.isSuccess()){
                        Toast.makeText(getActivity(), "成功取消收藏", Toast.LENGTH_SHORT).show();
                        // Reloads from the first page. The dialog stays up until that reload
                        // answers.
                        pageNum = 1;
                        getCollectList();
                    } else {
                        // On failure nothing is reloaded, so the dialog must be closed here.
                        progressDialog.dismiss();
                    }
                });
        mDisposables.add(disposable);
    }

}

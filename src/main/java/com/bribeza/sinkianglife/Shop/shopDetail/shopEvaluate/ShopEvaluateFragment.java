/*
 * Shows a store's overall rating and a paged list of its reviews, with more loaded as the user
 * pulls up. onCreateView reads storeId and storeStar from the arguments, creates the disposable
 * container if needed, and inflates and injects the view once. It then calls initView, which
 * resets the list to page 1 and requests the first page. Each load-more increases pageNum and
 * calls getEvaluateList. Its response handler appends rows, or steps pageNum back when a later
 * page is empty or fails, so pageNum always matches the last page shown.
 */
package com.bribeza.sinkianglife.Shop.shopDetail.shopEvaluate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.View.StarBar;
import com.bribeza.sinkianglife.base.BaseFragment;
import com.bribeza.sinkianglife.common.EvaluateBean;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.annotation.ViewInjectUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopEvaluateFragment extends BaseFragment {
    private View rootView;


    @ViewInject(R.id.merchant_comment_refreshLayout)
    private SmartRefreshLayout smartRefreshLayout;
    @ViewInject(R.id.fragment_shop_evaluate_starBar)
    private StarBar starBar;
    @ViewInject(R.id.fragment_shop_evaluate_tv_score)
    private TextView tvScore;
    @ViewInject(R.id.fragment_shop_evaluate_recyclerView)
    private RecyclerView recyclerView;




    /**
     * The adapter's backing list. The response handler changes it in place, then calls
     * notifyDataSetChanged.
     */
    private List<EvaluateBean> list;
    private ShopEvaluateAdapter adapter;
    private float storeStar;
    /**
     * The page that the next or pending request asks for. It starts at 1.
     */
    int pageNum=1;
    int storeId;

    /**
     * The fragment manager needs a public no-argument constructor to recreate the fragment.
     */
    public ShopEvaluateFragment() {
    }

    /**
     * The values go into both the fields and the argument bundle. onCreateView reads them from the
     * bundle, so a recreated instance gets them too.
     */
    public ShopEvaluateFragment(int storeId, float storeStar) {
        this.storeId = storeId;
        this.storeStar = storeStar;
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
        // mDisposables may still be null here, or disposed by onDestroyView. It is created so
        // getEvaluateList can add its subscription.
        if (mDisposables == null || mDisposables.isDisposed()) {
            mDisposables = new CompositeDisposable();
        }

        // The inflated view is kept across onCreateView calls, so injection runs only once.
        // initView still runs every time and replaces the list and adapter, from page 1 again.
        if (rootView == null) {
            rootView=inflater.inflate(R.layout.fragment_shop_evaluate, null);
            ViewInjectUtils.inject(this,rootView);
        }

        initView();

        return rootView;
    }



    /**
     * Runs on every onCreateView. It resets the data and adapter and then requests page 1, so
     * returning to the fragment reloads from the start.
     */
    private void initView() {

        // The header stars display the store's score read-only. For example, 4.5f shows 4.5 stars
        // and the text "4.5".
        starBar.setCanTouch(false);
        starBar.setStarMark(storeStar);
        tvScore.setText(String.valueOf(storeStar));

        list = new ArrayList<>();
        pageNum = 1;

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ShopEvaluateAdapter(list,getActivity());
        recyclerView.setAdapter(adapter);

        // Pull-to-refresh is turned off, so load-more is the only gesture that loads pages.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is advanced before the request. The response handler steps it
                // back if the page comes back empty or fails.
                pageNum++;
                getEvaluateList();
            }
        });
        getEvaluateList();
    }

    /**
     * Asks for page pageNum, 10 items per page, for storeId. Errors from the network are not
     * handled by this subscribe.
     */
    private void getEvaluateList() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", "10");
        map.put("storeId", String.valueOf(storeId));
        map.put("rtype", "-1");
        Disposable disposable = ApiUtil.getService(1).getEvaluateList(map)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    // The load-more spinner is stopped before any result checks, so it stops on
                    // success and on a non-success response alike.
                    smartRefreshLayout.finishLoadMore();
                    if(response.isSuccess()) {
                        List<EvaluateBean> rows = response.getRows();
                        // Page 1 replaces whatever was in the list instead of appending to it.
                        if(pageNum == 1) {
                            list.clear();
                        }
                        // Example: pageNum goes from 2 to 3, and page 3 comes back empty, so
                        // pageNum returns to 2. The next pull then asks for page 3 again, and the
                        // list is not refreshed.
                        if(pageNum != 1 && rows.size() == 0) {
                            pageNum--;
                            return;
                        }
                        list.addAll(rows);
                        adapter.notifyDataSetChanged();
                    }else if(pageNum!=1){
                        pageNum--;
                    }
                });
        // Kept in mDisposables so the request can be cancelled together with the fragment's other
        // subscriptions.
        mDisposables.add(disposable);
    }


}

/*
 * Shows a store's discount activities in a vertical list on the merchant detail page. onCreateView
 * restores the store id, inflates and injects the root view once, and makes sure a live disposable
 * container exists. It then calls initView, which builds a fresh list and adapter and requests the
 * activity list. A successful response replaces the list contents in place and refreshes the
 * adapter.
 */
package com.bribeza.sinkianglife.Merchant.merchantDetail.discounts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.base.BaseFragment;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.annotation.ViewInjectUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/*
 *商家详情，优惠卷
 */
public class MerchantDiscountsFragment extends BaseFragment {
    private int storeId;
    @ViewInject(R.id.fragment_merchant_activity_rv)
    private RecyclerView rv_activity;
    private View rootView;
    private MerchantActivityAdapter merchantActivityAdapter;
    private List<MerchantActivityResponse> list;
    public MerchantDiscountsFragment(){
    }

    /**
     * storeId is set here, and read back from the arguments when the fragment is restored; it goes
     * unchanged into every request.
     */
    public MerchantDiscountsFragment(int storeId){
        this.storeId=storeId;
        Bundle args = new Bundle();
        args.putInt("storeId", storeId);
        setArguments(args);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment the fragment manager restores is built with no arguments, so it reads them back.
        storeId = getArguments().getInt("storeId");
        // The root view is kept across view recreations, so inflation and injection run only once
        // per fragment instance.
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_merchant_discounts, null);
            ViewInjectUtils.inject(this,rootView);
        }
        // getActivityList adds its subscription to this container, so a missing or disposed one is
        // replaced before initView runs.
        if(mDisposables == null || mDisposables.isDisposed()){
            mDisposables = new CompositeDisposable();
        }
        // Runs on every onCreateView, so each recreation rebuilds the adapter and fetches the list
        // again.
        initView();
        return rootView;
    }

    private void initView() {

        rv_activity.setLayoutManager(new LinearLayoutManager(getContext()));
        list=new ArrayList<>();
        merchantActivityAdapter=new MerchantActivityAdapter(R.layout.item_merchant_coupon,list);
        rv_activity.setAdapter(merchantActivityAdapter);
        getActivityList();
    }

    private void getActivityList(){
        mDisposables.add(ApiUtil.getService(1).getActivityList(storeId)
                .compose(ResponseTransform.transformer())
                .subscribe(response->{
                    if(response.isSuccess()){
                        // Clears and refills the same list the adapter was built with, then
                        // notifies the adapter; a failed response leaves the old rows.
                        list.clear();
                        list.addAll(response.getRows());
                        merchantActivityAdapter.notifyDataSetChanged();
                    }
                }));
    }
}

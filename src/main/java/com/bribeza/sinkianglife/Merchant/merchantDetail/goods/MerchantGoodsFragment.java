/*
 * Shows one store's goods list and handles two kinds of tap on it. onCreateView reads the store
 * id, coordinates and status from the arguments, inflates and injects the view once, and makes
 * sure a live CompositeDisposable exists. initView then builds the adapter over the list field and
 * requests the store's goods. Tapping a row parses that good's JSON goodsContent into string maps
 * and opens GoodDialog. Tapping the buy button either shows a closed-store toast or starts
 * MerchantOrderActivity with the good and the store coordinates. The adapter, both click handlers
 * and the network callback all share the list field.
 */
package com.bribeza.sinkianglife.Merchant.merchantDetail.goods;

import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bribeza.sinkianglife.Merchant.merchantDetail.merchantOrder.MerchantOrderActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.base.BaseFragment;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.annotation.ViewInjectUtils;
import com.zendatra.lsfbbasetemplate.utils.T;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MerchantGoodsFragment extends BaseFragment{


    @ViewInject(R.id.merchant_goods_list)
    private RecyclerView recyclerView;
    @ViewInject(R.id.merchant_goods_refreshLayout)
    private SmartRefreshLayout refreshLayout;
    @ViewInject(R.id.dialog_fragment_shop_car_frameLayout)
    private FrameLayout flShopCar;
    private View rootView;

    private MerchantGoodsAdapter adapter;
    /**
     * The adapter keeps this same instance, so the network callback fills it in place, and the
     * click handlers use their positions as indexes into it.
     */
    private ArrayList<GoodsListBean> list;
    private String TAG = "MerchantGoodsFragment";
    private int storeId;
    private double storeLat;
    private double storeLng;
    private int isStatus;
    private PointF pointFEnd;

    public MerchantGoodsFragment(){
    }

    /**
     * The values are also put into the arguments so that a copy rebuilt through the no-argument
     * constructor can read them back.
     */
    public MerchantGoodsFragment(int storeId, double storeLat, double storeLng, int isStatus){
        this.storeId=storeId;
        this.storeLat = storeLat;
        this.storeLng = storeLng;
        this.isStatus = isStatus;
        Bundle args = new Bundle();
        args.putInt("storeId", storeId);
        args.putDouble("storeLat", storeLat);
        args.putDouble("storeLng", storeLng);
        args.putInt("isStatus", isStatus);
        setArguments(args);
    }

    private GoodDialog goodDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment the fragment manager restores is built with no arguments, so it reads them back.
        storeId = getArguments().getInt("storeId");
        storeLat = getArguments().getDouble("storeLat");
        storeLng = getArguments().getDouble("storeLng");
        isStatus = getArguments().getInt("isStatus");
        // The view is inflated and injected only once and then reused when the view is created
        // again, but initView still runs each time, building a new list and adapter and sending a
        // new request.
        if(rootView==null){
            rootView = inflater.inflate(R.layout.fragment_merchant_goods,null);
            ViewInjectUtils.inject(this,rootView);
        }
        // A disposed CompositeDisposable disposes anything added to it at once, so a new one is
        // needed before the request is added.
        if (mDisposables==null || mDisposables.isDisposed()){
            this.mDisposables = new CompositeDisposable();
        }

        initView();

        return rootView;
    }

    private void initView(){
        // Pull-to-refresh is off, so the list loads only from the request that initView sends.
        refreshLayout.setEnableRefresh(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        list = new ArrayList<>();
        adapter = new MerchantGoodsAdapter(list, isStatus);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Gson gson = new Gson();
                Type type = new TypeToken<List<Map<String, String>>>(){}.getType();
                // goodsContent is expected to be a JSON array of objects with string values; for
                // example, [{"k":"v"}] becomes one map {k=v}.
                List<Map<String, String>> goodList = gson.fromJson(list.get(position).getGoodsContent(),type); //把嵌套json字符串取出来，转化成Java数据模型
                // A new dialog is built for each tap, and the field keeps only the most recent
                // one.
                goodDialog = new GoodDialog(MerchantGoodsFragment.this.getContext(),goodList);
                goodDialog.show();
            }
        });


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.pay_btn:
                        //当商家是处于休息或者暂停营业状态时不让进行下单
                        if (isStatus != 1){
                            T.showShort(MerchantGoodsFragment.this.getContext(), "商家已休息,暂停销售");
                        }else{
                            Intent intent=new Intent();
                            intent.setClass(MerchantGoodsFragment.this.getActivity() , MerchantOrderActivity.class);
                            // The cast needs GoodsListBean to implement Parcelable so the good can
                            // travel in the Intent extras.
                            intent.putExtra("good" , (Parcelable) list.get(position));
                            intent.putExtra("storeLat" , storeLat);
                            intent.putExtra("storeLng" , storeLng);
                            MerchantGoodsFragment.this.startActivity(intent);
                        }
                        break;
                }
            }
        });

        getMerchantGoodsList();
    }

    public void getMerchantGoodsList(){
        // Adding the subscription to mDisposables ties its lifetime to the composite. Only a
        // successful response with non-null rows replaces the list contents; any other outcome
        // leaves the rows already shown.
        mDisposables.add(ApiUtil.getService(1)
                .getStoreGoodsList(1, storeId)
                .compose(ResponseTransform.transformer())
                .subscribe(response->{
                    if (response.isSuccess()){
                        List<GoodsListBean> rows = response.getRows();
                        if (rows != null){
                            list.clear();
                            list.addAll(rows);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }));
    }
}

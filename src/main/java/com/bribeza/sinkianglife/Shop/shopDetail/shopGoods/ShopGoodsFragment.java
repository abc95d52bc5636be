/*
 * Lists a shop's goods by category beside a cart bar, keeps the cart in carListData, and opens the
 * cart dialog and the order confirm screen. Goods are fetched by store id and turned into
 * GroupBean and GoodsBean rows for the two-pane ListController. Cart entries are the same
 * GoodsBean objects as the goods rows, so a count changed through one list shows in the other.
 * Each add or subtract, whether from the goods rows or from the dialog, resyncs the other list,
 * recomputes the bar totals and pushes the cart back into the dialog.
 */
package com.bribeza.sinkianglife.Shop.shopDetail.shopGoods;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Shop.shopDetail.confirm.ShopConfirmActivity;
import com.bribeza.sinkianglife.Shop.shopDetail.shopGoods.view.AnimUtil;
import com.bribeza.sinkianglife.Shop.shopDetail.shopGoods.view.ListController;
import com.bribeza.sinkianglife.Shop.shopDetail.shopGoods.view.ListControllerClickListener;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.base.BaseFragment;
import com.bribeza.sinkianglife.common.ShopGoodsBean;
import com.bribeza.sinkianglife.common.ShopGoodsGroupBean;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.annotation.ViewInjectUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopGoodsFragment extends BaseFragment {
    @ViewInject(R.id.fragment_shop_goods_listController)
    private ListController<GoodsBean, GroupBean> listController;
    @ViewInject(R.id.fragment_shop_goods_tv_amount)
    private TextView tvCommitGoodsBtn;
    @ViewInject(R.id.fragment_shop_goods_tv_count)
    private TextView tvCount;
    @ViewInject(R.id.fragment_shop_goods_tv_money)
    private TextView tvPrice;
    @ViewInject(R.id.fragment_shop_goods_tv_shipping_fee)
    private TextView tvShippingFee;
    @ViewInject(R.id.fragment_shop_car_frameLayout)
    private FrameLayout flShopCar;

    private View rootView;
    private Activity activity;
    private ShopCarDialog shopCarDialog;
    /**
     * The cart. It holds references to beans from goodsBeans, not copies, and its order is the row
     * order in the dialog, whose callbacks index into it by position.
     */
    private ArrayList<GoodsBean> carListData = new ArrayList<>();
    List<GroupBean> groupBeans = new ArrayList<>();
    List<GoodsBean> goodsBeans = new ArrayList<>();
    GoodsGroupAdapter groupAdapter;
    GoodsItemAdapter itemAdapter;

    /**
     * The store id drives the goods request. The location, name and address are only passed on to
     * the confirm screen, and isStatus only goes to the item adapter.
     */
    int storeId;
    private double flat;
    private double flng;
    private String shopName;
    private String shopSite;
    private int isStatus;

    public ShopGoodsFragment() {
    }

    /**
     * The values are also put into the Bundle because onCreateView reads every one of them back
     * from the arguments, overwriting these fields.
     */
    public ShopGoodsFragment(int storeId, double flat, double flng, String shopName, String shopSite,int isStatus) {
        this.storeId = storeId;
        this.flat = flat;
        this.flng = flng;
        this.shopName = shopName;
        this.shopSite = shopSite;
        this.isStatus=isStatus;
        Bundle args = new Bundle();
        args.putInt("storeId", storeId);
        args.putDouble("flat", flat);
        args.putDouble("flng", flng);
        args.putString("shopName", shopName);
        args.putString("shopSite", shopSite);
        args.putInt("isStatus", isStatus);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment the fragment manager restores is built with no arguments, so it reads them back.
        storeId = getArguments().getInt("storeId");
        flat = getArguments().getDouble("flat");
        flng = getArguments().getDouble("flng");
        shopName = getArguments().getString("shopName");
        shopSite = getArguments().getString("shopSite");
        isStatus = getArguments().getInt("isStatus");
        // Created here if still null, or disposed by onDestroyView, before any request is added to it.
        if (mDisposables == null || mDisposables.isDisposed()) {
            mDisposables = new CompositeDisposable();
        }
        // The view is inflated and injected only once and then kept. A later onCreateView returns
        // the same view, but functionSimple still runs each time and fetches the goods again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_shop_goods, null);
            ViewInjectUtils.inject(this, rootView);
        }
        functionSimple();
        return rootView;
    }

    /**
     * The cart icon opens the dialog. The checkout view starts ShopConfirmActivity with the cart
     * and shop data, and does nothing while the cart is empty. The dialog's checkout button
     * reaches this case by performing a click on this view.
     */
    @OnClick({R.id.fragment_shop_goods_tv_amount,
            R.id.fragment_shop_car_left,})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.fragment_shop_car_left:
                showDialog();
                break;
            case R.id.fragment_shop_goods_tv_amount:
                if(carListData.size() >0){
                    intent = new Intent(getContext(), ShopConfirmActivity.class);
                    // The cart goes in as a Serializable extra, since carListData is an ArrayList,
                    // so every GoodsBean in it must be serializable for the intent to carry it.
                    intent.putExtra("carList", carListData);
                    intent.putExtra("flat",flat);
                    intent.putExtra("flng",flng);
                    intent.putExtra("shopName",shopName);
                    intent.putExtra("shopSite",shopSite);
                    startActivity(intent);
                }


                break;
            default:
                break;
        }
    }

    /**
     * The dialog is built once and reused. show must come before setData, because the dialog
     * creates its list and views in onCreate, which the first show triggers. After each show the
     * window is set to full width, content height, bottom gravity and half dim.
     */
    private void showDialog() {
        if (shopCarDialog == null) {
            shopCarDialog = new ShopCarDialog(activity, R.style.FullScreenDialog);
            shopCarDialog.setCanceledOnTouchOutside(true);
            shopCarDialog.setCancelable(true);
            shopCarDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
            shopCarDialog.setOnNumChangeListener(new ShopCarDialog.OnCarDialogNumChangeListener() {
                @Override
                public void onAddNumClick(int position) {
                    // The position indexes carListData because the dialog's list was filled from
                    // it in the same order. The goods row with the same id is set to that bean,
                    // and the goods list is redrawn.
                    GoodsBean goodsBean = carListData.get(position);
                    //修改商品列表的数量
                    for (int j = 0; j < goodsBeans.size(); j++) {
                        if(goodsBeans.get(j).getId() == goodsBean.getId()){
                            goodsBeans.set(j, goodsBean);
                            //刷新商品
                            itemAdapter.notifyDataSetChanged();
                            break;
                        }
                    }

                    setGoodsNumAndPrice();
                    Log.e("TAG", "onAddNumClick: " + "shopCarDialog在shopGoodsFragmrnt回调的商品" + goodsBean.getId() + "--" + goodsBean.getCount() );
                }

                @Override
                public void onSubNumClick(int position) {
                    GoodsBean goodsBean = carListData.get(position);
                    //修改商品列表的数量
                    for (int j = 0; j < goodsBeans.size(); j++) {
                        if(goodsBeans.get(j).getId() == goodsBean.getId()){
                            goodsBeans.set(j, goodsBean);
                            //刷新商品
                            itemAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    setGoodsNumAndPrice();
                    //当数量减为0的时候，删除这个位置的数据
                    if(goodsBean.getCount() <= 0){
                        carListData.remove(position);
                        shopCarDialog.setData(carListData);
                    }
                    Log.e("TAG", "onSubNumClick: " + "shopCarDialog在shopGoodsFragmrnt回调的商品" + goodsBean.getId() + "--" + goodsBean.getCount() );
                }

                @Override
                public void onCarNumClear() {
                    carListData.clear();
                    tvCount.setVisibility(View.GONE);
                    setGoodsNumAndPrice();

                    //刷新一下商品列表
                    functionSimple();
                }
            });
        }
        shopCarDialog.show();
        Window window = shopCarDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        params.dimAmount = 0.5f;
        window.setAttributes(params);
        shopCarDialog.setData(carListData);
    }

    /**
     * Runs on every onCreateView and after a cart clear. The adapters are built only once, over
     * the shared groupBeans and goodsBeans lists, while the item listener is set again, the totals
     * are redrawn and a new fetch starts.
     */
    private void functionSimple() {
        if (groupAdapter == null) {
            groupAdapter = new GoodsGroupAdapter(R.layout.item_goods_group, groupBeans);
        }
        if (itemAdapter == null) {
            itemAdapter = new GoodsItemAdapter(getContext(), R.layout.item_goods, goodsBeans,isStatus);
        }
        itemAdapter.setOnClickListener(new GoodsItemAdapter.OnClickListener() {
            @Override
            public boolean onAddClick(PointF pointFStart, int position) {
                int[] pointInt = new int[2];
                flShopCar.getLocationOnScreen(pointInt);
                pointFEnd = new PointF(pointInt[0], pointInt[1]);
                AnimUtil.startAnim(getActivity(), pointFStart, pointFEnd, (ViewGroup) rootView.getRootView());
                if (carListData != null) {
                    boolean isHaveGoods = false;
                    for (int i = 0; i < carListData.size(); i++) {
                        if(carListData.get(i).getId() == goodsBeans.get(position).getId()){
                            isHaveGoods = true;
                            carListData.set(i, goodsBeans.get(position));
                            Log.e("TAG", "onAddClick: " + "itemAdapter在shopGoodsFragmrnt回调的商品" + goodsBeans.get(position).getId() + "--" + goodsBeans.get(position).getCount() );
                        }
                    }
                    if(!isHaveGoods){
                        carListData.add(goodsBeans.get(position));
                    }
                }
                if (carListData.size() > 0) {
                    tvCount.setVisibility(View.VISIBLE);
                }

                setGoodsNumAndPrice();
                if (shopCarDialog != null) {
                    shopCarDialog.setData(carListData);
                }

                return true;
            }

            @Override
            public boolean onSubClick(int position) {
                // Looks up the goods row's id in the cart and removes an entry whose count has
                // reached 0. The badge, totals and dialog are refreshed afterwards.
                GoodsBean goodsBean = goodsBeans.get(position);
                //同步购物车中该商品的数量，数量为0时移除
                for (int i = 0; i < carListData.size(); i++) {
                    if(carListData.get(i).getId() == goodsBean.getId()){
                        int count = carListData.get(i).getCount();
                        Log.e("TAG", "onSubClick: "+count );
                        if(count !=0){
                            carListData.get(i).setCount(count);
                        }else{
                            //移除为0的数据
                            carListData.remove(i);
                        }
                    }
                }
                tvCount.setText(String.valueOf(carListData.size()));
                if (carListData.size() <= 0) {
                    tvCount.setVisibility(View.GONE);
                }

                setGoodsNumAndPrice();
                if (shopCarDialog != null) {
                    shopCarDialog.setData(carListData);
                }
                Log.e("TAG", "onSubClick: " + "itemAdapter在shopGoodsFragmrnt回调的商品" + goodsBean.getId() + "--" + goodsBean.getCount() );
                return true;
            }
        });
        // The controller is bound to the same lists that the fetch refills, so setGoodsListData
        // only needs to notify the adapters.
        listController.setAdapter(groupAdapter, itemAdapter, groupBeans, goodsBeans);
        listController.setWeight(1, 3);
        //商品和类别的刷新动作
        listController.setControllerClickListener(new ListControllerClickListener() {
            @Override
            public void setSelectItem(int position) {
                groupAdapter.setSelectItem(position);
            }
        });
        setGoodsNumAndPrice();
        getGoodsList();
    }

    /**
     * The cart frame's screen position, recomputed on each add so the flight ends where the frame
     * currently is.
     */
    PointF pointFEnd;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is kept as an Activity to serve as the dialog's context; the cast requires the
        // fragment to be attached to an Activity.
        activity = (Activity) context;
    }

    /**
     * Requests the goods of storeId. On success both row lists are emptied and rebuilt; a response
     * that is not a success leaves them as they were. The subscription is added to mDisposables,
     * which onCreateView creates again if it is null or disposed.
     */
    private void getGoodsList() {
        Map<String, String> map = new HashMap<>();
        map.put("storeId", String.valueOf(storeId));
        Disposable disposable = ApiUtil.getService(1)
                .getShopGoods(map)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        List<ShopGoodsGroupBean> rows = response.getRows();
                        groupBeans.clear();
                        goodsBeans.clear();
                        setGoodsListData(rows);
                    }
                });
        mDisposables.add(disposable);
    }

    /**
     * Turns each category into a GroupBean and appends each of its goods to one flat goods list,
     * in response order. The adapters are notified once, after all rows are built.
     */
    private void setGoodsListData(List<ShopGoodsGroupBean> rows) {
        for (int i = 0; i < rows.size(); i++) {
            ShopGoodsGroupBean shopGoodsGroupBean = rows.get(i);
            GroupBean groupBean = new GroupBean();
            groupBean.setCreateTime(shopGoodsGroupBean.getCreateTime());
            groupBean.setGoodsTypeName(shopGoodsGroupBean.getGoodsTypeName());
            groupBean.setId(shopGoodsGroupBean.getId());
            groupBean.setParams(shopGoodsGroupBean.getParams());
            groupBean.setSort(shopGoodsGroupBean.getSort());
            groupBean.setStoreId(shopGoodsGroupBean.getStoreId());
            groupBean.setUpdateTime(shopGoodsGroupBean.getUpdateTime());
            groupBean.setUserId(shopGoodsGroupBean.getUserId());
            groupBean.setTypeName(shopGoodsGroupBean.getGoodsTypeName());
            groupBeans.add(groupBean);

            List<ShopGoodsBean> storeGoodsLists = shopGoodsGroupBean.getStoreGoodsLists();
            for (int ii = 0; ii < storeGoodsLists.size(); ii++) {
                GoodsBean goodsBean = new GoodsBean();
                // Fresh beans start at count 0; a goods still in the cart keeps its count below.
                goodsBean.setCount(0);
                goodsBean.setCreateTime(storeGoodsLists.get(ii).getCreateTime());
                goodsBean.setGoodsDescription(storeGoodsLists.get(ii).getGoodsDescription());
                goodsBean.setGoodsImages(storeGoodsLists.get(ii).getGoodsImages());
                goodsBean.setGoodsLogo(storeGoodsLists.get(ii).getGoodsLogo());
                goodsBean.setGoodsName(storeGoodsLists.get(ii).getGoodsName());
                goodsBean.setGoodsOriginPrice(storeGoodsLists.get(ii).getGoodsOriginPrice());
                goodsBean.setGoodsRebatePrice(storeGoodsLists.get(ii).getGoodsRebatePrice());
                goodsBean.setGoodsSpecification(storeGoodsLists.get(ii).getGoodsSpecification());
                goodsBean.setGoodsStates(storeGoodsLists.get(ii).getGoodsStates());
                goodsBean.setGoodsType(storeGoodsLists.get(ii).getGoodsType());
                goodsBean.setId(storeGoodsLists.get(ii).getId());
                goodsBean.setParams(storeGoodsLists.get(ii).getParams());
                goodsBean.setStoreId(storeGoodsLists.get(ii).getStoreId());
                goodsBean.setTypeName(storeGoodsLists.get(ii).getTypeName());
                goodsBean.setUpdateTime(storeGoodsLists.get(ii).getUpdateTime());
                goodsBean.setUserId(storeGoodsLists.get(ii).getUserId());
                goodsBean.setGoodsTypeName(storeGoodsLists.get(ii).getTypeName());
                // The cart takes the fresh bean with its count, so both lists share it again.
                for (int c = 0; c < carListData.size(); c++) {
                    if (carListData.get(c).getId() == goodsBean.getId()) {
                        goodsBean.setCount(carListData.get(c).getCount());
                        carListData.set(c, goodsBean);
                    }
                }
                goodsBeans.add(goodsBean);
            }
        }
        groupAdapter.notifyDataSetChanged();
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * Uses the same sums as the dialog, count and count × rebate price over the cart. The checkout
     * button is colored whenever the cart has entries, even if their counts sum to 0, and gray
     * when the cart is empty or null.
     */
    private void setGoodsNumAndPrice() {
        double totalMoney = 0;
        int carGoodsNum = 0;
        if (carListData != null) {
            if (carListData.size() > 0) {
                tvCommitGoodsBtn.setBackground(getResources().getDrawable(R.drawable.corner_shop_car_right));
                for (int i = 0; i < carListData.size(); i++) {
                    carGoodsNum += carListData.get(i).getCount();
                    double price = carListData.get(i).getGoodsRebatePrice();
                    totalMoney += price * carListData.get(i).getCount();
                }
            }else{
                tvCommitGoodsBtn.setBackground(getResources().getDrawable(R.drawable.corner_shop_car_gray_right));
            }
        }else{
            tvCommitGoodsBtn.setBackground(getResources().getDrawable(R.drawable.corner_shop_car_gray_right));
        }
        tvCount.setText(String.valueOf(carGoodsNum));
        tvPrice.setText("共￥" +  LittleUtils.doubleToString(totalMoney));
        tvShippingFee.setText("另需支付配送配￥0.00");
    }
}

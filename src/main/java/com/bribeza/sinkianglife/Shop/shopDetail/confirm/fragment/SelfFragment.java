/*
 * Shows the self-pickup checkout for a cart of goods: the store name and address, the item list, a
 * pickup time, a voucher and the price to pay, and then submits the order. onCreateView inflates
 * the layout once and reuses it, and initView sums the cart into an item total and item savings
 * before it wires up the time picker, the voucher screen and the confirm button. A voucher picked
 * in MyVoucherActivity comes back through onActivityResult, and setFinalPrice folds it into the
 * shown price. placeOrder turns the cart and those prices into a PlaceOrderRequest and either
 * hands it to PayActivity or, when nothing is left to pay, submits it here and opens the result
 * screen.
 */
package com.bribeza.sinkianglife.Shop.shopDetail.confirm.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bribeza.sinkianglife.My.MyVoucher.MyVoucherActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Shop.shopDetail.shopGoods.GoodsBean;
import com.bribeza.sinkianglife.Utils.AppConfig;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.common.VoucherBean;
import com.bribeza.sinkianglife.pay.PayActivity;
import com.bribeza.sinkianglife.pay.PayResultActivity;
import com.bribeza.sinkianglife.pay.ShopMerchantResponse;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.annotation.ViewInjectUtils;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SelfFragment extends Fragment {

    private View view;
    ArrayList<GoodsBean> carList;
    String shopName;
    String shopSite;

    @ViewInject(R.id.activity_shop_confirm_tv_coupon)
    TextView tv_voucher;

    @ViewInject(R.id.activity_shop_confirm_tv_shopName)
    TextView tv_shop_name;

    @ViewInject(R.id.activity_shop_confirm_account_tv_total)
    TextView tv_total;

    @ViewInject(R.id.activity_shop_confirm_account_tv_coupon)
    TextView tv_coupo;

    @ViewInject(R.id.activity_shop_confirm_tv_total)
    TextView tv_price;

    @ViewInject(R.id.activity_shop_confirm_tv_remark)
    TextView tv_remark;

    @ViewInject(R.id.activity_shop_confirm_tv_account)
    TextView tv_confirm;

    @ViewInject(R.id.self_time)
    TextView tv_time;

    @ViewInject(R.id.self_shop_address)
    TextView tv_self_shop_address;

    @ViewInject(R.id.column_time_layout)
    ConstraintLayout timeLayout;
    private ProgressDialog progressDialog;
    @ViewInject(R.id.dispatching_goods_recyclerView)
    RecyclerView rv_goods;
    ChoiceTimeDialog choiceTimeDialog;
    private String willTakeTime;
    CommitOrderGoodsAdapter goodsAdapter;
    private final int REQUEST_CODE_REMARK = 201;
    private final int REQUEST_CODE_COUPON = 200;

    public SelfFragment() {
    }

    /**
     * Keeps the values in fields for immediate use and also in the arguments bundle, because a
     * fragment rebuilt by the system through the empty constructor only gets the bundle back.
     */
    public SelfFragment(ArrayList<GoodsBean> carList, String shopName, String shopSite) {
        this.carList = carList;
        this.shopName = shopName;
        this.shopSite = shopSite;
        Bundle args = new Bundle();
        args.putParcelableArrayList("carList", carList);
        args.putString("shopName", shopName);
        args.putString("shopSite", shopSite);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fragment the fragment manager restores is built with no arguments, so it reads them back.
        if (carList == null) {
            carList = getArguments().getParcelableArrayList("carList");
            shopName = getArguments().getString("shopName");
            shopSite = getArguments().getString("shopSite");
        }
        if (view == null) {
            // The view is inflated and injected only on the first call and reused later, so the
            // @ViewInject fields stay bound to the same views.
            view = inflater.inflate(R.layout.fragment_self, null);
            //注入view和事件
            ViewInjectUtils.inject(this, view);
        }
        //缓存的view需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个view已经有parent的错误。
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // initView runs on every call, even for a reused view, so it resets the sums, creates a
        // fresh adapter and reattaches the listeners each time.
        initView();
        return view;
    }

    private void initView() {
        tv_self_shop_address.setText(shopSite);
        tv_shop_name.setText(shopName);

        // initView runs again whenever the view is recreated, so start the sums from zero
        total = 0;
        coupon = 0;
        // Each item adds its count times its rebate price to the total, and times the gap between
        // its origin and rebate price to the savings.
        for (GoodsBean goodsBean : carList) {
            // For example, 2 items at rebate price 8 and origin price 10 add 16 to total and 4 to
            // coupon.
            total += goodsBean.getCount() * goodsBean.getGoodsRebatePrice();
            coupon += goodsBean.getCount() * (goodsBean.getGoodsOriginPrice() - goodsBean.getGoodsRebatePrice());
        }
        rv_goods.setLayoutManager(new LinearLayoutManager(getActivity()));
        goodsAdapter = new CommitOrderGoodsAdapter(carList);
        rv_goods.setAdapter(goodsAdapter);
        goodsAdapter.notifyDataSetChanged();
        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click builds a new dialog; its callback shows the chosen time and keeps it
                // in willTakeTime for placeOrder.
                choiceTimeDialog = new ChoiceTimeDialog(getActivity(), new ChoiceTimeDialog.SureClick() {
                    @Override
                    public void click(String time) {
                        tv_time.setText(time);
                        willTakeTime = time;
                    }
                });
                choiceTimeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        choiceTimeDialog.dismiss();
                    }
                });
                choiceTimeDialog.show();
            }
        });
        tv_voucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The voucher screen's answer arrives in onActivityResult under
                // REQUEST_CODE_COUPON.
                startActivityForResult(new Intent(getContext()
                        , MyVoucherActivity.class), REQUEST_CODE_COUPON);
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                placeOrder();
            }
        });
        // Shows the price at once with whatever voucherPrice is held, which initView does not
        // reset, so a reused view keeps the voucher picked earlier.
        setFinalPrice();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A remark is applied only when both the request code and the result code match; its text
        // is read from the "remark" extra.
        if (requestCode == REQUEST_CODE_REMARK && resultCode == AppConfig.RESULT_CODE_REMARK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                tv_remark.setText(bundle.getString("remark"));
            }
        } else if (requestCode == REQUEST_CODE_COUPON && resultCode == AppConfig.RESULT_CODE_COUPON) {
            // A voucher result with no data clears the voucher and its amount, and the total is
            // recalculated below.
            if (data == null) {
                currentCoupon = null;
                voucherPrice = 0;
                tv_voucher.setText("选择优惠券");
            } else {
                currentCoupon = new VoucherBean();
                // The chosen voucher arrives as a Serializable extra under "coupon", and its score
                // amount becomes the amount taken off the total.
                currentCoupon = (VoucherBean) data.getSerializableExtra("coupon");
                voucherPrice = currentCoupon.getScoreAmount();
                tv_voucher.setText("已使用" + currentCoupon.getScoreAmount() + "元优惠券");
            }
            setFinalPrice();
        }
    }

    /**
     * total is the sum at rebate prices and coupon the savings against origin prices, both set in
     * initView; voucherPrice is the chosen voucher's amount; finalTotal and finalCoupon are
     * derived in setFinalPrice and sent by placeOrder.
     */
    double total = 0, coupon = 0, voucherPrice = 0, finalTotal = 0, finalCoupon = 0;
    /**
     * Null while no voucher is chosen; placeOrder attaches a voucher id only when this is set.
     */
    private VoucherBean currentCoupon;

    private void setFinalPrice() {
        // The voucher adds to the savings and comes off the total, which is floored at zero. For
        // example, total 16, coupon 4 and a voucher of 20 give finalTotal 0 and finalCoupon 24, so
        // placeOrder takes the zero-payment path.
        finalCoupon = coupon + voucherPrice;
        finalTotal = total - voucherPrice;
        if (finalTotal < 0) finalTotal = 0;
        tv_price.setText(String.valueOf(LittleUtils.doubleToString(finalTotal)));
        tv_total.setText("￥" + LittleUtils.doubleToString(finalTotal));
        tv_coupo.setText("已优惠￥" + LittleUtils.doubleToString(finalCoupon));
    }

    /**
     * Each cart item becomes an order line carrying its id, its count, both unit prices and count
     * times rebate price, with the prices formatted as strings.
     */
    private void placeOrder() {
        PlaceOrderRequest placeOrderRequest = new PlaceOrderRequest();
        List<PlaceOrderRequest.OrderGoodsListsBean> goodsListsBeans = new ArrayList<>();
        for (GoodsBean goodsBean : carList) {
            PlaceOrderRequest.OrderGoodsListsBean orderGoodsListsBean = new PlaceOrderRequest.OrderGoodsListsBean();
            orderGoodsListsBean.setGoodsId(goodsBean.getId());
            orderGoodsListsBean.setGoodsNum(goodsBean.getCount());
            orderGoodsListsBean.setGoodsOriginPrice(LittleUtils.doubleToString(goodsBean.getGoodsOriginPrice()));
            orderGoodsListsBean.setGoodsRebatePrice(LittleUtils.doubleToString(goodsBean.getGoodsRebatePrice()));
            orderGoodsListsBean.setGoodsTotalPrice(LittleUtils.doubleToString(goodsBean.getCount() * goodsBean.getGoodsRebatePrice()));
            goodsListsBeans.add(orderGoodsListsBean);
        }
        placeOrderRequest.setOrderGoodsLists(goodsListsBeans);
        // The money fields come from the derived finalCoupon and finalTotal, so setFinalPrice must
        // have run after the last voucher change.
        placeOrderRequest.setPayDiscountMoney(String.valueOf(finalCoupon));
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        // If no time was picked, the current moment in year-month-day and 24-hour time format is
        // sent as the pickup time.
        placeOrderRequest.setWillTakeTime(TextUtils.isEmpty(willTakeTime) ? str : willTakeTime);
        placeOrderRequest.setPayMoney(String.valueOf(finalTotal));
        // The store id is taken from the first cart item, so the cart must hold at least one item.
        placeOrderRequest.setStoreId(carList.get(0).getStoreId());
        placeOrderRequest.setStoreType(-1);
        placeOrderRequest.setUserOrderRemark(tv_remark.getText().toString());
        placeOrderRequest.setTakeoutType("-1");
        // The voucher id goes both into the use log and into the discount id.
        if (currentCoupon != null) {
            PlaceOrderRequest.YhqUseLog yhqUseLog = new PlaceOrderRequest.YhqUseLog();
            yhqUseLog.setScoreAutoId(currentCoupon.getId());
            placeOrderRequest.setYhqUseLog(yhqUseLog);
            placeOrderRequest.setDiscountId(currentCoupon.getId());
        }
        // A zero amount is settled here through the zero-payment call; any other amount goes to
        // PayActivity along with the request and the amount formatted by
        // LittleUtils.doubleToString.
        if (finalTotal == 0) {
            merchantPlaceZeroOrder(placeOrderRequest);
        } else {
            startActivity(new Intent(getContext(), PayActivity.class)
                    .putExtra("payment", "7")
                    .putExtra("money", LittleUtils.doubleToString(finalTotal))
                    .putExtra("shopRequest", placeOrderRequest));
        }
    }

    private void merchantPlaceZeroOrder(PlaceOrderRequest placeOrderRequest) {
        // The dialog is built once and reused across submits; it cannot be cancelled, so it stays
        // up until the response handler dismisses it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setCancelable(false);
            progressDialog.setMessage("请稍等");
        }
        progressDialog.show();
        placeOrderRequest.setPayType(0);
        ApiUtil.getService(1).payZeroShop(placeOrderRequest)
                .compose(ResponseTransform.<ShopMerchantResponse>transformer())
                .subscribe(response -> {
                    progressDialog.dismiss();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // On success the response data carries the order id used to look up the
                    // result; otherwise the server message is shown and the user stays on this
                    // screen.
                    if (response.isSuccess()) {
                        findShopMerchantPayResult(response.getData()); //跳转成功页面
                    } else {
                        T.showShort(getContext(), response.getMsg());
                    }
                });
    }

    /**
     * Looks up the order by the id from the zero-payment response and opens PayResultActivity
     * either way, with succeed set by whether the lookup succeeded and money fixed at "0"; the ad
     * value comes from the placement response, not the lookup.
     */
    private void findShopMerchantPayResult(ShopMerchantResponse shopMerchantResponse) {
        ApiUtil.getService(1).getShopMerchantOrderResult(shopMerchantResponse.getOrderId())
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Boolean aBoolean = false;
                    if (response.isSuccess()) {
                        aBoolean = true;
                    }
                    startActivity(new Intent(getContext(), PayResultActivity.class)
                            .putExtra("succeed", aBoolean)
                            .putExtra("money", "0")
                            .putExtra("type", 0)
                            .putExtra("ad", shopMerchantResponse.getAd())
                            .putExtra("payment", "7"));
                });
    }


}

/*
 * Shows a delivery-order confirmation screen for a cart and turns it into an order request.
 * onCreateView restores the cart from the arguments when needed. initView then adds up item totals
 * and discounts into shared fields. onActivityResult takes the remark, coupon and address picked
 * in other activities, and choosing an address starts getDeliveryPrice, which sets the freight.
 * setFinalPrice recomputes the payable amount from total, freight and voucher whenever a coupon or
 * fee arrives. placeOrder requires an address, builds a PlaceOrderRequest, and either submits a
 * zero-amount order directly and then looks up its result, or hands the request to PayActivity.
 */
package com.bribeza.sinkianglife.Shop.shopDetail.confirm.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bribeza.sinkianglife.My.MyVoucher.MyVoucherActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Shop.shopDetail.confirm.ipam.ChooseAddressActivity;
import com.bribeza.sinkianglife.Shop.shopDetail.confirm.remark.RemarkActivity;
import com.bribeza.sinkianglife.Shop.shopDetail.shopGoods.GoodsBean;
import com.bribeza.sinkianglife.Shop.shopDetail.shopGoods.view.ClassifyBean;
import com.bribeza.sinkianglife.Utils.AppConfig;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.View.CountOperationView;
import com.bribeza.sinkianglife.base.BaseFragment;
import com.bribeza.sinkianglife.common.AddressBean;
import com.bribeza.sinkianglife.common.VoucherBean;
import com.bribeza.sinkianglife.pay.PayActivity;
import com.bribeza.sinkianglife.pay.PayResultActivity;
import com.bribeza.sinkianglife.pay.ShopMerchantResponse;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.annotation.ViewInjectUtils;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DispatchingFragment extends BaseFragment {

    @ViewInject(R.id.dispatching_goods_recyclerView)
    private RecyclerView recyclerView;


    @ViewInject(R.id.activity_shop_confirm_count_meals)
    private CountOperationView<ClassifyBean> countOperationView;

    /**
    ************************************************************
    *订单相关 金额部分
     ************************************************************
     */

    @ViewInject(R.id.activity_shop_confirm_tv_address)
    private TextView tvAddress;

    @ViewInject(R.id.activity_shop_confirm_tv_choose_address_hint)
    private TextView tvChoiceAddressNotice;

    @ViewInject(R.id.activity_shop_confirm_tv_user)
    private TextView tvUser;

    @ViewInject(R.id.activity_shop_confirm_tv_remark)
    private TextView tvRemark;

    @ViewInject(R.id.activity_shop_confirm_tv_shopName)
    private TextView tv_shop_name;


    @ViewInject(R.id.activity_shop_confirm_account_tv_coupon)
    private TextView tv_coupon;

    @ViewInject(R.id.activity_shop_confirm_tv_total)
    private TextView tv_confrim_total;

    @ViewInject(R.id.activity_shop_confirm_account_tv_total)
    private TextView tv_total;

    @ViewInject(R.id.activity_shop_confirm_tv_coupon)
    private TextView tv_voucher;

    @ViewInject(R.id.activity_shop_confirm_tv_shipping_fee)
    private TextView tv_delivery_fee;

    @ViewInject(R.id.activity_shop_confirm_tv_finishTime)
    private TextView tv_time;


    /**
     * Coupon returned by MyVoucherActivity, or null when none is chosen. placeOrder attaches
     * coupon ids to the request only when it is non-null.
     */
    private VoucherBean  currentCoupon;




    private View view;
    /**
     * Each request code is paired with an AppConfig result code in onActivityResult, and a result
     * is handled only when both match.
     */
    private final int REQUEST_CODE_ADDRESS = 119;//选择地址
    private final int REQUEST_CODE_COUPON = 200;//选择优惠券
    private final int REQUEST_CODE_REMARK = 201;

    CommitOrderGoodsAdapter goodsAdapter;
    private ProgressDialog progressDialog;

    /**
     * total is the sum of count × rebate price and coupon is the sum of count × (origin − rebate).
     * initView builds both up from zero.
     */
    double total = 0;//总价格
    double coupon = 0; //优惠
    double freight = 0;//运费
    /**
     * voucher is the chosen coupon's amount and freight is the delivery fee. setFinalPrice
     * combines them with total and coupon into finalTotal and finalCoupon, which placeOrder sends.
     */
    double voucher = 0; //优惠券;
    double finalTotal = 0;//最终价格
    double finalCoupon = 0;//最终优惠；
    /**
     * addressId is 0 until an address result arrives, and it is set back to 0 when the delivery
     * fee request fails. placeOrder refuses to submit while it is 0.
     */
    int addressId;
    ArrayList<GoodsBean> carList;
    /**
     * flat and flng come from the constructor or the arguments. They are sent as the "flat" and
     * "flng" parameters of the delivery fee request, next to the chosen address's coordinates sent
     * as "slat" and "slng".
     */
    double flat,flng;

    String shopName;


    /**
     * The empty constructor lets the system re-create the fragment. Its fields are then filled
     * from getArguments in onCreateView.
     */
    public DispatchingFragment() {
    }

    /**
     * Keeps the values in fields for immediate use and also in the arguments Bundle under the same
     * keys, so a re-created instance can read them back. GoodsBean must be Parcelable for
     * putParcelableArrayList.
     */
    public DispatchingFragment(ArrayList<GoodsBean> carList,double flat,double flng,String shopName) {
          this.carList = carList;
          this.flat = flat;
          this.flng = flng;
          this.shopName = shopName;
          Bundle args = new Bundle();
          args.putParcelableArrayList("carList", carList);
          args.putDouble("flat", flat);
          args.putDouble("flng", flng);
          args.putString("shopName", shopName);
          setArguments(args);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment the fragment manager restores is built with no arguments, so it reads them back.
        if (carList == null) {
            carList = getArguments().getParcelableArrayList("carList");
            flat = getArguments().getDouble("flat");
            flng = getArguments().getDouble("flng");
            shopName = getArguments().getString("shopName");
        }
        // The inflated view is cached in a field, so a later onCreateView call reuses it and
        // injection runs only once.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_dispatching, null);
            ViewInjectUtils.inject(this, view);
        }

        // A cached view may still be attached to its previous container. A view can have only one
        // parent, so it is detached first before being returned again.
        final ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        initView();
        return view;
    }

    private void initView() {
        tv_shop_name.setText(shopName);

        // Example: count 2, origin 30 and rebate 25 add 2 × 25 = 50 to total and 2 × 5 = 10 to
        // coupon.
        for (GoodsBean goods : carList) {
            total += goods.getCount() * (goods.getGoodsRebatePrice());
            coupon += (goods.getCount() *  (goods.getGoodsOriginPrice() - goods.getGoodsRebatePrice())) ;
        }

        // Before any fee or coupon arrives, tv_total shows the bare number and the confirm bar
        // shows it with ￥. setFinalPrice later writes both with ￥.
        tv_total.setText(LittleUtils.doubleToString(total));
        tv_confrim_total.setText("￥" + LittleUtils.doubleToString(total));
        tv_coupon.setText("已优惠￥" + LittleUtils.doubleToString(coupon));

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        goodsAdapter = new CommitOrderGoodsAdapter(carList);
        recyclerView.setAdapter(goodsAdapter);
        goodsAdapter.notifyDataSetChanged();

        // Both callbacks return true and change no price field, so the count control does not
        // affect the totals.
        countOperationView.setData(new CountOperationView.CountOperationClickListener() {
            @Override
            public boolean onAddClick(View v) {
                return true;
            }

            @Override
            public boolean onSubClick() {
                return true;
            }
        } ,new ClassifyBean());
    }

    /**
     * Handles taps on remark, address, coupon and submit. The first three open activities whose
     * results come back through onActivityResult under the matching request code.
     */
    @OnClick({R.id.activity_shop_confirm_ll_remark,
            R.id.activity_shop_confirm_choose_address,
            R.id.activity_shop_confirm_tv_account,R.id.activity_shop_confirm_coupon})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.activity_shop_confirm_ll_remark://备注
                Intent intent = new Intent(getContext(), RemarkActivity.class);
                startActivityForResult(intent, REQUEST_CODE_REMARK);
                break;
            case R.id.activity_shop_confirm_choose_address:
                Intent intent4 = new Intent(getContext(), ChooseAddressActivity.class);
                startActivityForResult(intent4, REQUEST_CODE_ADDRESS);
                break;
            case R.id.activity_shop_confirm_coupon: //选择优惠卷
                Intent intent5 = new Intent(getContext(), MyVoucherActivity.class);
                startActivityForResult(intent5, REQUEST_CODE_COUPON);
                break;
            case R.id.activity_shop_confirm_tv_account://提交订单
                placeOrder();
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The remark text is read from the "remark" extra.
        if (requestCode == REQUEST_CODE_REMARK && resultCode == AppConfig.RESULT_CODE_REMARK) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                tvRemark.setText(extras.getString("remark"));
            }
        } else if (requestCode == REQUEST_CODE_COUPON && resultCode == AppConfig.RESULT_CODE_COUPON){
            // A coupon result with no data clears the coupon, so voucher drops to 0 before prices
            // are recomputed.
            if (data == null) {
                currentCoupon = null;
                voucher = 0;
                tv_voucher.setText("选择优惠券");
            } else {
               currentCoupon  = new VoucherBean();
               // The coupon comes from the Serializable "coupon" extra. Its getScoreAmount becomes
               // voucher, which is later subtracted from the final price.
               currentCoupon = (VoucherBean) data.getSerializableExtra("coupon");
               voucher  = currentCoupon.getScoreAmount();
               tv_voucher.setText("已使用"+ currentCoupon.getScoreAmount()  +"元优惠券");
            }
             // Runs in both branches, so clearing a coupon also restores the total without a
             // voucher.
             setFinalPrice();
        } else if (requestCode == REQUEST_CODE_ADDRESS && resultCode == AppConfig.RESULT_CODE_ADDRESS) {
            if (data == null)
                return;
            // Only a non-null address updates the screen. addressId is set before the fee is
            // known, and getDeliveryPrice resets it to 0 if the server reports failure.
            AddressBean bean = (AddressBean) data.getSerializableExtra("addressBean");
            if (bean != null) {
                tvChoiceAddressNotice.setVisibility(View.GONE);
                tvAddress.setVisibility(View.VISIBLE);
                tvUser.setVisibility(View.VISIBLE);
                tvAddress.setText(bean.getAddress());
                tvUser.setText(bean.getReceiverName() + "  " + bean.getReceiverPhone());
                addressId = bean.getId();

                // All four coordinates are sent as strings built with String.valueOf.
                Map<String, String> map = new HashMap<>();
                map.put("flat",String.valueOf(flat));
                map.put("flng",String.valueOf(flng));
                map.put("slat",String.valueOf(bean.getLat()));
                map.put("slng",String.valueOf(bean.getLng()));
                getDeliveryPrice(map);
            }
        }
    }

    /**
     * 获取配送费用
     */
    private void getDeliveryPrice(Map<String, String> map) {
        // One non-cancelable ProgressDialog is created lazily and shared with
        // merchantPlaceZeroOrder. Whichever method creates it first sets its message.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("请稍后");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
        // The reply is handled in the subscribe lambda, which first dismisses the dialog and then
        // branches on isSuccess.
        ApiUtil.getService(1).getDeliveryPrice(map)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    progressDialog.dismiss();
                    if (response.isSuccess()) {

                        Calendar calendar= Calendar.getInstance();

                        /*** 预计送达时间：每公里 5 分钟 **/
                        calendar.add(Calendar.MINUTE,  new Double(5*response.getData().getKilometer()).intValue());
                        // Example: kilometer 3.5 gives 17.5, which intValue truncates to 17
                        // minutes. The label then shows the current time plus 17 minutes as
                        // HH:mm:ss, without a date.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
                        Date date = new Date(calendar.getTimeInMillis());
                        String dateNow = simpleDateFormat.format(date);
                        tv_time.setText("预计送达  " + dateNow);


                        tv_delivery_fee.setText("￥" + LittleUtils.doubleToString(response.getData().getFee()));
                        // freight must be set before setFinalPrice, which reads it.
                        freight = response.getData().getFee();
                        setFinalPrice();
                    } else {
                        // Clearing addressId blocks placeOrder until another address gets a
                        // successful fee reply.
                        addressId = 0;
                        Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /***
     * 总优惠与总价格计算；
     */
    private void setFinalPrice(){
        // Example: total 50, coupon 10, freight 5 and voucher 60 give finalCoupon 70 and 50 + 5 −
        // 60 = −5. That is clamped to 0, which sends placeOrder down the zero-payment path.
        finalCoupon = coupon +voucher;
        finalTotal = total + freight - voucher;
        if (finalTotal< 0){
            finalTotal = 0;
        }
        // From here on tv_total carries the ￥ sign, unlike the bare value initView set.
        tv_total.setText("￥" + LittleUtils.doubleToString(finalTotal));
        tv_confrim_total.setText("￥" + LittleUtils.doubleToString(finalTotal));
        tv_coupon.setText("￥" + LittleUtils.doubleToString(finalCoupon));
    }


    private void placeOrder() {
        // 未选择地址时 addressId 仍为 0
        if (addressId == 0) {
            T.showShort(getContext(), "请先选择配送地址");
            return;
        }

        // Each cart item becomes one line whose prices are strings from
        // LittleUtils.doubleToString. goodsTotalPrice is count × rebate price, the same way
        // initView built total.
        PlaceOrderRequest placeOrderRequest = new PlaceOrderRequest();
        List<PlaceOrderRequest.OrderGoodsListsBean> goodsListsBeans = new ArrayList<>();

        for (GoodsBean bean : carList) {
            PlaceOrderRequest.OrderGoodsListsBean orderGoodsListsBean = new PlaceOrderRequest.OrderGoodsListsBean();
            orderGoodsListsBean.setGoodsId(bean.getId());
            orderGoodsListsBean.setGoodsNum(bean.getCount());
            orderGoodsListsBean.setGoodsOriginPrice(LittleUtils.doubleToString(bean.getGoodsOriginPrice()));//原价格
            orderGoodsListsBean.setGoodsRebatePrice(LittleUtils.doubleToString(bean.getGoodsRebatePrice()));//折扣价
            orderGoodsListsBean.setGoodsTotalPrice(LittleUtils.doubleToString(bean.getCount() * bean.getGoodsRebatePrice()));//商品数量 * 折扣价
            goodsListsBeans.add(orderGoodsListsBean);
        }
        placeOrderRequest.setOrderGoodsLists(goodsListsBeans);
        // The two summary amounts are sent as String.valueOf text of the computed doubles rather
        // than through doubleToString.
        placeOrderRequest.setPayDiscountMoney(String.valueOf(finalCoupon));//优惠总金额
        placeOrderRequest.setPayMoney(String.valueOf(finalTotal));//实际支付总金额
        // The store id is taken from the first cart item, so carList must not be empty here.
        placeOrderRequest.setStoreId(carList.get(0).getStoreId());//商家ID
        placeOrderRequest.setStoreType(-1);//商家类型
        placeOrderRequest.setUserOrderRemark(tvRemark.getText().toString());//备注
        placeOrderRequest.setTakeoutType("1");//配送
        placeOrderRequest.setDeliveryPrice(freight);//总配送费
        placeOrderRequest.setUserAddressId(addressId);//配送的地址
        // The coupon id goes into the request twice, as yhqUseLog.scoreAutoId and as discountId.
        // Without a coupon both stay null.
        if (this.currentCoupon != null) { //商品购买支持优惠券抵扣
            PlaceOrderRequest.YhqUseLog yhqUseLog = new PlaceOrderRequest.YhqUseLog();
            yhqUseLog.setScoreAutoId(currentCoupon.getId());//用户优惠券id
            placeOrderRequest.setYhqUseLog(yhqUseLog);
            placeOrderRequest.setDiscountId(currentCoupon.getId());

        }

        // A finalTotal of 0, for example after the clamp in setFinalPrice, skips PayActivity and
        // submits the order directly.
        if (finalTotal == 0) {
            merchantPlaceZeroOrder(placeOrderRequest);

        } else {
            // PayActivity receives the request as the Serializable "shopRequest" extra, together
            // with the formatted amount and the payment value "7".
            startActivity(new Intent(getContext(), PayActivity.class)
                    .putExtra("payment", "7")
                    .putExtra("money", LittleUtils.doubleToString(finalTotal))
                    .putExtra("shopRequest", placeOrderRequest));}}

    /**
     * Sets payType to 0 and submits the request. On success the order id in the returned
     * ShopMerchantResponse is looked up; otherwise the server message is shown.
     */
    private void merchantPlaceZeroOrder(PlaceOrderRequest placeOrderRequest) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setCancelable(false);
            progressDialog.setMessage("请稍等");
        }
        progressDialog.show();
        placeOrderRequest.setPayType(0);
        ApiUtil.getService(1).payZeroShop(placeOrderRequest)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    progressDialog.dismiss();
                    if (progressDialog != null) progressDialog.dismiss();
                    if (response.isSuccess()) {
                        // The dialog is already dismissed when the result lookup starts, and
                        // findShopMerchantPayResult dismisses it again when that reply comes.
                        findShopMerchantPayResult(response.getData());
                    } else
                        T.showShort(getContext(), response.getMsg());
                });
    }


    /**
     * Opens PayResultActivity for either outcome. succeed comes from the lookup response, money is
     * "0", and the ad comes from the earlier order response.
     */
    private void findShopMerchantPayResult(ShopMerchantResponse shopMerchantResponse) {
        ApiUtil.getService(1).getShopMerchantOrderResult(shopMerchantResponse.getOrderId())
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    if (progressDialog != null) progressDialog.dismiss();
                    startActivity(new Intent(getContext(), PayResultActivity.class)
                            .putExtra("succeed", response.isSuccess())
                            .putExtra("money", "0")
                            .putExtra("type", 0)
                            .putExtra("ad", shopMerchantResponse.getAd())
                            .putExtra("payment", "7"));
                });
    }
}

/*
 * Shows one goods item passed in through the intent, lets the user pick a quantity and a voucher,
 * and turns them into an order. Every change of quantity or voucher goes through setFinalPayPrice,
 * which recomputes the shared price fields and refreshes the price labels; placeOrder then reads
 * those same fields. A total of zero is placed through a server call followed by a result lookup,
 * while any other total is handed to PayActivity together with the built MerchantPayRequest. The
 * voucher picker is opened for a result, and onActivityResult feeds the chosen voucher back into
 * the price fields.
 */
package com.bribeza.sinkianglife.Merchant.merchantDetail.merchantOrder;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.bribeza.sinkianglife.Merchant.merchantDetail.goods.GoodsListBean;
import com.bribeza.sinkianglife.My.MyVoucher.MyVoucherActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Shop.shopDetail.confirm.fragment.PlaceOrderRequest;
import com.bribeza.sinkianglife.Utils.AppConfig;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.TextUtil;
import com.bribeza.sinkianglife.common.VoucherBean;
import com.bribeza.sinkianglife.pay.PayActivity;
import com.bribeza.sinkianglife.pay.PayResultActivity;
import com.bribeza.sinkianglife.pay.ShopMerchantResponse;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.bribeza.sinkianglife.retrofitHttp.SpUtil;
import com.zendatra.lsfbbasetemplate.LsfbAppManager;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.annotation.ViewInjectUtils;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_merchant_order)
public class MerchantOrderActivity extends AppCompatActivity{

    @ViewInject(R.id.act_merchant_order_goods_img)
    ImageView ivGoodsImg;
    @ViewInject(R.id.act_merchant_order_goods_name)
    TextView tvGoodsName;
    @ViewInject(R.id.act_merchant_order_goods_describe)
    TextView tvGoodsDescribe;
    @ViewInject(R.id.act_merchant_order_goods_money)
    TextView tvGoodsMoney;
    @ViewInject(R.id.act_merchant_order_goods_num)
    TextView tvGoodsNum;
    @ViewInject(R.id.act_merchant_order_phone_num)
    TextView tvPhoneNum;
    @ViewInject(R.id.act_merchant_order_coupon)
    TextView tvCouponShow;
    @ViewInject(R.id.act_merchant_order_pay_money)
    TextView tvPayMoney;
    @ViewInject(R.id.act_merchant_order_coupon_money)
    TextView tvCouponMoney;

    private GoodsListBean goodsListBean;//上个页面传递的商品信息bean
    /**
     * Store coordinates read from the intent, 0.0 when absent; placeOrder sends them as strings.
     */
    private double storeLat;
    private double storeLng;

    /**
     * Request code for the voucher picker. onActivityResult only acts on this code together with
     * result code RESULT_CODE_COUPON.
     */
    private final int REQUEST_CODE_COUPON = 200;
    public int goodsNum = 1;//购买的商品数量
    private double payPrice = 0;//商品购买的价格
    private double couponMoney = 0;//商品购买的优惠价格
    private double voucherPrice = 0;     //优惠券的优惠价格
    private double finalPayPrice = 0;//最终实际支付的商品价格
    private double finalCouponMoney = 0;//最终实际优惠的价格
    private VoucherBean currentCoupon;      //当前使用的优惠券
    private ProgressDialog progressDialog;//加载动画


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @ViewInject fields from the @ContentView layout, so it has to run before any
        // view field is used below.
        ViewInjectUtils.inject(this);
        LsfbAppManager.getAppManager().addActivity(this);
        ImmersionBar.with(this)
                .navigationBarEnable(false)//有导航栏的情况下，activity全屏显示，也就是activity最下面被导航栏覆盖，不写默认非全屏
                .navigationBarWithKitkatEnable(false)//包含（已经有导航栏不是全面屏的情况下，让activity非全屏显示）
                .fitsSystemWindows(true)//解决状态栏和布局重叠问题，默认为false，当为true时一定要指定statusBarColor(),不然状态栏为透明色
                .barColor(R.color.white)
                .statusBarDarkFont(true,0.2f)
                .init();         //必须调用方可沉浸式

        goodsListBean = new GoodsListBean();//创建商品的bean
        //得到上一个页面传递过来的商品的bean
        goodsListBean = (GoodsListBean) getIntent().getParcelableExtra("good");
        //得到商品所属商家的位置
        storeLat = getIntent().getDoubleExtra("storeLat",0.0);
        storeLng = getIntent().getDoubleExtra("storeLng",0.0);

        Glide.with(this).load(goodsListBean.getGoodsLogo()).into(ivGoodsImg);
        tvGoodsName.setText(goodsListBean.getGoodsName());
        tvGoodsDescribe.setText(goodsListBean.getGoodsDescription());
        // The saved phone is masked by keeping its first three characters and everything from
        // index 7, so "12345678901" shows as "123****8901". The default string has eleven
        // characters, and a saved value shorter than seven characters would make substring throw.
        String phoneNumber = (String)SpUtil.get(this,"phone","***********");
        String showPhoneNum = phoneNumber.substring(0,3)+"****"+phoneNumber.substring(7,phoneNumber.length());
        tvPhoneNum.setText(showPhoneNum);

        // First calculation runs with goodsNum 1 and no voucher, so the labels show the rebate
        // price straight away.
        setFinalPayPrice();
    }

    /**
     * One handler serves the five ids listed in the annotation, and the switch picks the action by
     * view id.
     */
    @OnClick({R.id.act_merchant_order_goods_num_sub,R.id.act_merchant_order_goods_num_add,
            R.id.activity_merchant_order_img_back,R.id.act_merchant_order_coupon_layout,
            R.id.act_merchant_order_go_pay})
    public void onClick(View view) {
        switch (view.getId()){
            //返回
            case R.id.activity_merchant_order_img_back:
                finish();
                break;
            //商品购买数量减
            case R.id.act_merchant_order_goods_num_sub:
                // Quantity never goes below 1: at 1 a toast is shown and neither the label nor the
                // prices change.
                if (goodsNum==1){
                    Toast.makeText(this,"商品数量不可小于1",Toast.LENGTH_SHORT).show();
                    return;
                }
                goodsNum--;
                tvGoodsNum.setText(String.valueOf(goodsNum));
                setFinalPayPrice();
                break;
            //商品购买数量加
            case R.id.act_merchant_order_goods_num_add:
                // Each change updates the label and then recomputes every price, so a chosen
                // voucher stays applied to the new total.
                goodsNum++;
                tvGoodsNum.setText(String.valueOf(goodsNum));
                setFinalPayPrice();
                break;
            //跳转至优惠券选择界面
            case R.id.act_merchant_order_coupon_layout:
                // The chosen voucher comes back in onActivityResult under this request code.
                startActivityForResult(new Intent(this, MyVoucherActivity.class),REQUEST_CODE_COUPON);
                break;
            //下单
            case R.id.act_merchant_order_go_pay:
                placeOrder();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_CODE_COUPON from the voucher page changes the coupon. Any other result keeps
        // the current selection and prices.
        if (requestCode == REQUEST_CODE_COUPON && resultCode == AppConfig.RESULT_CODE_COUPON) {
            // A matching result that carries no intent clears the voucher and restores the prompt
            // text.
            if (data == null) {
                voucherPrice = 0;
                currentCoupon = null;
                tvCouponShow.setText("选择优惠券");

            } else {
                currentCoupon = new VoucherBean();
                // The "coupon" extra must be a VoucherBean; its getScoreAmount becomes the voucher
                // discount and is also shown in the label.
                currentCoupon = (VoucherBean) data.getSerializableExtra("coupon");
                voucherPrice = currentCoupon.getScoreAmount();
                tvCouponShow.setText("已使用"+currentCoupon.getScoreAmount()+"元优惠券");
            }
            // Runs in both branches so the labels reflect the added or removed voucher.
            setFinalPayPrice();
        }
    }

    /**
     * 计算一些金额数据
     */
    private void setFinalPayPrice(){
        // payPrice is the rebate price times the quantity, and couponMoney is the saving against
        // the original price: with original price 10, rebate price 8 and goodsNum 2, payPrice is
        // 16 and couponMoney is 4.
        payPrice = goodsListBean.getGoodsRebatePrice()*goodsNum;
        couponMoney = goodsListBean.getGoodsOriginPrice()*goodsNum-goodsListBean.getGoodsRebatePrice()*goodsNum;
        // The shown saving adds the voucher to the price saving; with a 5-yuan voucher it is 4 + 5
        // = 9.
        finalCouponMoney = couponMoney+voucherPrice;

        // With the same 5-yuan voucher the amount to pay is 16 - 5 = 11; a 20-yuan voucher gives
        // -4, which is handled just below.
        finalPayPrice = payPrice-voucherPrice;
        // A voucher above the rebate total would make the amount negative, so it is clamped to 0,
        // which sends placeOrder down the zero-payment path. finalCouponMoney is then limited to
        // the original total: with a 20-yuan voucher in the example above it shows 20.
        if (finalPayPrice<0){
            finalCouponMoney = couponMoney+payPrice;
            finalPayPrice = 0;
        }

        // The goods price label and the pay label both show the final amount, formatted by
        // TextUtil.getString2Point.
        tvGoodsMoney.setText(TextUtil.getString2Point(String.valueOf(finalPayPrice)));
        tvPayMoney.setText("¥"+TextUtil.getString2Point(String.valueOf(finalPayPrice)));
        tvCouponMoney.setText("已优惠¥"+TextUtil.getString2Point(String.valueOf(finalCouponMoney)));
    }

    /**
     * 下单
     */
    private void placeOrder(){
        // Builds a request that holds one line item for the current goods and quantity, plus the
        // amounts computed by setFinalPayPrice.
        MerchantPayRequest merchantPayRequest = new MerchantPayRequest();
        List<MerchantPayRequest.OrderGoodsListsBean> goodsListsBeans = new ArrayList<>();
        MerchantPayRequest.OrderGoodsListsBean orderGoodsListsBean = new MerchantPayRequest.OrderGoodsListsBean();
        orderGoodsListsBean.setGoodsId(goodsListBean.getId());
        orderGoodsListsBean.setGoodsNum(goodsNum);
        orderGoodsListsBean.setGoodsContent(goodsListBean.getGoodsContent());
        orderGoodsListsBean.setGoodsRebatePrice(LittleUtils.doubleToString(goodsListBean.getGoodsRebatePrice()));
        goodsListsBeans.add(orderGoodsListsBean);
        merchantPayRequest.setOrderGoodsLists(goodsListsBeans);
        // The discount is sent as String.valueOf of the double, while the pay amount passes
        // through getString2Point like the labels do.
        merchantPayRequest.setPayDiscountMoney(String.valueOf(finalCouponMoney));
        merchantPayRequest.setPayMoney(TextUtil.getString2Point(String.valueOf(finalPayPrice)));
        merchantPayRequest.setStoreId(goodsListBean.getStoreId());
        merchantPayRequest.setStoreType(1);
        merchantPayRequest.setStoreLat(String.valueOf(storeLat));
        merchantPayRequest.setStoreLng(String.valueOf(storeLng));
        merchantPayRequest.setTakeoutType("0");
        // Without a voucher, neither the YhqUseLog nor the discount id is set; with one, its id
        // goes into both.
        if (currentCoupon!= null) {
            PlaceOrderRequest.YhqUseLog yhqUseLog = new PlaceOrderRequest.YhqUseLog();
            yhqUseLog.setScoreAutoId(currentCoupon.getId());
            merchantPayRequest.setYhqUseLog(yhqUseLog);
            merchantPayRequest.setDiscountId(currentCoupon.getId());
        }
        // finalPayPrice is exactly 0 after the clamp in setFinalPayPrice or when the voucher
        // equals payPrice; such orders skip PayActivity and are placed at once.
        if (finalPayPrice == 0) {
            merchantPlaceZeroOrder(merchantPayRequest);
        } else {
            // PayActivity receives payment type "6", the formatted amount and the whole request as
            // extras.
            startActivity(new Intent(this, PayActivity.class).putExtra("payment", "6").
                    putExtra("money",TextUtil.getString2Point(String.valueOf(finalPayPrice))).
                    putExtra("merchantPayRequest",merchantPayRequest));
        }
    }

    /**
     * 商家
     * 0元支付
     *
     * @param merchantPayRequest
     */

    private void merchantPlaceZeroOrder(MerchantPayRequest merchantPayRequest) {
        // The dialog is created on the first zero-payment order and reused afterwards; it cannot
        // be cancelled by the user, so it stays until a response dismisses it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("请稍等");
        }
        progressDialog.show();
        // Pay type 0 is set only on this zero-payment path.
        merchantPayRequest.setPayType(0);
        // Only a success response goes on to the order result lookup; otherwise the server message
        // is shown as a toast.
        ApiUtil.getService(1).payZeroMerchant(
                merchantPayRequest).compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    progressDialog.dismiss();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (response.isSuccess()) {
                        // getData holds the order id and the ad used by the next step.
                        findShopMerchantPayResult(response.getData());
                    } else {
                        T.showShort(this, response.getMsg());
                    }

                });
    }
    /**
     * 零支付成功 且商机商家
     */
    private void findShopMerchantPayResult(ShopMerchantResponse shopMerchantResponse) {
        // Looks up the result for the order id returned by the zero-payment call.
        ApiUtil.getService(1).getShopMerchantOrderResult(
                shopMerchantResponse.getOrderId()).
                compose(ResponseTransform.transformer()).subscribe(response -> {
            // Closes the progress dialog before leaving for the result page.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // The result page opens whether or not the lookup succeeded: "succeed" carries the
            // outcome, money is always "0", and the ad comes from the zero-payment response.
            startActivity(new Intent(this, PayResultActivity.class)
                    .putExtra("succeed", response.isSuccess())
                    .putExtra("money", "0")
                    .putExtra("type", 0)
                    .putExtra("ad", shopMerchantResponse.getAd())
                    .putExtra("payment","6")
            );
        });
    }
}

/*
 * Runs one checkout for several bill and order kinds. The "payment" extra picks the kind and the
 * "type" field picks the pay channel. Intent extras are read into fields, then the go-pay button
 * sends an order request for that kind. Each success reply is turned into a PayBean and passed to
 * pay(), which opens the chosen payment SDK and sets isPay. When the activity resumes after the
 * SDK, onResume waits, loads an ad, then runs the result query that matches the payment code. Each
 * query opens PayResultActivity with a success flag. A paid water bill is also upserted into a
 * local table.
 */
package com.bribeza.sinkianglife.pay;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.bribeza.sinkianglife.Homepage.Convenience.ElectricityPay2.ElectricityCardResponse;
import com.bribeza.sinkianglife.Homepage.Convenience.GasPay.GasPayMoneyBean2;
import com.bribeza.sinkianglife.Homepage.Convenience.GasPay.GasPlaceOrderRequest;
import com.bribeza.sinkianglife.Homepage.Convenience.WaterPay.WaterPayRequest2;
import com.bribeza.sinkianglife.Homepage.Convenience.WaterPay.WaterPaymentInfoBean;
import com.bribeza.sinkianglife.Merchant.merchantDetail.merchantOrder.MerchantPayRequest;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Shop.shopDetail.confirm.fragment.PlaceOrderRequest;
import com.bribeza.sinkianglife.Utils.DBHelper;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.bribeza.sinkianglife.retrofitHttp.base.Response;
import com.unionpay.UPPayAssistEx;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.LsfbAppManager;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate.utils.T;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付页面
 * 根据支付方式调起对应支付参数
 */

@ContentView(R.layout.activity_pay)
public class PayActivity extends MyActivity {

    //支付方式
    private String payment;
    /**
     * Amount string from the caller, sent only by the gas order as rechargeAmount.
     */
    private String num;
    //燃气要用
    private String housHost;
    /**
     * Card number for the gas order; the water order takes its card number from the waterPayInfo
     * extra instead.
     */
    private String cardNum;
    /**
     * Gas tier rows listed by the detail dialog; for payment "1" the detail dialog opens straight
     * away, so this extra must be present then.
     */
    private ArrayList<GasPayMoneyBean2.GasPayMoneyBean2Item> gasPriceList;

    @ViewInject(R.id.activity_pay_tv_money_hint)
    private TextView tvMoneyHint;
    @ViewInject(R.id.activity_pay_symbol_money)
    private TextView tvMoneySymbol;
    @ViewInject(R.id.activity_pay_et_money)
    private EditText etMoney;
    @ViewInject(R.id.activity_pay_tv_money)
    private TextView tvMoney;
    @ViewInject(R.id.activity_pay_img_wx_check)
    private ImageView imgWx;
    @ViewInject(R.id.activity_pay_img_alipay_check)
    private ImageView imgAlipay;
    @ViewInject(R.id.activity_pay_img_cloud_check)
    private ImageView imgCloud;
    @ViewInject(R.id.activity_pay_tv_goPay_detail)
    private TextView activityPayTvGoPayDetail;
    /**
     * Only cardType is read by the gas order; cardId is stored but no method here reads it.
     */
    private String cardId;
    private String cardType;
    /**
     * Display amount for the fixed-amount layout; it is also the amount sent with gas, water and
     * electricity orders and passed on to PayResultActivity.
     */
    private String money;
    //1支付宝 2微信 3银联
    private int type = 1;


    //物业
    private String propertyid;
    private String time;
    private String hid;
    private String housName;
    /**
     * Request objects built by the calling screen and passed through to the matching order call;
     * each is only needed for its own payment code.
     */
    private ParkPayRequest parkPayRequest;
    private PlaceOrderRequest placeOrderRequest;
    private MerchantPayRequest merchantPayRequest;
    /**
     * Set by pay() just before a payment SDK is started, and cleared by onResume, so the result
     * query runs once per payment attempt.
     */
    private boolean isPay = false;
    /**
     * Receives the payment code when the go-pay button starts an order.
     */
    private String resultType = "";
    /**
     * Blocking dialog shown while the payment result is queried; it is a separate object from
     * progressDialog, which covers order placement.
     */
    private ProgressDialog dialog;
    /**
     * Order id taken from the order reply in pay(); it is the key for the generic, property and
     * shop/merchant result queries.
     */
    private String merOrderId;
    /**
     * Ad loaded by findPayAd before any result query; it is handed to PayResultActivity, so the ad
     * request has to finish before a result page can open.
     */
    private Ad ad;
    /**
     * Filled only by the parking order reply and used as the key of findParkResult.
     */
    private String payId = "";
    private ProgressDialog progressDialog;


    @Override
    public void initView() {

        // Reads every extra the screens might send, whatever the payment kind; extras the caller
        // did not send stay null.
        Intent intent = getIntent();
        payment = intent.getStringExtra("payment");
        num = intent.getStringExtra("num");
        housHost = intent.getStringExtra("housHost");
        cardNum = intent.getStringExtra("cardNum");
        gasPriceList = (ArrayList<GasPayMoneyBean2.GasPayMoneyBean2Item>) intent.getSerializableExtra("gasPriceList");
        cardId = intent.getStringExtra("cardId");
        cardType = intent.getStringExtra("cardType");
        money = intent.getStringExtra("money");
        propertyid = intent.getStringExtra("propertyid");
        time = intent.getStringExtra("time");
        housName = intent.getStringExtra("housName");
        hid = intent.getStringExtra("houseId");
        placeOrderRequest = (PlaceOrderRequest) intent.getSerializableExtra("shopRequest");
        merchantPayRequest = (MerchantPayRequest) intent.getSerializableExtra("merchantPayRequest");
        parkPayRequest = (ParkPayRequest) intent.getSerializableExtra("parkPayRequest");
        propertyRequest2 = (PropertyRequest2) intent.getSerializableExtra("propertyRequest2");

        // Without a payment code no branch below can work, so the screen closes before any view is
        // set up.
        if (TextUtils.isEmpty(payment)) {
            T.showShort(this, "出现意外错误啦，请重试");
            finish();
            return;
        }

        // These codes show a fixed amount: the read-only money view replaces the editable field,
        // and the caller's money is shown when it was supplied.
        if (payment.equals("5") || payment.equals("7") || payment.equals("1") || payment.equals("2") || payment.equals("6") || payment.equals("3") || payment.equals("4") || payment.equals("8")) {
            tvMoneySymbol.setVisibility(View.VISIBLE);
            tvMoney.setVisibility(View.VISIBLE);
            etMoney.setVisibility(View.GONE);
            tvMoneyHint.setTextSize(16);
            if (!TextUtils.isEmpty(money)) {
                tvMoney.setText(money);
            }
        }
        // Only gas payments have tiered pricing, so only they show the detail link.
        if (payment.equals("1")) {
            activityPayTvGoPayDetail.setVisibility(View.VISIBLE);
            // Calls the click handler directly, so the tier breakdown pops up as soon as the gas
            // screen opens, without a tap.
            onClick(activityPayTvGoPayDetail);
        } else {
            activityPayTvGoPayDetail.setVisibility(View.INVISIBLE);

        }

    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting the flag first means later resumes, such as after PayResultActivity, do not
        // query again.
        if (isPay) {
            isPay = false;

            //前往支付结果界面
            if (dialog == null) {
                // The dialog is created once and then reused; making it non-cancelable keeps the
                // user here until a result callback dismisses it.
                dialog = new ProgressDialog(this);
                dialog.setMessage("正在查询支付结果");
                dialog.setCancelable(false);
            }
            dialog.show();
            // A plain background thread, so the 2-second wait does not block the main thread.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        // The pause gives the server time to record the payment before it is
                        // queried; on interrupt the trace is printed and the query still runs.
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // Starts the chain ad request, then result query, which then opens the result
                    // page.
                    findPayAd();
                }
            }.start();
        }
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.activity_pay_img_wx_check, R.id.activity_pay_img_cancel, R.id.activity_pay_img_alipay_check, R.id.activity_pay_tv_goPay, R.id.activity_pay_img_cloud_check, R.id.activity_pay_tv_goPay_detail})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_pay_img_cancel:
                //取消点击移除当前activity
                LsfbAppManager.getAppManager().finishActivity();
                break;
            case R.id.activity_pay_img_wx_check:
                // Each channel option sets its own icon to checked and the other two to unchecked,
                // so exactly one icon looks selected; type changes to match.
                imgWx.setImageDrawable(getResources().getDrawable(R.mipmap.img_checked));
                imgAlipay.setImageDrawable(getResources().getDrawable(R.mipmap.img_check));
                imgCloud.setImageDrawable(getResources().getDrawable(R.mipmap.img_check));
                type = 2;
                break;
            case R.id.activity_pay_img_alipay_check:
                imgAlipay.setImageDrawable(getResources().getDrawable(R.mipmap.img_checked));
                imgWx.setImageDrawable(getResources().getDrawable(R.mipmap.img_check));
                imgCloud.setImageDrawable(getResources().getDrawable(R.mipmap.img_check));
                type = 1;
                break;
            case R.id.activity_pay_img_cloud_check:
                imgWx.setImageDrawable(getResources().getDrawable(R.mipmap.img_check));
                imgAlipay.setImageDrawable(getResources().getDrawable(R.mipmap.img_check));
                imgCloud.setImageDrawable(getResources().getDrawable(R.mipmap.img_checked));
                type = 3;
                break;
            case R.id.activity_pay_tv_goPay:

                // Each branch records the code, shows the progress dialog, then sends the matching
                // order request. Only codes 1, 2, 4, 5, 6, 7 and 8 have a branch, so for any other
                // code the tap does nothing.
                switch (payment) {
                    //燃气缴费
                    case "1":
                        resultType = "1";
                        showProgressDialog();
                        gasPlaceOrder();
                        break;
                    //水费缴费
                    case "2":
                        resultType = "2";
                        showProgressDialog();
                        waterPlaceOrder();
                        break;
                    //电费缴费
                    case "4":
                        resultType = "4";
                        showProgressDialog();
                        electricityPlaceOrder();
                        break;
                    //停车费
                    case "5":
                        resultType = "5";
                        showProgressDialog();
                        parkPlaceOrder();
                        break;
                    //积分兑换
                    case "6":
                        resultType = "6";
                        showProgressDialog();
                        merchantPlaceOrder();
                        break;
                    //实物商城
                    case "7":
                        resultType = "7";
                        showProgressDialog();
                        shopPlaceOrder();
                        break;
                    //物业
                    case "8":
                        resultType = "8";
                        showProgressDialog();
                        propertyPlaceOrder();
                        break;
                }


                break;
            // Builds a text breakdown of the gas tiers and shows it in an alert with one confirm
            // button.
            case R.id.activity_pay_tv_goPay_detail:
                StringBuilder stringBuilder = new StringBuilder("");
                // This local builder hides the dialog field while this case runs, so the
                // ProgressDialog used for result queries is left untouched.
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle("燃气阶梯收费详情");
                // For each row i it adds the tier number i+1, then unit price x volume = fee. With
                // two rows of 2.5, 10, 25 and 3, 5, 15, the text is tier 1, "2.5元/方 x 10方 = 25元",
                // tier 2 with 15元, then the total line. An empty list gives an empty message with
                // no total.
                for (int i = 0; i < gasPriceList.size(); i++) {
                    GasPayMoneyBean2.GasPayMoneyBean2Item gasPayMoneyBean2Item = gasPriceList.get(i);
                    stringBuilder.append("第");
                    stringBuilder.append(i + 1);
                    stringBuilder.append("阶梯");
                    stringBuilder.append("\n");
                    stringBuilder.append(gasPayMoneyBean2Item.getUnitPrice());
                    stringBuilder.append("元/方");
                    stringBuilder.append(" x ");
                    stringBuilder.append(gasPayMoneyBean2Item.getGasVolume());
                    stringBuilder.append("方");
                    stringBuilder.append(" = ");
                    stringBuilder.append(gasPayMoneyBean2Item.getGasFee());
                    stringBuilder.append("元");
                    // Rows are separated by a newline, and only after the last row is the total
                    // added, which is the money extra and not a sum of the fees.
                    if (i < gasPriceList.size() - 1) {
                        stringBuilder.append("\n");
                    } else {
                        stringBuilder.append("\n");
                        stringBuilder.append("总计");
                        stringBuilder.append("\n");
                        stringBuilder.append("¥");
                        stringBuilder.append(money);
                    }
                }
                dialog.setMessage(stringBuilder.toString());
                dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.create().show();
                break;

        }

    }

    /**
     * 微信支付
     */
    private void payWX(String appPayRequest) {
        UnifyPayRequest msg = new UnifyPayRequest();
        // Both SDK-channel methods send the server's string unchanged as payData; they differ only
        // in the payChannel code ("01" here, "02" below).
        msg.payChannel = "01";
        msg.payData = appPayRequest;
        // The SDK returns control here later, and completion is detected through onResume and the
        // isPay flag, not through a callback in this class.
        UnifyPayPlugin.getInstance(this).sendPayRequest(msg);
    }

    /**
     * 支付宝支付
     */
    private void payAliPay(String appPayRequest) {
        UnifyPayRequest msg = new UnifyPayRequest();
        msg.payChannel = "02";
        msg.payData = appPayRequest;
        UnifyPayPlugin.getInstance(this).sendPayRequest(msg);
    }

    /**
     * 云闪付支付
     */
    private void payCloudQuickPay(String appPayRequest) {
        // When the result is not JSON or has no "tn" field, no payment starts and no result
        // query follows.
        String tn = "空";
        try {
            tn = new JSONObject(appPayRequest).getString("tn");
        } catch (JSONException e) {
            e.printStackTrace();
            isPay = false;
            T.showShort(this, "支付唤起失败，请重试");
            return;
        }
        // The tn value taken from the server's JSON is the only order data passed; the two null
        // arguments and the mode "00" are fixed.
        UPPayAssistEx.startPay(this, null, null, tn, "00");
    }

    //燃气下单并唤起支付
    private void gasPlaceOrder() {
        // The gas request copies the intent values and the selected channel; payMentType carries
        // the payment code and payType the channel number as a string.
        GasPlaceOrderRequest request = new GasPlaceOrderRequest();
        request.setAmount(money);
        request.setCardNumber(cardNum);
        request.setCardType(cardType);
        request.setPayMentType(String.valueOf(payment));
        request.setPayType(String.valueOf(type));
        request.setRechargeAmount(num);

        // The reply's data goes to pay() as it is; a failed reply only shows the server message,
        // so no SDK starts and isPay stays false.
        ApiUtil.getService(1).placeGasOrder(request).compose(ResponseTransform.transformer()).subscribe(gasPlaceOrderResponseResponse -> {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (gasPlaceOrderResponseResponse.isSuccess()) {
                pay(gasPlaceOrderResponseResponse.getData());
            } else {
                T.showShort(this, gasPlaceOrderResponseResponse.getMsg());
            }
        });
    }

    /**
     * Builds a request map: "type" is always set, and each nested part is added only when it is
     * non-null, as its own map. The reply is parsed into PayBean and delivered later as a
     * PayEvent, not returned.
     */
    private void payOrder(CreateOrderBean createOrderBean) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", createOrderBean.getType());
        if (createOrderBean.getPayTo() != null) {
            map.put("payTo", createOrderBean.getPayTo().getMapData());
        }
        if (createOrderBean.getProperty() != null) {
            map.put("property", createOrderBean.getProperty().getMapData());
        }
        if (createOrderBean.getCarPayTO() != null) {
            map.put("carPayTO", createOrderBean.getCarPayTO().getMapData());
        }
        if (createOrderBean.getWaterPayTO() != null) {
            map.put("waterPayTO", createOrderBean.getWaterPayTO().getMapData());
        }

        new BaseInternet().getDataByObject("http://203.0.113.10:18000/pre/mapper/pay/appPay", map, PayBean.class, new PayEvent(), true);
    }

    /**
     * Uses the property request from the intent, with the current channel written into it just
     * before sending.
     */
    private void propertyPlaceOrder() {
        propertyRequest2.setPayType(type);
        ApiUtil.getService(1).payProperty(propertyRequest2).compose(ResponseTransform.<PropertyResponse>transformer()).subscribe(new Consumer<Response<PropertyResponse>>() {
            @Override
            public void accept(Response<PropertyResponse> propertyResponseResponse) throws Exception {
                progressDialog.dismiss();
                if (propertyResponseResponse.isSuccess()) {
                    PayBean obj = new PayBean();
                    // The order id from the property reply is turned into a string so pay() can
                    // store it in merOrderId for findPropertyResult.
                    obj.setMerOrderId(String.valueOf(propertyResponseResponse.getData().getMerOrderId()));
                    obj.setResult(propertyResponseResponse.getData().getResult());
                    pay(obj);
                } else {
                    T.showShort(PayActivity.this, propertyResponseResponse.getMsg());
                }
            }
        });
    }

    /**
     * Event handler for property order replies; a code of 200 starts payment and any other code
     * only shows a retry message.
     */
    @EventAnnotation
    public void PropertyPayEvent(PropertyPayEvent<PayBean> event) {
        progressDialog.dismiss();
        // Only the exact code 200 counts as success.
        if (event.getCode() != 200) {
            T.showShort(PayActivity.this, "支付唤起失败，请重试");
        } else {
            pay(event.getData());

        }
    }

    private void waterPlaceOrder() {
        // The water account data comes from the intent again here; saveWaterRecord reads the same
        // extra later, so the extra must stay on the intent.
        WaterPaymentInfoBean waterPayInfo = (WaterPaymentInfoBean) getIntent().getSerializableExtra("waterPayInfo");

        WaterPayRequest2 request = new WaterPayRequest2();
        request.setAmount(money);
        // The card number comes from the water account bean, not from cardNum.
        request.setCardNumber(waterPayInfo.getUserWaterCard());
        request.setPayMentType(String.valueOf(payment));
        request.setPayType(String.valueOf(type));
        ApiUtil.getService(1).payWater(request).compose(ResponseTransform.<PayBean>transformer()).subscribe(new Consumer<Response<PayBean>>() {
            @Override
            public void accept(Response<PayBean> responseResponse) throws Exception {
                progressDialog.dismiss();
                if (responseResponse.isSuccess()) {
                    pay(responseResponse.getData());
                } else {
                    T.showShort(PayActivity.this, responseResponse.getMsg());
                }
            }
        });
    }

    /**
     * Event version of the water order reply; it follows the same 200 rule as the property
     * handler.
     */
    @EventAnnotation
    public void WaterPlaceOrderEvent(WaterPlaceOrderEvent<PayBean> event) {
        progressDialog.dismiss();
        if (event.getCode() != 200) {
            T.showShort(PayActivity.this, "支付唤起失败，请重试");
        } else {
            pay(event.getData());

        }
    }

    private void electricityPlaceOrder() {
        ElectricityCardResponse electricityCardResponse = (ElectricityCardResponse) getIntent().getSerializableExtra("electricityCardResponse");

        ElectricityRequest request = new ElectricityRequest();
        request.setAmount(money);
        // The whole card lookup response passed by the caller is sent as the request data.
        request.setData(electricityCardResponse);
        request.setPayMentType(String.valueOf(payment));
        request.setPayType(String.valueOf(type));
        ApiUtil.getService(1).payElectricity(request).compose(ResponseTransform.<PayBean>transformer()).subscribe(new Consumer<Response<PayBean>>() {
            @Override
            public void accept(Response<PayBean> responseResponse) throws Exception {
                progressDialog.dismiss();
                if (responseResponse.isSuccess()) {
                    pay(responseResponse.getData());
                } else {
                    T.showShort(PayActivity.this, responseResponse.getMsg());
                }
            }
        });
    }

    /**
     * Shop and merchant orders use the same reply type and map it the same way: the pay string
     * goes to result and the order id to merOrderId for findShopMerchantPayResult.
     */
    private void shopPlaceOrder() {
        placeOrderRequest.setPayType(type);
        ApiUtil.getService(1).payShop(placeOrderRequest).compose(ResponseTransform.<ShopMerchantResponse>transformer()).subscribe(new Consumer<Response<ShopMerchantResponse>>() {
            @Override
            public void accept(Response<ShopMerchantResponse> shopMerchantPayResultBeanResponse) throws Exception {
                progressDialog.dismiss();
                if (shopMerchantPayResultBeanResponse.isSuccess()) {
                    PayBean obj = new PayBean();
                    // The app pay string lives in a named field of this reply, so a PayBean is
                    // built by hand before calling pay().
                    obj.setResult(shopMerchantPayResultBeanResponse.getData().getAppPayRequest());
                    obj.setMerOrderId(shopMerchantPayResultBeanResponse.getData().getOrderId());
                    pay(obj);
                } else {
                    T.showShort(PayActivity.this, shopMerchantPayResultBeanResponse.getMsg());
                }
            }
        });
    }

    /**
     * Same flow as the shop order, but built from the merchant request passed in the intent.
     */
    private void merchantPlaceOrder() {
        merchantPayRequest.setPayType(type);
        ApiUtil.getService(1).payMerchant(merchantPayRequest).compose(ResponseTransform.<ShopMerchantResponse>transformer()).subscribe(new Consumer<Response<ShopMerchantResponse>>() {
            @Override
            public void accept(Response<ShopMerchantResponse> shopMerchantPayResultBeanResponse) throws Exception {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (shopMerchantPayResultBeanResponse.isSuccess()) {
                    PayBean obj = new PayBean();
                    obj.setResult(shopMerchantPayResultBeanResponse.getData().getAppPayRequest());
                    obj.setMerOrderId(shopMerchantPayResultBeanResponse.getData().getOrderId());
                    pay(obj);
                } else {
                    T.showShort(PayActivity.this, shopMerchantPayResultBeanResponse.getMsg());
                }
            }
        });
    }

    /**
     * Parking result queries use payId, while merOrderId comes from the request's order number.
     */
    private void parkPlaceOrder() {
        parkPayRequest.setPayType(type);
        ApiUtil.getService(1).payPark(parkPayRequest).compose(ResponseTransform.<ParkPayResponse>transformer()).subscribe(new Consumer<Response<ParkPayResponse>>() {
            @Override
            public void accept(Response<ParkPayResponse> payParkPayResponseResponse) throws Exception {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (payParkPayResponseResponse.isSuccess()) {
                    PayBean obj = new PayBean();
                    // For parking, the pay string sent to the SDK is the reply's message field,
                    // not a data field.
                    obj.setResult(payParkPayResponseResponse.getMsg());
                    obj.setMerOrderId(parkPayRequest.getOrderNo());
                    // Stored here so findParkResult can query the result after the user comes
                    // back.
                    payId = payParkPayResponseResponse.getPayId();
                    pay(obj);
                } else {
                    T.showShort(PayActivity.this, payParkPayResponseResponse.getMsg());
                }
            }
        });
    }


    /**
     * Opens the SDK that matches type: 2 and 1 go through UnifyPayPlugin, and 3 goes through the
     * tn flow. isPay is set before each launch so the next onResume starts the result query; if
     * type is any other value, no SDK starts and the flag is unchanged.
     */
    private void pay(PayBean data) {

        //判断选择的支付方式
        if (type == 2) {
            isPay = true;
            payWX(data.getResult());
        } else if (type == 1) {
            isPay = true;
            payAliPay(data.getResult());
        } else if (type == 3) {
            isPay = true;
            payCloudQuickPay(data.getResult());
        }

        // The order id is saved even when no SDK started, so it is always the id of the latest
        // order reply.
        merOrderId = data.getMerOrderId();

    }

    /**
     * Set in initView from the "propertyRequest2" extra, and used only by propertyPlaceOrder for
     * payment code 8.
     */
    private PropertyRequest2 propertyRequest2;

    /**
     * 查询燃气水气电支付结果
     */
    private void findPayResult() {
        // Result query for gas, water and electricity (any code other than 5, 6, 7, 8), using
        // merOrderId.
        ApiUtil.getService(1).getOrderResult(merOrderId).compose(ResponseTransform.<PayResultBean2>transformer()).subscribe(new Consumer<Response<PayResultBean2>>() {
            @Override
            public void accept(Response<PayResultBean2> payResultBean2Response) throws Exception {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (payResultBean2Response.isSuccess()) {
                    // Only a non-null data object with isPay -1 or 0 counts as failure. For
                    // example isPay 1 gives true, 0 gives false, and null data gives true.
                    boolean aBoolean = !(payResultBean2Response.getData() != null && (payResultBean2Response.getData().getIsPay() == -1 || payResultBean2Response.getData().getIsPay() == 0));
                    startActivity(new Intent(PayActivity.this, PayResultActivity.class)
                            .putExtra("succeed", aBoolean)
                            .putExtra("money", money)
                            .putExtra("type", type)
                            .putExtra("ad", ad)
                            .putExtra("payment", payment));
                    // A successful water payment also saves the account locally; that save
                    // finishes the activity once it completes.
                    if (aBoolean && payment.equals("2")) saveWaterRecord(PayActivity.this);
                } else {
                    T.showShort(PayActivity.this, payResultBean2Response.getMsg());
                }
            }
        });
    }

    /**
     * Parking result query, keyed by the payId stored from the parking order reply.
     */
    private void findParkResult() {
        ApiUtil.getService(1).payParkResult(payId).compose(ResponseTransform.<ParkPayResultResponse>transformer()).subscribe(new Consumer<Response<ParkPayResultResponse>>() {
            @Override
            public void accept(Response<ParkPayResultResponse> payResultBean2Response) throws Exception {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (payResultBean2Response.isSuccess()) {
                    // Success needs non-null data whose remark equals "1"; any other remark, or
                    // null data, opens the result page as failed.
                    boolean aBoolean = !(payResultBean2Response.getData() == null || !payResultBean2Response.getData()
                            .getRemark().equals("1"));
                    startActivity(new Intent(PayActivity.this, PayResultActivity.class)
                            .putExtra("succeed", aBoolean)
                            .putExtra("money", money)
                            .putExtra("type", type)
                            .putExtra("ad", ad)
                            .putExtra("payment", payment));
                } else {
                    T.showShort(PayActivity.this, payResultBean2Response.getMsg());
                }
            }
        });
    }


    /**
     * 查询物业结果
     */
    private void findPropertyResult() {
        // Property result query: the reply's success flag alone decides the outcome, and the
        // string data is not read.
        ApiUtil.getService(1).payPropertyResult(merOrderId).compose(ResponseTransform.<String>transformer()).subscribe(new Consumer<Response<String>>() {
            @Override
            public void accept(Response<String> result) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                // The result page opens even when the request fails; the toast then shows the
                // server message on top of a failed page.
                boolean is = false;
                if (result.isSuccess()) {
                    is = true;
                } else {
                    T.showShort(PayActivity.this, result.getMsg());
                }
                startActivity(new Intent(PayActivity.this, PayResultActivity.class)
                        .putExtra("succeed", is)
                        .putExtra("money", money)
                        .putExtra("type", type)
                        .putExtra("ad", ad)
                        .putExtra("payment", payment));
            }
        });
    }

    /**
     * 查询实物商城和积分兑换接口
     */
    private void findShopMerchantPayResult() {
        // Shop and points-exchange result query: success is just the reply's success flag, and the
        // data is not read.
        ApiUtil.getService(1).getShopMerchantOrderResult(merOrderId).compose(ResponseTransform.<PayResultBean2>transformer()).subscribe(new Consumer<Response<PayResultBean2>>() {
            @Override
            public void accept(Response<PayResultBean2> shopMerchantPayResultBeanResponse) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                boolean flag = shopMerchantPayResultBeanResponse.isSuccess();
                startActivity(new Intent(PayActivity.this, PayResultActivity.class)
                        .putExtra("succeed", flag)
                        .putExtra("money", money)
                        .putExtra("type", type)
                        .putExtra("payment", payment)
                        .putExtra("ad", ad));
            }
        });
    }

    //查询支付广告
    private void findPayAd() {
        // The ad is loaded first and stored, so the result page gets it as an extra. Then the
        // payment code picks exactly one result query.
        ApiUtil.getService(1).getPayAd().compose(ResponseTransform.<Ad>transformer()).subscribe(adResponse -> {
            ad = adResponse.getData();
            //积分兑换和实物商城支付结果查询
            if (payment.equals("6") || payment.equals("7")) {
                findShopMerchantPayResult();
            } else if (payment.equals("5")) {//停车
                findParkResult();
            } else if (payment.equals("8")) {
                findPropertyResult();
            } else {
                findPayResult();
            }
        });
    }

    /**
     * Event-based result handler. "0" opens a failed page and "1" opens a success page. Any other
     * value only dismisses the dialog, and these pages are opened without the ad extra.
     */
    @EventAnnotation
    public void PayResultEvent(PayResultEvent<PayResultBean> event) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (event.getCode() != 200) {
            T.showShort(PayActivity.this, "支付结果查询失败");
        } else {
            if (event.getData().getResult().equals("0")) {
                startActivity(new Intent(PayActivity.this, PayResultActivity.class).putExtra("succeed", false).putExtra("money", money).putExtra("type", type).putExtra("payment", payment));
            } else if (event.getData().getResult().equals("1")) {
                startActivity(new Intent(PayActivity.this, PayResultActivity.class).putExtra("succeed", true).putExtra("money", money).putExtra("type", type).putExtra("payment", payment));
                // For water, closing the activity is left to saveWaterRecord after the record is
                // written. Other kinds close right away.
                if (payment.equals("2")) {
                    LsfbLog.e("是水费，开始存储");
                    saveWaterRecord(this);
                } else {
                    LsfbLog.e("不是水费");
                    finish();
                }
            }
        }
    }

    /**
     * One ProgressDialog is kept and reused for every order attempt, so the order callbacks can
     * dismiss it by field.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage("正在唤起支付~·~请稍后");
        progressDialog.show();
    }

    /**
     * Releases the UnifyPayPlugin instance tied to this activity before the normal teardown.
     */
    @Override
    protected void onDestroy() {
        UnifyPayPlugin.getInstance(this).clean();
        super.onDestroy();
    }

    /**
     * 存储水费缴费记录
     *
     * @param context
     */
    private void saveWaterRecord(Context context) {
        // The database work runs on the io scheduler and completion is observed on the main
        // thread, so finish() runs on the UI thread once the record is written.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                LsfbLog.e("开始存储2");
                // Table tb_WaterRecord has the columns neea, username and time; neea holds the
                // water account's user number.
                DBHelper dbHelper = new DBHelper(context, "tb_WaterRecord", new String[]{"neea", "username", "time"});
                WaterPaymentInfoBean waterPaymentInfoBean = (WaterPaymentInfoBean) getIntent().getSerializableExtra("waterPayInfo");

                ContentValues cv = new ContentValues();
                cv.put("neea", waterPaymentInfoBean.getUserNumber());
                cv.put("username", waterPaymentInfoBean.getUserName());
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // The time is stored as local "yyyy-MM-dd HH:mm" text, so repeated saves within
                // the same minute write the same value.
                cv.put("time", dateFormat.format(new Date()));

                // Works as an upsert: rows with the same user number are updated. Only when no row
                // matched (row 0 or less) is a new row inserted, so each account keeps one record.
                int row = dbHelper.update(cv, "neea=?", new String[]{waterPaymentInfoBean.getUserNumber()});
                if (row <= 0) {
                    dbHelper.insert(cv);
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // The activity closes only after the stream completes, which happens after
                        // the write in subscribe.
                        finish();
                    }
                }).subscribe();
    }
}

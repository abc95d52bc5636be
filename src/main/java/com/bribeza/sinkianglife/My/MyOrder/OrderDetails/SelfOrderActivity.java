/*
 * Shows the detail screen for one store order and lets the user act on it. initView reads the
 * order id and a payment payload from the launching intent, and initData fetches the order through
 * getOrderDetail. setViewData then fills the views and chooses the status text and the two action
 * buttons. It branches first on the payment state and, for paid orders, on the fulfilment state.
 * Cancel and confirm reload the order on success, and delete finishes the screen with result 201.
 * Paying sets isPay, which onResume checks to query the payment result and open PayResultActivity.
 * The button handlers all read orderBean, which stays null until the first successful load.
 */
package com.bribeza.sinkianglife.My.MyOrder.OrderDetails;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bribeza.sinkianglife.My.MyOrder.EvaluationActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Shop.StoreOrderGoodsAdapter;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.Utils.PermissionSetting;
import com.bribeza.sinkianglife.Utils.TextUtil;
import com.bribeza.sinkianglife.Utils.View.CircleImageView;
import com.bribeza.sinkianglife.Utils.View.StarBar;
import com.bribeza.sinkianglife.common.OrderBean;
import com.bribeza.sinkianglife.common.OrderGoodsBean;
import com.bribeza.sinkianglife.pay.PayBean;
import com.bribeza.sinkianglife.pay.PayResultActivity;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.bribeza.sinkianglife.retrofitHttp.base.Response;
import com.unionpay.UPPayAssistEx;
import com.yanzhenjie.permission.AndPermission;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.DensityUtils;
import com.zendatra.lsfbbasetemplate.utils.T;
import com.zendatra.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_self_order)
public class SelfOrderActivity extends MyActivity {

    @ViewInject(R.id.activity_order_detail_img_head)
    CircleImageView ivStoreImg;
    @ViewInject(R.id.activity_self_order_detail_store_img_tel)
    SimpleDraweeView storePhoneBtn;
    @ViewInject(R.id.activity_self_order_detail_store_score)
    TextView tvStoreStar;
    @ViewInject(R.id.activity_self_order_detail_store_starBar_score)
    StarBar storeStar;
    //订单状态相关
    @ViewInject(R.id.activity_self_order_status)
    TextView tvOrderStatus;
    @ViewInject(R.id.activity_self_order_status_hint)
    TextView tvOrderStatusHint;
    @ViewInject(R.id.activity_order_detail_tv_status_left)
    TextView tvOrderLeftBtn;
    @ViewInject(R.id.activity_order_detail_tv_status_right)
    TextView tvOrderRightBtn;
    @ViewInject(R.id.activity_self_order_number)
    TextView tvOrderNum;
    @ViewInject(R.id.activity_self_order_create_time)
    TextView tvOrderTime;
    //商品列表相关
    @ViewInject(R.id.activity_self_order_goods_recyclerView)
    RecyclerView goodsRecyclerView;
    /**
     * Created once in initView around goodsBeanList. setViewData refills that same list in place,
     * so the adapter never needs replacing.
     */
    private StoreOrderGoodsAdapter goodsAdapter;
    /**
     * The adapter's backing list. It is cleared and refilled on every successful load, so a reload
     * replaces the goods instead of appending to them.
     */
    private List<OrderGoodsBean> goodsBeanList;

    @ViewInject(R.id.activity_self_order_store_name)
    TextView tvStoreName;
    @ViewInject(R.id.activity_self_order_store_address)
    TextView tvStoreAddress;
    @ViewInject(R.id.iv_consumer_code)
    TextView tv_consumer_code;
    @ViewInject(R.id.activity_self_order_get_code)
    ImageView getImgCode;
    @ViewInject(R.id.get_time)
    TextView tvGetTime;
    @ViewInject(R.id.dispatching_price_num)
    TextView tvDispatchingFee;
    @ViewInject(R.id.coupon_price)
    TextView tvCouponFee;
    @ViewInject(R.id.pay_price)
    TextView tvPayMoney;
    @ViewInject(R.id.activity_self_order_remark)
    TextView tvRemark;
    @ViewInject(R.id.pay_type)
    TextView tvPayType;

    //----商家信息相关控件----
    @ViewInject(R.id.store_name)
    TextView tvGoodsStoreName;

    /**
     * Shared by the detail load and by the remind, cancel, confirm and delete requests. It is
     * created non-cancelable in initView, so the user cannot dismiss it while a request is
     * running.
     */
    ProgressDialog progressDialog;
    /**
     * Taken from the intent extra "orderId". Some button handlers send this field, while others
     * send orderBean.getOrderId().
     */
    private String orderId;

    /**
     * Null until getOrderDetail gets a successful response, then replaced on each reload. The
     * dial, copy, pay, evaluate and onResume paths all read it.
     */
    private OrderBean orderBean;
    private PermissionSetting mSetting;

    @ViewInject(R.id.btn_copy)
    Button btnCopy;

    /**
     * mDisposables is created only if it is still null, so every later subscription has a
     * container to join. appPayRequest comes only from the intent; it is passed unchanged as the
     * payment payload when the user pays.
     */
    @Override
    public void initView() {
        if (mDisposables == null)
            mDisposables = new CompositeDisposable();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍等");
        progressDialog.setCancelable(false);
        mSetting = new PermissionSetting(this);
        orderId = getIntent().getStringExtra("orderId");
        appPayRequest = getIntent().getStringExtra("appPayRequest");
        initTitleBar();
        goodsBeanList = new ArrayList<>();
        // A staggered grid with a span count of 1 in vertical orientation lays the goods out as a
        // single column.
        goodsRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        goodsAdapter = new StoreOrderGoodsAdapter(goodsBeanList);
        goodsRecyclerView.setAdapter(goodsAdapter);
    }

    /**
     * Adds a "联系店铺" text to the right of the title bar. Tapping it requests CALL_PHONE at runtime.
     * When granted, it opens the dialer with the store phone, hyphens removed, so "0991-1234567"
     * becomes "tel:09911234567". When denied, it shows a toast and, if the permission is
     * permanently denied, opens the settings page through mSetting.
     */
    private void initTitleBar() {
        LsfbTitleBar lsfbTitleBar = LittleUtils.setsimpletitlebar(this, "订单详情");
        TextView relationStore = LittleUtils.RightText(this, "联系店铺", R.color.theme_color, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndPermission.with(getBaseContext())
                        .runtime()
                        .permission(Manifest.permission.CALL_PHONE)
                        .onGranted(permissions -> {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + orderBean.getStorePhone().replace("-", ""));
                            intent.setData(data);
                            startActivity(intent);
                        }).onDenied(permissions -> {
                    T.showShort(getBaseContext(), "权限获取失败,请给予权限后再使用");
                    if (AndPermission.hasAlwaysDeniedPermission(getBaseContext(), permissions)) {
                        // 打开权限设置页
                        mSetting.showSetting(permissions);
                    }
                }).start();
            }
        });
        // The 10 dp right margin is converted to pixels for this device before it is applied.
        lsfbTitleBar.setRightView(relationStore, 0, 0, DensityUtils.dp2px(this, 10), 0);
    }


    @Override
    public void initEvent() {
        // Copies the loaded order id to the clipboard as plain text. The success toast appears
        // even when no clipboard service is returned and nothing was copied.
        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("订单号码", orderBean.getOrderId());
                if (cmb != null) {
                    cmb.setPrimaryClip(clipData);
                }
                T.showShort(getBaseContext(), "复制成功");
            }
        });
    }

    @Override
    public void initData() {
        getOrderDetail();
    }

    /**
     * Builds the request map from the orderId field. Because cancelOrder and confirmOrder call
     * this method after they succeed, each reload uses the same order id.
     */
    private void getOrderDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        // The request sends the signed-in user's id together with the order id.
        map.put("userId", LittleUtils.getId(this));
        getOrderDetail(map);
    }

    /**
     * Calls loading() before the request. On a successful response it stores the bean, fills the
     * views and calls loadComplete(); otherwise it calls loadError(). progressDialog is dismissed
     * in both branches, and cancelOrder and confirmOrder rely on this to close the dialog they
     * opened.
     */
    private void getOrderDetail(Map<String, String> requestMap) {
        loading();
        Disposable disposable = ApiUtil.getService(1)
                .getOrderDetail(requestMap)
                .compose(ResponseTransform.transformer())
                .subscribe(new Consumer<Response<OrderBean>>() {
                    @Override
                    public void accept(Response<OrderBean> response) throws Exception {
                        progressDialog.dismiss();
                        if (response.isSuccess()) {
                            orderBean = response.getData();
                            setViewData(orderBean);
                            loadComplete();
                        } else {
                            loadError();
                        }
                    }
                });
        // Each subscription in this class joins mDisposables, so they are held in one container.
        mDisposables.add(disposable);
    }

    /**
     * Maps the order to views. The outer switch is on orderPayStates: 5 refund failed, 3 or 4
     * cancelled, 1 awaiting payment, 2 paid. The paid case defers to the fulfilment state. The
     * screen can be redrawn after a reload, so each branch sets both buttons' visibility itself,
     * and setOnClickListener replaces any earlier handler. For example, after cancelling from
     * state 1, the pay button is hidden again.
     */
    private void setViewData(OrderBean orderBean) {
        switch (orderBean.getOrderPayStates()) {
            case 5:
                tvOrderStatus.setText("退款失败");
                tvOrderLeftBtn.setVisibility(View.GONE);
                tvOrderRightBtn.setVisibility(View.GONE);
                break;
            case 3:
            case 4:
                tvOrderStatus.setText("订单已取消");
                tvOrderLeftBtn.setVisibility(View.VISIBLE);
                tvOrderLeftBtn.setText("删除订单");
                tvOrderLeftBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteOrder();
                    }
                });
                tvOrderRightBtn.setVisibility(View.GONE);
                tvOrderStatusHint.setVisibility(View.GONE);
                break;
            // Unpaid: the left button cancels and the right button pays. The pay handler wraps the
            // order id and the intent's appPayRequest in a PayBean. It parses payType from the
            // bean's string, so a non-numeric pay type throws NumberFormatException on tap.
            case 1:
                tvOrderStatus.setText("等待支付");
                tvOrderStatusHint.setText("请在提交订单后15分钟内完成支付");
                tvOrderLeftBtn.setVisibility(View.VISIBLE);
                tvOrderLeftBtn.setText("取消订单");
                tvOrderLeftBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelOrder(orderBean.getOrderId());
                    }
                });
                tvOrderRightBtn.setVisibility(View.VISIBLE);
                tvOrderRightBtn.setText("立即支付");
                tvOrderRightBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PayBean payBean = new PayBean();
                        payBean.setMerOrderId(orderBean.getOrderId());
                        payBean.setResult(appPayRequest);
                        pay(payBean, Integer.parseInt(orderBean.getPayType()));
                    }
                });
                break;
            case 2:
                // Paid orders: orderStates picks the stage. 1 awaiting acceptance, 2 preparing, 3
                // waiting for the rider, 4 delivering, 5 awaiting pickup, 6 awaiting review, 7
                // completed, 8 or 9 cancelled. Any other value shows "待定" with both buttons
                // hidden.
                switch (orderBean.getOrderStates()) {
                    case 1:
                        tvOrderStatus.setText("待接单");
                        tvOrderStatusHint.setText("商家正在接单,请耐心等候");
                        tvOrderLeftBtn.setText("取消订单");
                        tvOrderLeftBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancelOrder(orderId);
                            }
                        });
                        tvOrderLeftBtn.setVisibility(View.VISIBLE);
                        tvOrderRightBtn.setVisibility(View.GONE);
                        break;
                    case 2:
                        tvOrderStatus.setText("备货中");
                        tvOrderStatusHint.setText("商家正在全力制作中");
                        tvOrderRightBtn.setVisibility(View.GONE);
                        tvOrderLeftBtn.setVisibility(View.GONE);
                        break;
                    case 7:
                        tvOrderStatus.setText("已完成");
                        tvOrderStatusHint.setVisibility(View.GONE);
                        tvOrderRightBtn.setVisibility(View.GONE);

                        tvOrderLeftBtn.setVisibility(View.VISIBLE);
                        tvOrderLeftBtn.setText("删除订单");
                        tvOrderLeftBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteOrder();
                            }
                        });
                        break;
                    // Awaiting pickup: the left button confirms receipt through confirmOrder,
                    // which reloads the screen on success.
                    case 5:
                        tvOrderStatus.setText("待取货");
                        tvOrderStatusHint.setVisibility(View.GONE);
                        tvOrderRightBtn.setVisibility(View.GONE);
                        tvOrderLeftBtn.setText("确认收货");
                        tvOrderLeftBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmOrder(orderId);
                            }
                        });
                        tvOrderLeftBtn.setVisibility(View.VISIBLE);
                        break;
                    // States 3 and 4 both offer a reminder through remindOrder. Unlike cancel or
                    // confirm, it only shows the server message and does not reload.
                    case 3:
                        tvOrderStatus.setText("骑手待取货");
                        tvOrderStatusHint.setText("配送人员正在取货中");
                        tvOrderRightBtn.setVisibility(View.GONE);
                        tvOrderLeftBtn.setText("催单");
                        tvOrderLeftBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                remindOrder(orderId);
                            }
                        });
                        tvOrderLeftBtn.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        tvOrderStatus.setText("配送中");
                        tvOrderStatusHint.setText("配送人员正在配送中");
                        tvOrderRightBtn.setVisibility(View.GONE);
                        tvOrderLeftBtn.setText("催单");
                        tvOrderLeftBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                remindOrder(orderId);
                            }
                        });
                        tvOrderLeftBtn.setVisibility(View.VISIBLE);
                        break;
                    case 8:
                    case 9:
                        tvOrderStatus.setText("已取消");
                        tvOrderStatusHint.setVisibility(View.GONE);
                        tvOrderRightBtn.setVisibility(View.GONE);
                        tvOrderLeftBtn.setVisibility(View.VISIBLE);
                        tvOrderLeftBtn.setText("删除订单");
                        tvOrderLeftBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteOrder();
                            }
                        });
                        break;
                    // Awaiting review: opens EvaluationActivity with the store, order, deliverer
                    // and takeout type of the loaded bean, and with "rtype" fixed at -1.
                    case 6:
                        tvOrderStatus.setText("待评价");
                        tvOrderStatusHint.setVisibility(View.GONE);
                        tvOrderRightBtn.setVisibility(View.GONE);
                        tvOrderLeftBtn.setText("评价");
                        tvOrderLeftBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(SelfOrderActivity.this, EvaluationActivity.class);
                                intent.putExtra("storeName", orderBean.getStoreName());
                                intent.putExtra("storeId", orderBean.getStoreId() );
                                intent.putExtra("orderId", orderBean.getOrderId() );
                                intent.putExtra("deliveryerId", orderBean.getDeliveryerId() );
                                intent.putExtra("rtype", -1 );
                                intent.putExtra("takeoutType", orderBean.getTakeoutType());
                                startActivity(intent);
                            }
                        });
                        tvOrderLeftBtn.setVisibility(View.VISIBLE);
                        break;
                    default:
                        tvOrderStatus.setText("待定");
                        tvOrderStatusHint.setText("");
                        tvOrderRightBtn.setVisibility(View.GONE);
                        tvOrderLeftBtn.setVisibility(View.GONE);
                        break;
                }
                break;
            default:
                tvOrderStatus.setText("待定");
                tvOrderLeftBtn.setVisibility(View.GONE);
                tvOrderRightBtn.setVisibility(View.GONE);
                break;
        }
        // The server list is copied into the adapter's own list. addAll throws
        // NullPointerException if getOrderGoodsLists returns null, so the response must carry a
        // list, even an empty one.
        List<OrderGoodsBean> orderGoodsLists = orderBean.getOrderGoodsLists();
        goodsBeanList.clear();
        goodsBeanList.addAll(orderGoodsLists);
        goodsAdapter.notifyDataSetChanged();
        tvStoreName.setText(orderBean.getStoreName());
        tvGoodsStoreName.setText(orderBean.getStoreName());
        tvDispatchingFee.setText(TextUtil.getString2Point(String.valueOf(orderBean.getDeliveryPrice())));
        if (TextUtils.isEmpty(String.valueOf(orderBean.getScoreAmount()))) {
            tvCouponFee.setText("0.00");
        } else {
            tvCouponFee.setText(String.valueOf(orderBean.getScoreAmount()));
        }
        tvPayMoney.setText(String.valueOf(orderBean.getPayMoney()));
        tvRemark.setText(orderBean.getUserOrderRemark());

        tvStoreAddress.setText(orderBean.getStoreAddress());
        tvGetTime.setText(orderBean.getWillTakeTime());
        tv_consumer_code.setText(orderBean.getConsumerCode());

        // Chooses the payment label: 0 none, 1 Alipay, 2 WeChat. Any other value, 3 included,
        // shows UnionPay. These codes match the routing in pay(), where 1, 2 and 3 select the
        // channel.
        int payType1 = Integer.parseInt(orderBean.getPayType());
        if (payType1 == 0 ) {
            tvPayType.setText("无");
        } else if (payType1 == 1 ) {
            tvPayType.setText("支付宝");
        } else if (payType1 == 2){
            tvPayType.setText("微信");
        } else {
            tvPayType.setText("银联");
        }
        // A new BarCodeDialog is built on every tap with the order's consumer code, so it always
        // shows the currently loaded code.
        getImgCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BarCodeDialog barCodeDialog = new BarCodeDialog(SelfOrderActivity.this, orderBean.getConsumerCode());
                if (!barCodeDialog.isShowing()) {
                    barCodeDialog.show();
                }
            }
        });

        tvOrderNum.setText(orderBean.getOrderId());
        tvOrderTime.setText(orderBean.getCreateTime());
    }


    /**
     * Shows the dialog, sends the reminder and toasts the server message whatever the outcome. The
     * order is not reloaded, so the screen state stays as it was.
     */
    public void remindOrder(String orderId) {
        progressDialog.show();
        Disposable disposable = ApiUtil.getService(1)
                .remindOrder(orderId).compose(ResponseTransform.transformer())
                .subscribe(new Consumer<Response>() {
                    @Override
                    public void accept(Response response) throws Exception {
                        progressDialog.dismiss();
                        T.showShort(SelfOrderActivity.this, response.getMsg());
                    }
                });
        mDisposables.add(disposable);
    }

    /**
     * The server message is always toasted. On success the dialog stays up while getOrderDetail
     * reloads and redraws the buttons, and that reload dismisses it. On failure the dialog is
     * dismissed here.
     */
    public void cancelOrder(String orderId) {
        progressDialog.show();
        Disposable disposable = ApiUtil.getService(1)
                .cancelOrder(orderId).compose(ResponseTransform.transformer())
                .subscribe(new Consumer<Response>() {
                    @Override
                    public void accept(Response response) throws Exception {
                        T.showShort(SelfOrderActivity.this, response.getMsg());
                        if (response.isSuccess()) {
                            getOrderDetail();
                        } else {
                            progressDialog.dismiss();
                        }
                    }
                });
        mDisposables.add(disposable);
    }

    /**
     * Follows the same pattern as cancelOrder. Success hands the open dialog to the reload so the
     * screen moves to the next state, and failure only dismisses it.
     */
    public void confirmOrder(String orderId) {
        progressDialog.show();
        Disposable disposable = ApiUtil.getService(1)
                .confirmOrder(orderId).compose(ResponseTransform.transformer())
                .subscribe(new Consumer<Response>() {
                    @Override
                    public void accept(Response response) throws Exception {
                        T.showShort(SelfOrderActivity.this, response.getMsg());
                        if (response.isSuccess()) {
                            getOrderDetail();
                        } else {
                            progressDialog.dismiss();
                        }
                    }
                });
        mDisposables.add(disposable);
    }

    /**
     * Set just before control passes to a payment SDK, whose screen pauses this activity. onResume
     * reads and clears it, so the result query runs once per payment attempt when the user
     * returns.
     */
    private boolean isPay = false;

    /**
     * Routes by pay type: 2 to payWX, 1 to payAliPay, 3 to payCloudQuickPay. Any other value, such
     * as 0, does nothing and leaves isPay false, so returning to the screen triggers no query.
     */
    private void pay(PayBean payMethod, int payType) {
        if (payType == 2) {
            isPay = true;
            payWX(payMethod.getResult());
        }
        else if (payType == 1) {
            isPay = true;
            payAliPay(payMethod.getResult());
        }
        else if (payType == 3) {
            isPay = true;
            payCloudQuickPay(payMethod.getResult());
        }
    }

    /**
     * Wraps the server-built payload in a UnifyPayRequest with this channel code and hands it to
     * the UnifyPayPlugin instance for this activity.
     */
    private void payWX(String params) {
        UnifyPayRequest msg = new UnifyPayRequest();
        msg.payChannel = "01";
        msg.payData = params;
        UnifyPayPlugin.getInstance(this).sendPayRequest(msg);
    }

    /**
     * Does the same as payWX but with a different channel code. The payload is passed through
     * unparsed.
     */
    private void payAliPay(String params) {
        UnifyPayRequest msg = new UnifyPayRequest();
        msg.payChannel = "02";
        msg.payData = params;
        UnifyPayPlugin.getInstance(this).sendPayRequest(msg);
    }

    //云闪付
    private void payCloudQuickPay(String appPayRequest) {
        // If appPayRequest is missing, is not valid JSON or has no "tn" key, startPay is not
        // called and no result query follows.
        if (appPayRequest == null) {
            isPay = false;
            return;
        }
        String tn = "空";
        // The "tn" value is read out of the JSON payload and passed to startPay. A parse failure
        // clears isPay so that onResume skips the query.
        try {
            JSONObject jsonObject = new JSONObject(appPayRequest);
            tn = jsonObject.getString("tn");
        } catch (JSONException e) {
            e.printStackTrace();
            isPay = false;
            return;
        }
        UPPayAssistEx.startPay(this,null, null,tn, "00");
    }

    /**
     * Holds the intent extra read in initView. Nothing in this class changes it afterwards, so a
     * retry uses the same payload.
     */
    private String appPayRequest;

    /**
     * When a payment was started, the flag is cleared first so later resumes do not query again.
     * The lazily created "查询" dialog is shown, and a new thread waits 2 × 1000 = 2000 ms before
     * querying with the loaded order's id, pay money and parsed pay type. If the sleep is
     * interrupted, the trace is printed and the query still runs.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isPay) {
            isPay = false;
            if (dialog == null) {
                dialog = new ProgressDialog(this);
                dialog.setMessage("正在查询支付结果");
                dialog.setCancelable(false);
            }
            dialog.show();
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        Thread.sleep(2 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    findShopMerchantPayResult(orderBean.getOrderId(),
                            orderBean.getPayMoney(), Integer.parseInt(orderBean.getPayType()));
                }
            }.start();
        }
    }

    /**
     * The dialog for the payment-result query, kept separate from progressDialog. It is created on
     * the first resume after a payment and reused after that.
     */
    private ProgressDialog dialog;

    /**
     * Dismisses the query dialog and opens PayResultActivity whether or not the query succeeded.
     * The response's success flag becomes "succeed", and the amount is passed as a string, so 25.5
     * becomes "25.5". "type" carries the pay type and "payment" is fixed at "5".
     */
    private void findShopMerchantPayResult(String merOrderId,
                                           double money, int payType) {
        Disposable disposable = ApiUtil.getService(1).getShopMerchantOrderResult(merOrderId)
                .compose(ResponseTransform.transformer())
                .subscribe(new Consumer<Response>() {
                    @Override
                    public void accept(Response response) throws Exception {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        boolean succeed = response.isSuccess() ? true : false;
                        startActivity(new Intent(SelfOrderActivity.this, PayResultActivity.class).putExtra("succeed", succeed)
                                .putExtra("money", String.valueOf(money)).putExtra("type", payType).putExtra("payment", "5")
                        );
                    }
                });
        mDisposables.add(disposable);

    }

    /**
     * Asks for confirmation before deleting, and the cancel button only closes the prompt.
     * Confirming sends the orderId field and toasts the server message. On success it sets result
     * code 201 and finishes, so the calling screen can tell the order was removed; on failure the
     * user stays on this screen.
     */
    private void deleteOrder() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setTitle("温馨提示");
        builder.setMessage("订单删除后将无法恢复");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // progressDialog is normally already built in initView. This branch only creates
                // one if it is missing, using the base context and a non-cancelable "请稍后" message.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(getBaseContext());
                    progressDialog.setMessage("请稍后");
                    progressDialog.setCancelable(false);
                }
                progressDialog.show();
                Disposable disposable = ApiUtil
                        .getService(1)
                        .deleteOrder(orderId)
                        .compose(ResponseTransform.transformer())
                        .subscribe(new Consumer<Response>() {
                            @Override
                            public void accept(Response response) throws Exception {
                                progressDialog.dismiss();
                                T.showShort(getBaseContext(), response.getMsg());
                                if (response.isSuccess()) {
                                    setResult(201);
                                    finish();
                                }
                            }
                        });
                mDisposables.add(disposable);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}

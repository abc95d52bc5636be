/*
 * Shows the detail screen of one delivery order, loaded from the server by the "orderId" intent
 * extra, and offers the actions that fit its current state. getOrderDetail stores the response in
 * orderBean and hands it to setViewData. setViewData maps the pay-state code, and for paid orders
 * the order-state code, to status texts and to the text, visibility and click action of two shared
 * buttons. Each action (cancel, remind, confirm receipt, delete, pay, evaluate) either sends a
 * request and then reloads the detail or finishes the screen, or opens another screen. Payment
 * hands the "appPayRequest" extra to a payment SDK and sets isPay, so the next onResume queries
 * the result and opens PayResultActivity. Every request subscription goes into mDisposables.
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
import android.widget.LinearLayout;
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
import com.bribeza.sinkianglife.Utils.View.StarBar;
import com.bribeza.sinkianglife.common.OrderBean;
import com.bribeza.sinkianglife.common.OrderGoodsBean;
import com.bribeza.sinkianglife.pay.PayBean;
import com.bribeza.sinkianglife.pay.PayResultActivity;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.unionpay.UPPayAssistEx;
import com.yanzhenjie.permission.AndPermission;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.DensityUtils;
import com.zendatra.lsfbbasetemplate.utils.T;
import com.zendatra.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_dispatching_order)
public class DispatchingOrderActivity extends MyActivity {


    /**
     * Backing list of the goods adapter; setViewData refills this same instance in place so the
     * adapter keeps seeing it.
     */
    private List<OrderGoodsBean> goodsBeanList;
    private StoreOrderGoodsAdapter goodsAdapter;

    @ViewInject(R.id.activity_order_detail_tv_info)
    TextView tvUserInfo;   //用户信息  名字 电话

    @ViewInject(R.id.activity_order_detail_tv_address)
    TextView tvUserAddress;  //用户地址

    @ViewInject(R.id.activity_order_detail_img_head)
    SimpleDraweeView tvDeliverHeaderImg;   //配送员头像

    @ViewInject(R.id.activity_order_detail_tv_name)
    TextView tvDeliverName;    //配送员名字

    @ViewInject(R.id.activity_order_detail_tv_shop_name)
    TextView tvStoreName;   //店铺名字

    @ViewInject(R.id.activity_order_detail_img_tel)
    SimpleDraweeView deliverPhone;   //配送员电话

    @ViewInject(R.id.activity_order_detail_starBar_score)
    StarBar deliverStar;  //配送员评分

    @ViewInject(R.id.activity_order_detail_tv_score)
    TextView tvDeliverScore;  //配送员评分

    @ViewInject(R.id.activity_order_detail_tv_discount)
    TextView tvDiscountFee;   //折扣

    @ViewInject(R.id.activity_order_detail_tv_shipping_fee)
    TextView tvShippingFee;   //配送费

    @ViewInject(R.id.activity_order_detail_tv_remark)
    TextView tvRemark;    //用户备注

    @ViewInject(R.id.activity_order_detail_tv_number)
    TextView tvOrderNum;   //订单编号

    @ViewInject(R.id.activity_order_detail_tv_copy)
    TextView tvCopy;      //复制订单编号

    @ViewInject(R.id.activity_order_detail_tv_time)
    TextView tvOrderTime;    //下单时间

    @ViewInject(R.id.activity_order_detail_tv_payment)
    TextView tvPayType;   //支付方式

    @ViewInject(R.id.activity_shop_detail_tv_money)
    TextView tvNeedPayMoney;    //需要支付的钱

    @ViewInject(R.id.activity_order_detail_goods_recyclerView)
    RecyclerView goodsRecyclerView;

    /**
     * Status title and the hint below it; setViewData rewrites both on every reload, and some
     * branches hide the hint.
     */
    @ViewInject(R.id.activity_order_detail_tv_status)
    TextView tvOrderStatus;

    @ViewInject(R.id.activity_order_detail_tv_status_hint)
    TextView tvOrderStatusHint;

    /**
     * Left action button, shared by all states; setViewData sets its text, visibility and click
     * listener per state, replacing the previous listener.
     */
    @ViewInject(R.id.activity_order_detail_tv_status_left)
    TextView tvOrderLeftBtn;

    /**
     * Right action button; only the "awaiting payment" branch of setViewData shows it and gives it
     * a listener (pay now).
     */
    @ViewInject(R.id.activity_order_detail_tv_status_right)
    TextView tvOrderRightBtn;

    /**
     * Deliverer block (name, avatar, phone, score); hidden when the order has no deliverer score
     * or is still awaiting payment or acceptance.
     */
    @ViewInject(R.id.activity_order_detail_deliver_ll)
    LinearLayout llDeliver;


    /**
     * Order id read from the intent and sent with every request this screen makes;
     * orderBean.getOrderId() is used for the clipboard, the payment and the result query.
     */
    private String orderId;
    /**
     * Payment data passed in by the caller: the wallet channels get it unchanged, while the
     * bank-card channel parses it as JSON and reads its "tn" field.
     */
    private String appPayRequest;

    /**
     * Last successfully loaded order; the click handlers and onResume read it, so it is null until
     * the first detail request succeeds.
     */
    private OrderBean orderBean;


    /**
     * Shared blocking dialog for remind, cancel, confirm and delete; cancel and confirm leave it
     * open on success because the follow-up detail reload dismisses it.
     */
    private ProgressDialog progressDialog;


    private PermissionSetting mSetting;
    /**
     * Reads the two intent extras, builds the dialog and permission helper, and wires the goods
     * list to a one-column vertical grid.
     */
    @Override
    public void initView() {

        // Created lazily, so a disposable container the base class may already hold is kept rather
        // than replaced.
        if(mDisposables == null){
            mDisposables = new CompositeDisposable();
        }

        mSetting = new PermissionSetting(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍等");
        progressDialog.setCancelable(false);

        orderId = getIntent().getStringExtra("orderId");
        appPayRequest = getIntent().getStringExtra("appPayRequest");


        initTitleBar();
        goodsBeanList = new ArrayList<>();
        goodsRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        // The adapter keeps a reference to goodsBeanList; later updates must mutate this list and
        // call notifyDataSetChanged rather than assign a new list.
        goodsAdapter = new StoreOrderGoodsAdapter(goodsBeanList);
        goodsRecyclerView.setAdapter(goodsAdapter);
    }

    private void initTitleBar() {
        LsfbTitleBar titleBar = LittleUtils.setsimpletitlebar(this, "订单详情");
        // "Contact store" text in the title bar: asks for CALL_PHONE at runtime, then opens the
        // dialer prefilled with the store phone.
        TextView textView = LittleUtils.RightText(this, "联系店铺", R.color.theme_color, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndPermission.with(getBaseContext())
                        .runtime()
                        .permission(Manifest.permission.CALL_PHONE)
                        .onGranted(permissions -> {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            // Reads the phone from orderBean, which exists only after a successful
                            // load; hyphens are removed, so "12-34" becomes "tel:1234".
                            Uri data = Uri.parse("tel:" + orderBean.getStorePhone().replace("-", ""));
                            intent.setData(data);
                            startActivity(intent);
                        })
                        .onDenied(permissions -> {
                            T.showShort(getBaseContext(), "权限获取失败,请给予权限后再使用");
                            // After a permanent denial the runtime prompt can no longer appear, so
                            // the user is sent to the permission settings through
                            // PermissionSetting.
                            if (AndPermission.hasAlwaysDeniedPermission(getBaseContext(), permissions)) {
                                mSetting.showSetting(permissions);
                            }
                        })
                        .start();
            }
        });
        titleBar.setRightView(textView, 0, 0, DensityUtils.dp2px(this, 10), 0);
    }

    @Override
    public void initEvent() {
        // Initial listeners; setViewData replaces them in every branch that assigns its own.
        tvOrderRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DispatchingOrderActivity.this, EvaluationActivity.class));
            }
        });

        tvOrderLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderBean.getOrderStates() == -1) {

                } else {
                    if (orderBean.getOrderStates() == 1) {
                        orderBean.getIsAppraisal();
                    }
                }
            }
        });

        // Copies the loaded order id to the clipboard under the label "订单编号" (order number).
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                //参数：ClipData.newPlainText用于匹配剪贴板
                ClipData clipData = ClipData.newPlainText("订单编号", orderBean.getOrderId());
                //配置setPrimaryClip
                if (cmb != null) {
                    cmb.setPrimaryClip(clipData);
                }
                T.showShort(getBaseContext(), "复制成功");
            }
        });

    }



    @Override
    public void initData() {
        // Called by the base activity's setup; the first load of the order.
        getOrderDetail();
    }

    private void getOrderDetail() {
        // Request body is a single "orderId" entry taken from the intent extra.
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        getOrderDetail(map);
    }


    private void getOrderDetail(Map<String, String> requestMap) {

        // Base-class loading state; loadComplete or loadError ends it below.
        loading();
        Disposable disposable = ApiUtil.getService(1)
                .getOrderDetail(requestMap)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    // Also closes the dialog that cancelOrder or confirmOrder left open when they
                    // chain into this reload.
                    progressDialog.dismiss();
                    boolean success = response.isSuccess();
                    if (success) {
                        loadComplete();
                        OrderBean orderBean = response.getData();
                        // Stored before rendering so the handlers set up in setViewData read the
                        // fresh order.
                        this.orderBean = orderBean;
                        setViewData(orderBean);
                    } else {
                        loadError();
                        T.showShort(this, response.getMsg());
                    }

                });
        mDisposables.add(disposable);
    }

    /**
     * Renders the whole order; it runs again after each successful cancel or confirm, which is why
     * it sets every button's visibility, text and listener in each branch instead of relying on
     * earlier state.
     */
    private void setViewData(OrderBean orderBean) {
        //订单支付状态0:待定,1:等待支付,2:已完成支付,3:已超时,4:已撤单,5:退款失败;
        tvOrderStatusHint.setVisibility(View.VISIBLE);
        // Outer switch on the pay state (codes listed above); only 2, paid, goes on to the
        // order-state switch. For example payState 2 with orderState 4 shows "配送中" (delivering)
        // with a remind button.
        switch (orderBean.getOrderPayStates()) {
            case 1:
                tvOrderStatus.setText("等待支付");
                // The 15-minute limit is fixed text here; no timer or countdown is run.
                tvOrderStatusHint.setText("请在提交订单后" + "15" + "分钟内完成支付");
                tvOrderLeftBtn.setVisibility(View.VISIBLE);
                tvOrderLeftBtn.setText("取消订单");
                tvOrderLeftBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelOrder(orderId);
                    }
                });

                tvOrderRightBtn.setVisibility(View.VISIBLE);
                tvOrderRightBtn.setText("立即支付");
                tvOrderRightBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds the payment from the loaded order id and the intent's
                        // appPayRequest; payType must parse as an int and selects the channel in
                        // pay().
                        PayBean p = new PayBean();
                        p.setMerOrderId(orderBean.getOrderId());
                        p.setResult(appPayRequest);
                        pay(p, Integer.parseInt(orderBean.getPayType()));
                    }
                });
                // Deliverer details are hidden while the order is unpaid.
                llDeliver.setVisibility(View.GONE);
                break;
            case 2:

                // Order-state codes 1 to 9 for paid orders; any other value falls to "待定"
                // (pending) with both buttons hidden.
                switch (orderBean.getOrderStates()) {
                    case 1:
                        tvOrderStatus.setText("待接单");
                        tvOrderStatusHint.setText("商家正在接单,请耐心等候");
                        tvOrderLeftBtn.setText("取消订单");
                        tvOrderLeftBtn.setVisibility(View.VISIBLE);
                        tvOrderLeftBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancelOrder(orderId);
                            }
                        });

                        tvOrderRightBtn.setVisibility(View.GONE);
                        llDeliver.setVisibility(View.GONE);
                        break;
                    case 2:
                        // Store state 2 shows the store as preparing; any other store state shows
                        // a rider-centred text instead.
                        tvOrderStatus.setText(orderBean.getStoreStates() == 2 ? "备货中" : "骑手未接单");
                        tvOrderStatusHint.setText(orderBean.getStoreStates() == 2 ? "商家正在全力制作中" : "骑手正在接单,请耐心等候");
                        tvOrderRightBtn.setVisibility(View.GONE);
                        tvOrderLeftBtn.setText("催单");
                        tvOrderLeftBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //催单
                                remindOrder(orderId);
                            }
                        });
                        tvOrderLeftBtn.setVisibility(View.VISIBLE);
                        llDeliver.setVisibility(View.GONE);
                        break;
                    case 3:
                        tvOrderStatus.setText(orderBean.getStoreStates() == 2 ? "备货中" : "骑手待取货");
                        tvOrderStatusHint.setText(orderBean.getStoreStates() == 2 ? "商家正在全力制作中" : "配送人员正在取货中");
                        tvOrderRightBtn.setVisibility(View.GONE);
                        tvOrderLeftBtn.setText("催单");
                        tvOrderLeftBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //催单
                                remindOrder(orderId);
                            }
                        });
                        tvOrderLeftBtn.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        tvOrderStatus.setText("配送中");
                        tvOrderStatusHint.setText("配送人员正在全力奔向你");
                        tvOrderRightBtn.setVisibility(View.GONE);
                        tvOrderLeftBtn.setText("催单");
                        tvOrderLeftBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //催单
                                remindOrder(orderId);

                            }
                        });
                        tvOrderLeftBtn.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        // Ready for pickup: the single action becomes "confirm receipt", which
                        // calls confirmOrder and then reloads.
                        tvOrderStatus.setText("待取货");
                        // tvOrderStatusHint is hidden in some branches. setViewData makes it
                        // visible again before the switch on every reload.
                        tvOrderStatusHint.setVisibility(View.GONE);
                        tvOrderRightBtn.setVisibility(View.GONE);
                        //确认收货
                        tvOrderLeftBtn.setText("确认收货");
                        tvOrderLeftBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmOrder(orderId);
                            }
                        });
                        tvOrderLeftBtn.setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        tvOrderStatus.setText("待评价");
                        tvOrderStatusHint.setText("感谢使用惠居生活");
                        tvOrderRightBtn.setVisibility(View.GONE);
                        tvOrderLeftBtn.setText("评价");
                        tvOrderLeftBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Passes store, order, deliverer and takeout type to the
                                // evaluation screen, with rtype fixed at -1.
                                Intent intent = new Intent(DispatchingOrderActivity.this, EvaluationActivity.class);
                                intent.putExtra("storeName",orderBean.getStoreName());
                                intent.putExtra("storeId",orderBean.getStoreId());
                                intent.putExtra("orderId",orderBean.getOrderId());
                                intent.putExtra("deliveryerId",orderBean.getDeliveryerId());
                                intent.putExtra("rtype",-1);
                                intent.putExtra("takeoutType",orderBean.getTakeoutType());
                                startActivity(intent);
                            }
                        });
                        tvOrderLeftBtn.setVisibility(View.VISIBLE);
                        break;
                    // Completed, and codes 8 and 9 below (cancelled), all offer only delete.
                    case 7:
                        tvOrderStatus.setText("已完成");
                        tvOrderStatusHint.setText("感谢使用惠居生活");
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
                    default:
                        tvOrderStatus.setText("待定");
                        tvOrderStatusHint.setText("");
                        tvOrderRightBtn.setVisibility(View.GONE);
                        tvOrderLeftBtn.setVisibility(View.GONE);
                        break;
                }
                break;
            // Pay states 3 and 4 are both shown as a cancelled order that can only be deleted.
            case 3:
            case 4:
                //订单已取消~~~
                tvOrderStatus.setText("订单已取消");
                tvOrderLeftBtn.setVisibility(View.VISIBLE);

                tvOrderLeftBtn.setText("删除订单");
                tvOrderLeftBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteOrder();
                    }
                });
                tvOrderStatusHint.setVisibility(View.GONE);
                tvOrderRightBtn.setVisibility(View.GONE);

                break;
            // Refund failed: status text only, with no action.
            case 5:
                tvOrderStatus.setText("退款失败");
                tvOrderLeftBtn.setVisibility(View.GONE);
                tvOrderRightBtn.setVisibility(View.GONE);
                break;
            default:
                tvOrderStatus.setText("待定");
                tvOrderLeftBtn.setVisibility(View.GONE);
                tvOrderRightBtn.setVisibility(View.GONE);
                break;
        }
        // Refills the adapter's list in place; getOrderGoodsLists must be non-null, since addAll
        // throws on null.
        List<OrderGoodsBean> orderGoodsLists = orderBean.getOrderGoodsLists();
        goodsBeanList.clear();
        goodsBeanList.addAll(orderGoodsLists);
        goodsAdapter.notifyDataSetChanged();

        tvDeliverName.setText(orderBean.getDeliveryerName());
        tvStoreName.setText(orderBean.getStoreName());


        // A non-empty score is taken as proof that a deliverer is assigned; Float.valueOf throws
        // on text that is not a number, such as "4,5".
        if (!TextUtils.isEmpty(orderBean.getDeliveryerStar())) {
            deliverStar.setStarMark(Float.valueOf(orderBean.getDeliveryerStar()));
            tvDeliverScore.setText(orderBean.getDeliveryerStar());
            deliverPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AndPermission.with(getBaseContext())
                            .runtime()
                            .permission(Manifest.permission.CALL_PHONE)
                            .onGranted(permissions -> {
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                // Same permission-then-dial flow as the store contact, using the
                                // deliverer phone without hyphens.
                                Uri data = Uri.parse("tel:" + orderBean.getDeliveryerPhone().replace("-", ""));
                                intent.setData(data);
                                startActivity(intent);
                            })
                            .onDenied(permissions -> {
                                T.showShort(getBaseContext(), "权限获取失败,请给予权限后再使用");
                                if (AndPermission.hasAlwaysDeniedPermission(getBaseContext(), permissions)) {
                                    mSetting.showSetting(permissions);
                                }
                            })
                            .start();
                }
            });

        } else {
            llDeliver.setVisibility(View.GONE);
        }

        tvShippingFee.setText("\uffe5 " + orderBean.getDeliveryPrice());
        tvDiscountFee.setText("-\uffe5 " + orderBean.getPayDiscountMoney());

        // The total is printed through String.valueOf, so with a double value 12 shows as "12.0".
        tvNeedPayMoney.setText(String.valueOf(orderBean.getPayMoney()));
        tvRemark.setText(orderBean.getUserOrderRemark());
        tvUserAddress.setText(orderBean.getReceiverAddress());
        tvUserInfo.setText(orderBean.getReceiverName() + "  " + orderBean.getReceiverPhone());


        // payType is a numeric string; 0, 1 and 2 get named labels and any other value, including
        // 3 which pay() sends to the bank-card SDK, shows as UnionPay.
        switch (Integer.parseInt(orderBean.getPayType())) {

            case 0:
                tvPayType.setText("无");
                break;
            case 1:
                tvPayType.setText("支付宝");
                break;
            case 2:
                tvPayType.setText("微信");
                break;
            default:
                tvPayType.setText("银联");
                break;
        }

        tvOrderNum.setText(orderBean.getOrderId());

        tvOrderTime.setText(orderBean.getCreateTime());
    }


    /**
     * Asks the server to hurry the order; the server message is shown whatever the outcome, and
     * the view is not reloaded.
     */
    public void remindOrder(String orderId) {

        progressDialog.show();
        Disposable disposable = ApiUtil.getService(1)
                .remindOrder(orderId)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    progressDialog.dismiss();
                    T.showShort(this, response.getMsg());
                });
        mDisposables.add(disposable);
    }


    /**
     * On success the detail is reloaded, so the buttons switch to the cancelled layout; the dialog
     * stays up until that reload answers.
     */
    public void cancelOrder(String orderId) {
        progressDialog.show();
        Disposable disposable = ApiUtil.getService(1)
                .cancelOrder(orderId)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    T.showShort(this, response.getMsg());
                    if (response.isSuccess()) {
                        getOrderDetail();
                    } else {
                        progressDialog.dismiss();
                    }
                });
        mDisposables.add(disposable);
    }

    /**
     * Confirms receipt; like cancelOrder, success reloads the detail and failure only closes the
     * dialog.
     */
    public void confirmOrder(String orderId) {
        progressDialog.show();
        Disposable disposable = ApiUtil.getService(1)
                .confirmOrder(orderId)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    T.showShort(this, response.getMsg());
                    if (response.isSuccess()) {
                        getOrderDetail();
                    } else {
                        progressDialog.dismiss();
                    }
                });
        mDisposables.add(disposable);
    }


    /**
     * Set just before a payment SDK takes over the screen; onResume treats it as "returned from
     * payment" and clears it so the result is queried only once.
     */
    private boolean isPay = false;

    /**
     * Channel codes: 2 WeChat, 1 Alipay, 3 bank card; any other type starts nothing and leaves
     * isPay false, so no result query follows.
     */
    private void pay(PayBean payBean, int type) {
        if (type == 2) {
            isPay = true;
            payWX(payBean.getResult());
        } else if (type == 1) {
            isPay = true;
            payAliPay(payBean.getResult());
        } else if (type == 3) {
            isPay = true;
            payCloudQuickPay(payBean.getResult());
        }
    }


    //微信支付
    private void payWX(String payData) {

        // The payment data goes unchanged to the UnifyPay plugin singleton; only the channel code
        // differs from payAliPay.
        UnifyPayRequest msg = new UnifyPayRequest();
        msg.payChannel = "01";
        msg.payData = payData;
        UnifyPayPlugin.getInstance(this).sendPayRequest(msg);
    }

    //支付宝支付
    private void payAliPay(String payData) {

        UnifyPayRequest msg = new UnifyPayRequest();
        msg.payChannel = "02";
        msg.payData = payData;
        UnifyPayPlugin.getInstance(this).sendPayRequest(msg);
    }

    //银联
    private void payCloudQuickPay(String appPayRequest) {

        // If appPayRequest is missing, is not valid JSON or has no "tn" field, startPay is not
        // called and no result query follows.
        if (appPayRequest == null) {
            isPay = false;
            return;
        }
        String payData = "空";
        try {
            JSONObject jo = new JSONObject(appPayRequest);
            // The bank-card SDK takes only the transaction number stored under "tn", not the whole
            // JSON string.
            payData = jo.getString("tn");
        } catch (JSONException e) {
            e.printStackTrace();
            isPay = false;
            return;
        }
        // Starts the UnionPay SDK for that transaction number with a fixed mode string; its result
        // is not read here, since onResume queries the server instead.
        UPPayAssistEx.startPay(this, null, null, payData, "00");
    }



    /**
     * After any payment SDK returns, shows a blocking dialog and queries the server for the
     * payment outcome.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isPay) {
            // Cleared first, so that later resumes (for example after the result screen) do not
            // repeat the query.
            isPay = false;
            // Created once and reused across payments, separate from progressDialog.
            if (dialog == null) {
                dialog = new ProgressDialog(this);
                dialog.setMessage("正在查询支付结果");
                dialog.setCancelable(false);
            }
            dialog.show();

            // Waits 2000 ms on a background thread before sending the query, so it is not made the
            // instant the activity resumes; an interruption only cuts the wait short.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Uses the loaded orderBean for the order id, amount and channel; payType must
                    // parse as an int here as well.
                    findShopMerchantPayResult(orderBean.getOrderId(), orderBean.getPayMoney(), Integer.parseInt(orderBean.getPayType()));
                }
            }.start();

        }
    }

    private ProgressDialog dialog;

    /**
     * money (as text) and type go to PayResultActivity, together with the server's
     * success flag.
     */
    private void findShopMerchantPayResult(String payOrderSnNum, double money, int type) {
        // Asks the server for the payment result of the given order and closes the waiting dialog
        // when it answers.
        Disposable disposable = ApiUtil.getService(1)
                .getShopMerchantOrderResult(payOrderSnNum)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // The result screen opens for both outcomes; String.valueOf(money) turns 12.5
                    // into "12.5" and 12 into "12.0", and "payment" is always "5".
                    startActivity(new Intent(this, PayResultActivity.class)
                            .putExtra("succeed", response.isSuccess())
                            .putExtra("money", String.valueOf(money))
                            .putExtra("type", type)
                            .putExtra("payment", "5"));

                });
        mDisposables.add(disposable);
    }

    /**
     * Asks for confirmation first; only the positive button sends the delete request.
     */
    private void deleteOrder() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setTitle("温馨提示");
        builder.setMessage("订单删除后将无法恢复");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Fallback for a null progressDialog; initView normally creates it, so this branch
                // is reached only if it was cleared.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(getBaseContext());
                    progressDialog.setMessage("请稍后");
                    progressDialog.setCancelable(false);
                }
                progressDialog.show();

                // Deletes by the intent's orderId; the server message is shown whether or not the
                // delete succeeded.
                Disposable disposable = ApiUtil.getService(1).deleteOrder(orderId).compose(ResponseTransform.transformer()).subscribe(
                        response -> {
                            progressDialog.dismiss();
                            T.showShort(getBaseContext(), response.getMsg());
                            if (response.isSuccess()) {
                                // Result code 201 lets the screen that opened this one know the
                                // order is gone; the activity then closes.
                                setResult(201);
                                finish();
                            }
                        });

                mDisposables.add(disposable);
            }
        });
        // Cancel only closes the confirmation; nothing is sent.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}

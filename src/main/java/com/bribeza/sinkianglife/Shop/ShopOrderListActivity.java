/*
 * Shows the shop (supermarket) orders of the signed-in user as a paged, pull-to-refresh list that
 * can be filtered by tab, and runs the per-order actions from each row's two buttons. A tab click
 * or the launch intent goes through setChoiceOrderStatus, which sets the filter fields and
 * triggers an auto refresh. That refresh leads to getOrderList, which turns the fields into
 * request parameters and fills the shared list behind the adapter. Row actions (pay, cancel,
 * remind, confirm, evaluate, delete) call the server and then reload. Payment stores the current
 * order id, price and type and sets isPay, so that onResume can query the payment result once the
 * user comes back from the payment app.
 */
package com.bribeza.sinkianglife.Shop;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.bribeza.sinkianglife.My.MyOrder.EvaluationActivity;
import com.bribeza.sinkianglife.My.MyOrder.MyOrderAdapter;
import com.bribeza.sinkianglife.My.MyOrder.OrderDetails.DispatchingOrderActivity;
import com.bribeza.sinkianglife.My.MyOrder.OrderDetails.SelfOrderActivity;
import com.bribeza.sinkianglife.My.MyOrder.OrderResponse;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.pay.PayBean;
import com.bribeza.sinkianglife.pay.PayResultActivity;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.unionpay.UPPayAssistEx;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.T;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件描述：商超订单列表页
 */
@ContentView(R.layout.act_shop_order_list)
public class ShopOrderListActivity extends MyActivity {
    public int orderType = 0;//订单类型(0.全部订单 1.待支付 2.待打包3.待收货4.待评价 5.已完成)
    public Integer orderStatus = 0;   //订单状态
    public int storeStates =0;    // 商家接单状态
    /**
     * 201 is a marker meaning "send no orderPayStates parameter"; getOrderList leaves the key out
     * when it sees it.
     */
    public int orderPayStates =0;  //订单支付状态
    /**
     * Uses the same 201 marker as orderPayStates; -1 and 1 are sent as they are for the "to
     * evaluate" and "completed" tabs.
     */
    public int isAppraisal = 0;   //是否评价
    @ViewInject(R.id.shopOrderRecycler)
    RecyclerView shopOrderRecycler;
    private List<OrderResponse> list;
    private MyOrderAdapter MyOrderAdapter;
    @ViewInject(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * 1-based page index for the request; refresh, cancel and delete set it back to 1, and
     * load-more raises it.
     */
    private int pageNum = 1;
    /**
     * Counter raised by every first-page request; a response is applied only if its captured value
     * still matches, so stale responses are dropped.
     */
    private int listGeneration = 0;
    private ProgressDialog progressDialog;//进度条

    @ViewInject(R.id.allType)
    TextView allType;
    @ViewInject(R.id.notPayType)
    TextView notPayType;
    @ViewInject(R.id.notGetOrder)
    TextView notGetOrder;
    @ViewInject(R.id.distribution)
    TextView distribution;
    @ViewInject(R.id.noEvaluated)
    TextView noEvaluated;
    @ViewInject(R.id.completed)
    TextView completed;

    @Override
    public void initView() {

        // mDisposables comes from the base activity; every request subscription below is added to
        // it, so it must exist before any call is made.
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍等");
        progressDialog.setCancelable(false);
        shopOrderRecycler.setLayoutManager(new LinearLayoutManager(this));
        shopOrderRecycler.addItemDecoration(LittleUtils.getVERTICALLineDivider(this, R.color.bg_color, 10));
        View inflate1 = LayoutInflater.from(this).inflate(R.layout.recycler_order_header, shopOrderRecycler, false);
        list = new ArrayList<>();
        // The adapter is given this same list instance, so getOrderList changes the list in place
        // and then calls notifyDataSetChanged instead of passing new data.
        MyOrderAdapter = new MyOrderAdapter(list, -1);
        // The header is inflated against the RecyclerView with attachToRoot false, so it takes
        // layout params from that parent without being added to it directly.
        MyOrderAdapter.setHeaderView(inflate1);
        shopOrderRecycler.setAdapter(MyOrderAdapter);
        /**
         * 实现点击事件
         */
        MyOrderAdapter.setOnItemChildClickListener(
                (baseQuickAdapter, view, i) -> {
                    // currentOrderId is saved before any branch runs, because the payment-result
                    // query in onResume reads it later.
                    currentOrderId = list.get(i).getOrderId();
                    int orderPayStates = list.get(i).getOrderPayStates();
                    int orderStates = list.get(i).getOrderStates();
                    if (view.getId() == R.id.order_item_btn2) {
                        /*付款*/
                        currentPirce = list.get(i).getPayMoney();
                        currentType = list.get(i).getPayType();
                        // An order with orderPayStates 1 is paid on the right button with its
                        // stored appPayRequest; any other order is handled by its orderStates
                        // value below.
                        if (orderPayStates == 1) {
                            PayBean payBean = new PayBean();
                            payBean.setMerOrderId(list.get(i).getOrderId());
                            payBean.setResult(list.get(i).getAppPayRequest());
                            pay(payBean, currentType);
                        } else {
                            switch (orderStates) {
                                case 1:
                                    //取消订单
                                    cancelOrder(currentOrderId);
                                    break;
                                case 2:
                                case 3:
                                case 4:
                                    /*调用商家接口提醒接单*/
                                    remindOrder(currentOrderId);
                                    break;
                                case 5:
                                    /*确认收货*/
                                    confirmOrder(currentOrderId);
                                    break;
                                case 6:
                                    //待评价
                                    Intent intent1 = new Intent(ShopOrderListActivity.this, EvaluationActivity.class);
                                    intent1.putExtra("storeName",list.get(i).getStoreName());
                                    intent1.putExtra("storeId", list.get(i).getStoreId());
                                    intent1.putExtra("orderId", list.get(i).getOrderId());
                                    intent1.putExtra("deliveryerId", list.get(i).getDeliveryerId());
                                    intent1.putExtra("rtype", -1);
                                    intent1.putExtra("takeoutType", list.get(i).getTakeoutType());//外卖还是自提
                                    startActivityForResult(intent1, 101);
                                    break;
                            }
                        }

                    }

                    /*左边按钮*/
                    if (view.getId() == R.id.item_order_cancel) {
                        if (orderPayStates == 1) {
                            cancelOrder(currentOrderId);

                        } else {
                            switch (orderStates) {
                                case 1:
                                    //取消订单
                                    cancelOrder(currentOrderId);
                                    break;
                                case 2:
                                case 3:
                                case 4:
                                    /*调用商家接口提醒接单*/
                                    remindOrder(currentOrderId);
                                    break;
                                case 5:
                                    /*确认收货*/
                                    confirmOrder(currentOrderId);
                                    break;
                                case 6:
                                    //待评价
                                    Intent intent1 = new Intent(ShopOrderListActivity.this, EvaluationActivity.class);
                                    intent1.putExtra("storeName",list.get(i).getStoreName());
                                    intent1.putExtra("storeId", list.get(i).getStoreId());
                                    intent1.putExtra("orderId", list.get(i).getOrderId());
                                    intent1.putExtra("deliveryerId", list.get(i).getDeliveryerId());
                                    intent1.putExtra("rtype", -1);
                                    intent1.putExtra("takeoutType", list.get(i).getTakeoutType());//外卖还是自提
                                    startActivityForResult(intent1, 101);
                                    break;
                                case 7:
                                case 8:
                                case 9:
                                    deleteOrder(currentOrderId); //删除订单
                                    break;
                            }
                        }
                    }
                }
        );
        MyOrderAdapter.setOnItemClickListener((adapter, view, position) -> {
            // takeoutType 1 opens the delivery detail screen and any other value opens the
            // self-pickup screen; both use request code 101, so a 201 result reloads the list.
            if (list.get(position).getTakeoutType() == 1) {
                Intent intent = new Intent(ShopOrderListActivity.this, DispatchingOrderActivity.class);
                intent.putExtra("orderId", list.get(position).getOrderId());
                intent.putExtra("appPayRequest", list.get(position).getAppPayRequest());
                startActivityForResult(intent, 101);
            } else {
                Intent intent = new Intent(ShopOrderListActivity.this, SelfOrderActivity.class);
                intent.putExtra("orderId", list.get(position).getOrderId());
                intent.putExtra("appPayRequest", list.get(position).getAppPayRequest());
                startActivityForResult(intent, 101);
            }
        });
        // Load-more raises pageNum before fetching, while refresh resets it to 1; both end the
        // indicator right away without waiting for the response.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNum++;
                getOrderList();
                refreshLayout.finishLoadMore(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                getOrderList();
                refreshLayout.finishRefresh(true);
            }
        });
        //设置默认选择类型
        orderType = getIntent().getIntExtra("type", 0);
        // Maps launch types 3, 4 and 5 to tab statuses 4, 6 and 7 by indexing the array with
        // orderType - 3 (type 4 gives index 1, which gives 6); types 0 to 2 pass through
        // unchanged.
        setChoiceOrderStatus(orderType >= 3 && orderType <= 5 ? new int[]{4, 6, 7}[orderType - 3] : orderType);

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 201 reloads from page 1; the request code is not checked, so any
        // launched screen returning 201 triggers the reload.
        if (resultCode == 201) {
            pageNum = 1;
            getOrderList();
        }
    }


    @OnClick({R.id.activity_shop_order_list_img_back, R.id.allType, R.id.notPayType
            , R.id.notGetOrder, R.id.distribution, R.id.noEvaluated,R.id.completed})
    public void onClick(View view) {
        // Tab ids map to statuses 0, 1, 2, 4, 6 and 7; no tab maps to 3 or 5.
        switch (view.getId()) {
            case R.id.activity_shop_order_list_img_back:
                finish();
                break;
            case R.id.allType:
                setChoiceOrderStatus(0);
                break;
            case R.id.notPayType:
                setChoiceOrderStatus(1);
                break;
            case R.id.notGetOrder:
                setChoiceOrderStatus(2);
                break;
            case R.id.distribution:
                setChoiceOrderStatus(4);
                break;
            case R.id.noEvaluated:
                setChoiceOrderStatus(6);
                break;
            case R.id.completed:
                setChoiceOrderStatus(7);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the filter fields for a tab status and highlights that tab, then autoRefresh fires
     * onRefresh, which resets pageNum and fetches. A status with no case only sets orderStatus and
     * storeStates and leaves the other fields and the tab colours as they were.
     */
    private void setChoiceOrderStatus(int status) {
        orderStatus = status;
        storeStates = 0;
        switch (status) {
            case 0:
                orderType = 0;
                orderPayStates = 201;
                isAppraisal = 201;
                allType.setTextColor(getResources().getColor(R.color.theme_color));
                notPayType.setTextColor(getResources().getColor(R.color.black_333333));
                notGetOrder.setTextColor(getResources().getColor(R.color.black_333333));
                distribution.setTextColor(getResources().getColor(R.color.black_333333));
                noEvaluated.setTextColor(getResources().getColor(R.color.black_333333));
                completed.setTextColor(getResources().getColor(R.color.black_333333));
                break;
            case 1:
                orderType = 1;
                orderPayStates = 201;
                isAppraisal = 201;
                allType.setTextColor(getResources().getColor(R.color.black_333333));
                notPayType.setTextColor(getResources().getColor(R.color.theme_color));
                notGetOrder.setTextColor(getResources().getColor(R.color.black_333333));
                distribution.setTextColor(getResources().getColor(R.color.black_333333));
                noEvaluated.setTextColor(getResources().getColor(R.color.black_333333));
                completed.setTextColor(getResources().getColor(R.color.black_333333));
                break;
            case 2:
                // The "to be accepted" tab sends no orderStates, because orderStatus is forced
                // back to 0; it filters on storeStates 2 instead.
                orderStatus = 0;
                storeStates = 2;
                orderType = 2;
                orderPayStates = 201;
                isAppraisal = 201;
                allType.setTextColor(getResources().getColor(R.color.black_333333));
                notPayType.setTextColor(getResources().getColor(R.color.black_333333));
                notGetOrder.setTextColor(getResources().getColor(R.color.theme_color));
                distribution.setTextColor(getResources().getColor(R.color.black_333333));
                noEvaluated.setTextColor(getResources().getColor(R.color.black_333333));
                completed.setTextColor(getResources().getColor(R.color.black_333333));
                break;
            case 4:
                orderType = 3;
                orderPayStates = 201;
                isAppraisal = 201;
                allType.setTextColor(getResources().getColor(R.color.black_333333));
                notPayType.setTextColor(getResources().getColor(R.color.black_333333));
                notGetOrder.setTextColor(getResources().getColor(R.color.black_333333));
                distribution.setTextColor(getResources().getColor(R.color.theme_color));
                noEvaluated.setTextColor(getResources().getColor(R.color.black_333333));
                completed.setTextColor(getResources().getColor(R.color.black_333333));
                break;
            case 6:
                orderType = 4;
                orderPayStates = 201;
                // The "to evaluate" tab sends isAppraisal -1 while the "completed" tab sends 1;
                // every other tab uses 201, so the parameter is left out.
                isAppraisal = -1;
                allType.setTextColor(getResources().getColor(R.color.black_333333));
                notPayType.setTextColor(getResources().getColor(R.color.black_333333));
                notGetOrder.setTextColor(getResources().getColor(R.color.black_333333));
                distribution.setTextColor(getResources().getColor(R.color.black_333333));
                noEvaluated.setTextColor(getResources().getColor(R.color.theme_color));
                completed.setTextColor(getResources().getColor(R.color.black_333333));
                break;
            case 7:
                orderType = 5;
                orderPayStates = 201;
                isAppraisal = 1;
                allType.setTextColor(getResources().getColor(R.color.black_333333));
                notPayType.setTextColor(getResources().getColor(R.color.black_333333));
                notGetOrder.setTextColor(getResources().getColor(R.color.black_333333));
                distribution.setTextColor(getResources().getColor(R.color.black_333333));
                noEvaluated.setTextColor(getResources().getColor(R.color.black_333333));
                completed.setTextColor(getResources().getColor(R.color.theme_color));
                break;
        }
        refreshLayout.autoRefresh();
    }

    /**
     * Builds the query from the filter fields, leaving out each one that holds its "no filter"
     * value. For example, the "to evaluate" tab sends pageNum, pageSize 10, orderStates 6,
     * isAppraisal -1 and storeType -1, with no orderPayStates or storeStates.
     */
    public void getOrderList() {
        //请求结果
        Map<String, String> map = new HashMap<String, String>();
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", "10");
        if(orderStatus!=0){
            map.put("orderStates", String.valueOf(orderStatus));
        }
        if(storeStates ==2){
            map.put("storeStates", String.valueOf(storeStates));
        }
        if(orderPayStates !=201) {
            map.put("orderPayStates", String.valueOf(orderPayStates));
        }
        if(isAppraisal !=201) {
            map.put("isAppraisal", String.valueOf(isAppraisal));
        }
        map.put("storeType", "-1");
        getOrderList(map);
    }


    public void getOrderList(Map<String, String> request) {
        // A page-1 request starts a new generation, for example raising listGeneration from 1 to
        // 2. If a page-2 request from generation 1 answers after that, 1 != 2, so its rows are
        // ignored instead of being appended to the fresh list.
        boolean firstPage = "1".equals(request.get("pageNum"));
        int generation = firstPage ? ++listGeneration : listGeneration;
        Disposable subscribe = ApiUtil.getService(1)
                .getOrderList(request)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    // The progress dialog is dismissed on every list response, which closes the
                    // spinner opened by remind, cancel and confirm when their success path
                    // reloads.
                    progressDialog.dismiss();
                    if (response.isSuccess()) {
                        List<OrderResponse> rows = response.getRows();
                        if (rows != null && generation == listGeneration) {
                            if (firstPage) {
                                // Only a first-page response replaces the list; later pages are
                                // appended to it.
                                list.clear();
                            }
                            list.addAll(rows);
                            MyOrderAdapter.notifyDataSetChanged();
                        }
                    } else {
                        T.showShort(this, response.getMsg());
                    }
                });
        mDisposables.add(subscribe);
    }

    /*提醒接单*/
    public void remindOrder(String orderId) {
        // The spinner stays up across the follow-up reload on success, and is dismissed here only
        // when the server reports failure.
        progressDialog.show();
        Disposable subscribe = ApiUtil.getService(1)
                .remindOrder(orderId)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    T.showShort(this, response.getMsg());
                    if (response.isSuccess()) {
                        getOrderList();
                    } else {
                        progressDialog.dismiss();
                    }
                });
        mDisposables.add(subscribe);
    }

    /*取消订单*/
    public void cancelOrder(String orderId) {
        progressDialog.show();
        Disposable subscribe = ApiUtil.getService(1)
                .cancelOrder(orderId)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    T.showShort(this, response.getMsg());
                    if (response.isSuccess()) {
                        // Cancelling resets to page 1 before reloading, so the list is rebuilt
                        // from the first page.
                        pageNum = 1;
                        getOrderList();
                    } else {
                        progressDialog.dismiss();
                    }
                });
        mDisposables.add(subscribe);
    }

    /*确认收货*/
    public void confirmOrder(String orderId) {
        progressDialog.show();
        Disposable subscribe = ApiUtil.getService(1)
                .confirmOrder(orderId)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    T.showShort(this, response.getMsg());
                    if (response.isSuccess()) {
                        getOrderList();
                    } else {
                        progressDialog.dismiss();
                    }
                });
        mDisposables.add(subscribe);
    }

    /**
     * Details of the order last touched in the list; the payment-result query and the result
     * screen read these after the user returns from paying.
     */
    private String currentOrderId;
    private int currentType;
    private double currentPirce;

    /**
     * Pay type 2, 1 or 3 sets isPay and starts the matching channel; any other type starts nothing
     * and leaves isPay as it was.
     */
    private void pay(PayBean bean, int payType) {
        if (payType == 2) {//2为微信支付
            isPay = true;
            payWX(bean.getResult());
        } else if (payType == 1) {//1为支付宝支付
            isPay = true;
            payAliPay(bean.getResult());
        } else if(payType==3) {//3为云闪付
            isPay=true;
            payCloudQuickPay(bean.getResult());
        }
    }


    private void payWX(String result) {
        UnifyPayRequest msg = new UnifyPayRequest();
        msg.payChannel = "01";//01微信支付
        // The order's stored appPayRequest string is passed unchanged as payData to the unified
        // pay plugin.
        msg.payData = result;
        UnifyPayPlugin.getInstance(this).sendPayRequest(msg);
    }

    private void payAliPay(String result) {
        UnifyPayRequest msg = new UnifyPayRequest();
        msg.payChannel = "02";//02支付宝
        msg.payData = result;
        UnifyPayPlugin.getInstance(this).sendPayRequest(msg);
    }

    /*云闪付*/
    private void payCloudQuickPay(String result) {
        // If result is not JSON or has no "tn" key, startPay is not called and no result query
        // follows.
        String tn = "空";
        try {
            // The stored payment request is parsed as JSON only to read its "tn" value, which is
            // then handed to the UnionPay assistant.
            JSONObject resultJson = new JSONObject(result);
            tn = resultJson.getString("tn");
        } catch (JSONException e) {
            e.printStackTrace();
            isPay = false;
            return;
        }
        UPPayAssistEx.startPay(this, null, null, tn, "00");
    }


    /**
     * Set just before a payment app is launched, and read and cleared in onResume so the result
     * query runs once per payment attempt.
     */
    private boolean isPay = false;

    @Override
    protected void onResume() {
        super.onResume();
        // isPay is cleared first so that a later resume does not query the same payment again.
        if (isPay) {
            isPay = false;
            // The query dialog is created once and reused by later payments.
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
                        // The query starts about 2 seconds after resuming; if the thread is
                        // interrupted, the rest of the wait is skipped and the query still runs.
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    findShopMerchantPayResult(currentOrderId, currentPirce, currentType);
                }
            }.start();
        }
    }

    private ProgressDialog dialog;//弹出正在查看支付结果弹窗

    //查看最终支付结果
    private void findShopMerchantPayResult(String merOrderId, double currentPrice, int currentType) {
        Disposable subscribe = ApiUtil.getService(1)
                .getShopMerchantOrderResult(merOrderId)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Boolean flag = false;
                    if (response.isSuccess()) {
                        flag = true;
                    }
                    startActivity(
                            new Intent(this, PayResultActivity.class)
                                    .putExtra("succeed", flag)
                                    .putExtra("money", String.valueOf(currentPrice))
                                    .putExtra("type", currentType)
                                    .putExtra("payment", "5")
                    );
                });
        mDisposables.add(subscribe);
    }
    /*删除订单*/
    private void deleteOrder(String orderId) {

        // Asks for confirmation first; only the positive button sends the delete request, and on
        // success the list reloads from page 1.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setTitle("温馨提示");
        builder.setMessage("订单删除后将无法恢复");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (progressDialog==null){
                    progressDialog = new ProgressDialog(getBaseContext());
                    progressDialog.setMessage("请稍后");
                    progressDialog.setCancelable(false);
                }

                progressDialog.show();
                Disposable subscribe = ApiUtil.getService(1)
                        .deleteOrder(orderId)
                        .compose(ResponseTransform.transformer())
                        .subscribe(response -> {
                            progressDialog.dismiss();
                            T.showShort(getBaseContext(), response.getMsg());
                            if (response.isSuccess()) {
                                pageNum = 1;
                                getOrderList();
                            }
                        });
                mDisposables.add(subscribe);
            }
        });
        // Cancelling only closes the dialog, with no request and no change to the list.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}

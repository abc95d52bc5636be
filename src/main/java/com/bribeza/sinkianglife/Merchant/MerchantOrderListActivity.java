/*
 * Lists the merchant's orders with status tabs, paging, per-order actions and payment. initView
 * wires the adapter, the click handlers and the refresh listener, then selects the starting tab.
 * Every reload goes through autoRefresh or getOrderList, which builds the query from pageNum and
 * orderStatus and merges the rows into the shared list. Order buttons cancel, delete, rate or pay.
 * A payment records the order in the current* fields and sets isPay, so the next onResume waits
 * two seconds, queries the result and opens PayResultActivity. Network subscriptions are collected
 * in mDisposables.
 */
package com.bribeza.sinkianglife.Merchant;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.bribeza.sinkianglife.My.MyOrder.EvaluationActivity;
import com.bribeza.sinkianglife.My.MyOrder.MyOrderAdapter;
import com.bribeza.sinkianglife.My.MyOrder.OrderDetails.ReserveOrderActivity;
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

@ContentView(R.layout.activity_merchant_order_list)
public class MerchantOrderListActivity extends MyActivity {
    @ViewInject(R.id.merchantOrderRecycler)
    RecyclerView merchantOrderRecycler;

    @ViewInject(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    
    
    @ViewInject(R.id.allType)
    TextView allType;
    @ViewInject(R.id.notExpense)
    TextView notExpense;
    @ViewInject(R.id.spend)
    TextView spend;
    
    /**
     * Current tab filter, read by getOrderList. The value 0 leaves out the orderStates parameter,
     * so orders of every state are requested.
     */
    private int orderStatus = 0;
    private MyOrderAdapter MyOrderAdapter;
    //分页页数
    private int pageNum = 1;
    /**
     * The adapter is given this same list object. The click handlers index into it by position,
     * and the response handlers change it in place before notifyDataSetChanged.
     */
    private List<OrderResponse> list;
    
    @Override
    public void initView() {
        // mDisposables belongs to the base activity and is created here only if it is still null.
        if(mDisposables == null){
            mDisposables = new CompositeDisposable();
        }

        // Non-cancelable wait dialog shared by list loading, cancel and delete. Each of those
        // paths dismisses it from a response handler.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍等");
        progressDialog.setCancelable(false);

        merchantOrderRecycler.setLayoutManager(new LinearLayoutManager(this));
        merchantOrderRecycler.addItemDecoration(LittleUtils.getVERTICALLineDivider(this, R.color.bg_color, 10));
        
        // The header is inflated with the RecyclerView as parent but not attached, so it gets the
        // list's layout params. It is then set above the order rows.
        View headerLayout = LayoutInflater.from(this).inflate(R.layout.recycler_order_header, merchantOrderRecycler, false);
        
        //0-全部，1-待消费，2-已完成
        orderStatus = getIntent().getIntExtra("type",0);
        
        list = new ArrayList<>();
    
        MyOrderAdapter = new MyOrderAdapter(list,1);
        MyOrderAdapter.setHeaderView(headerLayout);
        merchantOrderRecycler.setAdapter(MyOrderAdapter);
    
        MyOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            
                // Order id, amount and pay type are stored on every child click, before the button
                // is identified, so onResume can query the payment result after the payment app
                // returns.
                currentOrderId = list.get(position).getOrderId();
                currentPrice = list.get(position).getPayMoney();
                currentType = list.get(position).getPayType();
                
                // The pay button hands the order's app pay request string and order id to pay,
                // which picks the channel from the order's pay type.
                if(view.getId() == R.id.order_item_btn2){
                    //订单支付
                    PayBean payBean = new PayBean();
                    payBean.setResult(list.get(position).getAppPayRequest());
                    payBean.setMerOrderId(currentOrderId);
                    pay(payBean,currentType);
                
                }
                if(view.getId() == R.id.item_order_cancel){
                    // A pay state of 3 takes priority: the order goes to deletion whatever its
                    // order state is.
                    if(list.get(position).getOrderPayStates()==3){
                        deleteOrder(currentOrderId);
                        return;
                    }
                    // Order state 1 cancels, 2 opens the evaluation screen, and 3 and 4 offer
                    // deletion. Any other value does nothing.
                    switch (list.get(position).getOrderStates()){
                        case 1:
                            //取消订单
                            cancelOrder(currentOrderId);
                            break;
                        case 2:
                            //进行评价
                            Intent intent = new Intent();
                            intent.setClass(MerchantOrderListActivity.this, EvaluationActivity.class);
                            intent.putExtra("storeName", list.get(position).getStoreName());
                            intent.putExtra("storeId", list.get(position).getStoreId());
                            intent.putExtra("orderId", list.get(position).getOrderId());
                            intent.putExtra("deliveryerId", list.get(position).getDeliveryerId());
                            intent.putExtra("rtype", 1);
                            intent.putExtra("takeoutType", list.get(position).getTakeoutType());
                            startActivity(intent);
                        
                            break;
                        case 3:
                        case 4:
                            deleteOrder(currentOrderId);
                            break;
                    }
                }
            }
        });
        
    
        MyOrderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the row body rather than a child button opens the reservation order
                // detail for that order id.
                Intent iItem = new Intent(MerchantOrderListActivity.this, ReserveOrderActivity.class);
                iItem.putExtra("orderId",list.get(position).getOrderId());
                startActivity(iItem);
            }
        });
    
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The next page is requested with the current filter. Its rows are appended
                // because pageNum is no longer 1.
                pageNum ++;
                getOrderList();
                // The indicator is finished at once, before the asynchronous response arrives.
                refreshlayout.finishLoadMore(true);
            }
        
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to page 1 makes the response handler clear the list before adding
                // rows.
                pageNum = 1;
                getOrderList();
                refreshlayout.finishRefresh(true);
            }
        });
        // Selecting the starting tab also resets paging and calls autoRefresh, which runs
        // onRefresh above and loads page 1.
        setChoiceOrderStatus(orderStatus);
    
    }
    
    @Override
    public void initEvent() {
    
    }
    
    @Override
    public void initData() {
        // autoRefresh runs the refresh listener, which loads page 1 of the current filter.
        refreshLayout.autoRefresh();
    }
    
    @OnClick({R.id.activity_merchant_order_list_img_back,R.id.allType,R.id.notExpense,R.id.spend})
    public void onClick(View v){
        // The tab ids map to filters 0, 1 and 2. Each goes through setChoiceOrderStatus so the
        // colors, paging and reload stay in step.
        switch (v.getId()){
            case R.id.activity_merchant_order_list_img_back:
                finish();
                break;
            case R.id.allType:
                setChoiceOrderStatus(0);
                break;
            case R.id.notExpense:
                setChoiceOrderStatus(1);
                break;
            case R.id.spend:
                setChoiceOrderStatus(2);
                break;
            default:
                break;
        }
    }
    
    private void setChoiceOrderStatus(int type){
        // The filter is stored first so the refresh started below reads it. A type outside 0 to 2
        // is stored but changes no colors and starts no reload.
        orderStatus = type;
        switch (type){
            case 0:
                allType.setTextColor(getResources().getColor(R.color.theme_color));
                notExpense.setTextColor(getResources().getColor(R.color.black_333333));
                spend.setTextColor(getResources().getColor(R.color.black_333333));
                pageNum = 1;
                refreshLayout.autoRefresh();
                break;
            case 1:
                allType.setTextColor(getResources().getColor(R.color.black_333333));
                notExpense.setTextColor(getResources().getColor(R.color.theme_color));
                spend.setTextColor(getResources().getColor(R.color.black_333333));
                pageNum = 1;
                refreshLayout.autoRefresh();
                break;
            case 2:
                allType.setTextColor(getResources().getColor(R.color.black_333333));
                notExpense.setTextColor(getResources().getColor(R.color.black_333333));
                spend.setTextColor(getResources().getColor(R.color.theme_color));
                pageNum = 1;
                refreshLayout.autoRefresh();
                break;
            default:
                break;
        }
    }
    
    private ProgressDialog progressDialog;
    public void getOrderList(){
        //商家获取订单列表
        Map<String,String> params = new HashMap<>();
        // Example: on the completed tab at page 3, the request carries pageNum=3, pageSize=10,
        // orderStates=2 and storeType=1. The all tab leaves out orderStates.
        params.put("pageNum",String.valueOf(pageNum));
        params.put("pageSize","10");
        if(orderStatus!=0){
            //orderStates	订单状态
            params.put("orderStates",String.valueOf(orderStatus));
        }
        params.put("storeType","1");
        getOrderList(params);
    }
    
    
    public void getOrderList(Map<String,String> params){
        // Page 1 replaces the list and later pages are appended. A null rows field leaves the list
        // and screen unchanged, and a failed response only shows its message.
        Disposable subscribe = ApiUtil.getService(1).getOrderList(params).compose(ResponseTransform.transformer()).subscribe(response -> {
            // The wait dialog is dismissed whether the load succeeds or fails.
            progressDialog.dismiss();
            if(response.isSuccess()){
                List<OrderResponse> data = response.getRows();
                if(data != null){
                    if(pageNum == 1){
                        list.clear();
                    }
                    list.addAll(data);
                    MyOrderAdapter.notifyDataSetChanged();
                }
            }else{
                T.showShort(this,response.getMsg());
            }
        });
        mDisposables.add(subscribe);
    
    }
    
    public void cancelOrder(String orderId){
        // On success the message is shown and the list reloads from page 1, whose response
        // dismisses the dialog. On failure the dialog is dismissed here.
        progressDialog.show();
        Disposable subscribe = ApiUtil.getService(1).cancelOrder(orderId).compose(ResponseTransform.transformer()).subscribe(response -> {
            T.showShort(this,response.getMsg());
            if(response.isSuccess()){
                pageNum = 1;
                getOrderList();
            }else{
                progressDialog.dismiss();
            }
        });
        mDisposables.add(subscribe);
    }
    
    private String currentOrderId;
    private double currentPrice;
    private int currentType;
    private boolean isPay = false;
    private ProgressDialog dialog;
    
    
    
    /**
     * Only types 1, 2 and 3 launch a payment and set isPay. Any other type does nothing, and no
     * result query follows on resume.
     */
    private void pay(PayBean bean,int payType){
        // 1-支付宝支付,2-微信支付，3-银联云闪付
        if(payType == 2){
            isPay = true;
            payWX(bean.getResult());
        } else if(payType == 1){
            isPay = true;
            payAliPay(bean.getResult());
        } else if(payType == 3){
            isPay = true;
            payCloudQuickPay(bean.getResult());
        }
    }
    
    private void payWX(String content){
        // The WeChat and Alipay paths both use the same unified pay plugin and differ only in
        // payChannel. The payload is passed on unchanged.
        UnifyPayRequest msg = new UnifyPayRequest();
        msg.payChannel = "01";
        msg.payData = content;
        UnifyPayPlugin.getInstance(this).sendPayRequest(msg);
    }
    
    private void payAliPay(String content){
        UnifyPayRequest msg = new UnifyPayRequest();
        msg.payChannel = "02";
        msg.payData = content;
        UnifyPayPlugin.getInstance(this).sendPayRequest(msg);
    }
    
    private void payCloudQuickPay(String content){
        // If the payload is not JSON or has no "tn", startPay is not called and no result query
        // follows.
        String tn = "空";
        // pay has already set isPay before this call, so clearing it on a parse failure keeps
        // onResume from showing the result dialog.
        try {
            JSONObject jsonObj = new JSONObject(content);
            tn = jsonObj.getString("tn");
        } catch (JSONException e) {
            e.printStackTrace();
            isPay = false;
            return;
        }
        
        // 获取当前连接的环境：00，生产环境；01测试环境
        String serverMode = "00";
        UPPayAssistEx.startPay(this, null, null, tn, serverMode);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the query, so a later resume with no new payment does not
        // query again.
        if(isPay){
            isPay = false;
            // The dialog is built once and reused for later payments.
            if(dialog == null){
                dialog = new ProgressDialog(this);
                dialog.setMessage("正在查询支付结果");
                dialog.setCancelable(false);
            }
            dialog.show();
            // The two-second wait runs on a new thread so the main thread is not blocked while the
            // dialog is showing.
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // This query reads currentOrderId, currentPrice and currentType as last stored
                    // by the child click handler.
                    findShopMerchantPayResult(currentOrderId, currentPrice,currentType);
                }
            }.start();
        }
    }
    
    private void findShopMerchantPayResult(String orderId,double payMoney,int type){
        //获取商家订单支付结果
        Disposable subscribe = ApiUtil.getService(1).getShopMerchantOrderResult(orderId)
                .compose(ResponseTransform.transformer()).subscribe(response -> {
                    if(dialog != null){
                        dialog.dismiss();
                    }
                    Boolean isSuccess = response.isSuccess();
                    // The result screen opens whether or not the payment succeeded. For example, a
                    // payMoney of 25.0 is sent as "25.0", along with the pay type and the fixed
                    // payment value "6".
                    startActivity(new Intent(MerchantOrderListActivity.this, PayResultActivity.class)
                            .putExtra("succeed",isSuccess)
                            .putExtra("money",String.valueOf(payMoney))
                            .putExtra("type",type)
                            .putExtra("payment","6"));
                });
        mDisposables.add(subscribe);
        
    }
    
    private void deleteOrder(String orderId){
    
        // Deletion needs confirmation. Only the positive button sends the request, and the
        // negative button just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyAlertDialogStyle);
        builder.setTitle("温馨提示");
        builder.setMessage("订单删除后将无法恢复");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //删除订单
                if(progressDialog == null){
                    progressDialog = new ProgressDialog(MerchantOrderListActivity.this.getBaseContext());
                    progressDialog.setMessage("请稍后");
                    progressDialog.setCancelable(false);
                }
                progressDialog.show();
                Disposable subscribe = ApiUtil.getService(1).deleteOrder(orderId).compose(ResponseTransform.transformer()).subscribe(response -> {
                    progressDialog.dismiss();
                    T.showShort(MerchantOrderListActivity.this.getBaseContext(),response.getMsg());
                    // A successful delete reloads the list from page 1 using the current status
                    // filter.
                    if(response.isSuccess()){
                        pageNum = 1;
                        getOrderList();
                    }
                });
                mDisposables.add(subscribe);
                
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

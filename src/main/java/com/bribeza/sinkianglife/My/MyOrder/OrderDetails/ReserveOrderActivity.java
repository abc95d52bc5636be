/*
 * Displays one reservation order: it reads an order id from the launching intent, requests that
 * order's details from the server and fills the views from the reply. initView creates the
 * inherited mDisposables set if it is missing, and getOrderDetail adds its subscription to that
 * set, so initView has to run before initData sends the request. When the reply succeeds,
 * setViewData binds the goods, store, payment and consumer-code fields and sets up the store-phone
 * and copy-order-number click handlers. A failed reply shows the server's message as a toast.
 * Calling the store first asks for the CALL_PHONE runtime permission.
 */
package com.bribeza.sinkianglife.My.MyOrder.OrderDetails;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bribeza.sinkianglife.Merchant.MerchantOrderGoodsAdapter;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.Utils.PermissionSetting;
import com.bribeza.sinkianglife.common.OrderBean;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.bribeza.sinkianglife.retrofitHttp.base.Response;
import com.yanzhenjie.permission.AndPermission;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.T;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_reserve_order)
public class ReserveOrderActivity extends MyActivity {


    @ViewInject(R.id.reserve_order_content_title)
    TextView tvContentTitle;
    @ViewInject(R.id.reserve_order_goods_logo)
    SimpleDraweeView ivGoodsLogo;
    @ViewInject(R.id.reserve_order_goods_name)
    TextView tvGoodsName;
    @ViewInject(R.id.reserve_order_goods_num)
    TextView tvGoodsNum;
    @ViewInject(R.id.reserve_order_time)
    TextView tvOrderTime;
    @ViewInject(R.id.reserve_order_money)
    TextView tvOrderMoney;
    @ViewInject(R.id.reserve_order_store_name)
    TextView tvStoreName;
    @ViewInject(R.id.reserve_order_store_address)
    TextView tvStoreAddress;
    @ViewInject(R.id.reserve_order_store_phone_layout)
    LinearLayout storePhoneLayout;
    @ViewInject(R.id.reserve_order_goods_recycler)
    RecyclerView goodsRecyclerView;
    @ViewInject(R.id.reserve_order_num)
    TextView tvOrderNum;
    @ViewInject(R.id.reserve_order_Button)
    Button btOrderNum;
    @ViewInject(R.id.reserve_order_time2)
    TextView tvOrderTime2;
    @ViewInject(R.id.reserve_order_goods_pirce_text)
    TextView tvGoodsPriceAll;
    @ViewInject(R.id.reserve_order_user_phone)
    TextView tvOrderUserPhone;
    @ViewInject(R.id.reserve_order_money2)
    TextView tvOrderMoney2;
    @ViewInject(R.id.reserve_order_pay_type)
    TextView tvOrderPayType;

    @ViewInject(R.id.expense_code)
    TextView tvExpenseCode;
    @ViewInject(R.id.reserve_order_expense_code_use_type)
    TextView tvExpenseCodeUseType;

    private MerchantOrderGoodsAdapter adapter;
    private OrderBean orderBean;

    /**
     * Holds one map per goods row, parsed from the JSON goods content of the first order entry,
     * and is handed to the adapter.
     */
    private List<Map<String,String>> orderGoodsBeanList;


    private String orderId;// 订单ID
    private PermissionSetting mSetting;

    @Override
    public void initView() {

        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }

        LittleUtils.setsimpletitlebar(this, "订单详情");
        // If the intent has no "orderId" extra this is null, and the request is still sent with
        // that null value.
        orderId = getIntent().getStringExtra("orderId");
        mSetting = new PermissionSetting(this);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        // The loading state started here is ended in the response callback by loadComplete on
        // success or by loadError on failure.
        loading();
        getOrderDetail();
    }

    /**
     * 根据传输的参数去后台请求订单
     */
    private void getOrderDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);

        getOrderDetail(map);
    }

    /**
     * 网络请求订单数据
     */
    private void getOrderDetail(Map<String, String> requestMap) {
        // The reply passes through ResponseTransform's transformer before reaching the consumer,
        // where isSuccess decides between binding the data and showing response.getMsg().
        Disposable BeanDisposable = ApiUtil.getService(1)
                .getOrderDetail(requestMap)
                .compose(ResponseTransform.transformer())
                .subscribe(new Consumer<Response<OrderBean>>() {
                    @Override
                    public void accept(Response<OrderBean> response) {
                        if (response.isSuccess()) {
                            loadComplete();
                            orderBean = response.getData();
                            setViewData(orderBean);
                        } else {
                            loadError();
                            T.showShort(ReserveOrderActivity.this, response.getMsg());
                        }

                    }
                });
        // The subscription is kept in mDisposables so it can be disposed along with the others;
        // this needs the set that initView creates.
        mDisposables.add(BeanDisposable);
    }



    private void setViewData(final OrderBean orderBean) {
        // Only the first element of orderGoodsLists feeds the logo, name, quantity and goods list,
        // so that list must hold at least one entry.
        ivGoodsLogo.setImageURI(orderBean.getOrderGoodsLists().get(0).getGoodsLogo());
        tvGoodsName.setText(orderBean.getOrderGoodsLists().get(0).getGoodsName());
        tvGoodsNum.setText("数量：×" + String.valueOf(orderBean.getOrderGoodsLists().get(0).getGoodsNum()));
        tvOrderTime.setText("下单时间："+orderBean.getCreateTime());
        // The original price is formatted with LittleUtils.doubleToString, while the payMoney
        // fields further down use String.valueOf directly.
        tvOrderMoney.setText("￥"+ LittleUtils.doubleToString(orderBean.getPayOriginalPrice()));
        tvExpenseCode.setText(orderBean.getConsumerCode());
        // State codes 1 to 4 each get a label; any other value leaves the text as set in the
        // layout.
        switch (orderBean.getOrderStates()){
            case 1:
                tvExpenseCodeUseType.setText("未消费");
                break;
            case 2:
                tvExpenseCodeUseType.setText("待评价");
                break;
            case 3:
                tvExpenseCodeUseType.setText("已完成");
                break;
            case 4:
                tvExpenseCodeUseType.setText("已取消");
                break;

        }
        tvStoreName.setText(orderBean.getStoreName());
        tvStoreAddress.setText(orderBean.getStoreAddress());

        storePhoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty treats both null and "" as having no phone, which shows the
                // toast instead of dialing.
                if (!TextUtils.isEmpty(orderBean.getStorePhone())){
                    callPhone(orderBean.getStorePhone());
                }else {
                    T.showShort(getBaseContext(), "商家未设置电话");
                }
            }
        });

        // This empty list is replaced at once by the Gson result; goodsContent must be a JSON
        // array of objects, and each object becomes one map.
        orderGoodsBeanList= new ArrayList<>();

        Gson gson = new Gson();
        orderGoodsBeanList = gson.fromJson(orderBean.getOrderGoodsLists().get(0).getGoodsContent(), new TypeToken<List<Map<String, String>>>() {}.getType());

        adapter= new MerchantOrderGoodsAdapter(orderGoodsBeanList);
        goodsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        goodsRecyclerView.setAdapter(adapter);
        tvGoodsPriceAll.setText("实付￥:"+String.valueOf(orderBean.getPayMoney()));
        tvOrderNum.setText(orderBean.getOrderId());
        // The copied value is the order id, and the "copied" toast is shown even when the
        // clipboard service is null and nothing was copied.
        btOrderNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取系统剪贴板
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                //创建一个剪贴对象
                ClipData clipData = ClipData.newPlainText("订单号码", orderBean.getOrderId());
                //把clip对象放在剪贴板中
                if (cmb != null) {
                    cmb.setPrimaryClip(clipData);
                }
                //显示toast
                T.showShort(getBaseContext(), "复制成功");
            }
        });

        tvOrderTime2.setText(orderBean.getCreateTime());
        tvOrderUserPhone.setText(orderBean.getUserAccount());
        tvOrderMoney2.setText("￥"+String.valueOf(orderBean.getPayMoney()));
        // payType arrives as a String and is parsed here, so a value that is not a number throws
        // NumberFormatException. Codes 0 to 3 each get a label, and other numbers leave the text
        // unchanged.
        switch (Integer.parseInt(orderBean.getPayType())){
            case 0:
                tvOrderPayType.setText("无");
                break;
            case 1:
                tvOrderPayType.setText("支付宝");
                break;
            case 2:
                tvOrderPayType.setText("微信");
                break;
            case 3:
                tvOrderPayType.setText("银联云闪付");
                break;

        }

    }



    /**
     * If the permission is granted, the dialer opens with the number's hyphens removed, so
     * "0991-1234567" becomes tel:09911234567. If it is denied, a toast is shown, and when the
     * denial is permanent mSetting shows the settings prompt for those permissions.
     */
    private void callPhone(String phone){
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.CALL_PHONE)
                .onGranted(permissions -> {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:"+phone.replace("-",""));
                    intent.setData(data);
                    startActivity(intent);
                })
                .onDenied(permissions -> {
                    T.showShort(this, "权限获取失败,请给予权限后再使用");
                    // 用户否勾选了不再询问并且拒绝权限，提示用户手动授予
                    if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
                        mSetting.showSetting(permissions);
                    }
                })
                .start();
    }
}

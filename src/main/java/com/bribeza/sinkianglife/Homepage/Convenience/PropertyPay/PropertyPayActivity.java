/*
 * Shows a household's pending property bills and its paid bill records in two switchable lists,
 * lets the user tick pending bills, and passes the ticked total and bill ids on to PayActivity.
 * Nothing loads until an owner is picked through SelectCommunityActivity. That pick sets
 * currentOwner and starts both list requests, which share one loader whose boolean flag chooses
 * the target list. Ticking rows or using select-all rebuilds choosedPayList and recomputes money,
 * and every successful reload of the pending list clears both. On start, an app-state check may
 * show a blocking dialog that closes the screen.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.PropertyPay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bribeza.sinkianglife.Homepage.Convenience.ParkingPay.PropertyBillResponse;
import com.bribeza.sinkianglife.Homepage.Convenience.SelectCommunity.SelectCommunityActivity;
import com.bribeza.sinkianglife.My.OwnerInfo.OwnerInfoBean3;
import com.bribeza.sinkianglife.R;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity2;
import com.bribeza.sinkianglife.Utils.PayResult;
import com.bribeza.sinkianglife.pay.PayActivity;
import com.bribeza.sinkianglife.pay.PropertyRequest2;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @describe 物业缴费
 */
@ContentView(R.layout.aty_property_pay)
public class PropertyPayActivity extends MyActivity2 {

    /**
     * Pending-bill list. Its adapter wraps payList itself, so an adapter position is also an index
     * into payList.
     */
    @ViewInject(R.id.aty_pay_list_pay)
    private RecyclerView list_pay;
    @ViewInject(R.id.aty_pay_list_pay_refreshLayout)
    private SmartRefreshLayout refreshLayoutPay;

    /**
     * Paid-record list, visible only on the record tab. It uses the same adapter class, which
     * hides the checkbox for paid bills.
     */
    @ViewInject(R.id.aty_pay_list_record)
    private RecyclerView list_record;
    @ViewInject(R.id.aty_pay_list_record_refreshLayout)
    private SmartRefreshLayout refreshLayoutRecord;

    //全选状态
    private int checkNumber = 0;
    /**
     * Pending bills for the current owner. The whole list is replaced on each successful pending
     * reload, and its elements carry the check and expand flags the adapter draws.
     */
    private List<PropertyBillResponse> payList;
    private List<PropertyBillResponse> recordList;
    private PropertyPayAdapter payAdapter;
    private PropertyPayAdapter payRecordAdapter;
    /**
     * Ticked bills, kept as a subset of payList. It is cleared whenever payList is reloaded, so it
     * never holds objects from an older response.
     */
    private List<PropertyBillResponse> choosedPayList;
    private StringBuffer propertyid;
    private StringBuffer time;
    /**
     * Owner chosen through SelectCommunityActivity. It is null until the first pick, and both list
     * loaders, the record tab and the pay button refuse to run while it is null.
     */
    private OwnerInfoBean3 currentOwner;

    @ViewInject(R.id.aty_pay_bottom)
    private RelativeLayout pay_bottom;
    @ViewInject(R.id.aty_pay_text_wait_pay)
    private TextView text_wait_pay;
    @ViewInject(R.id.aty_pay_text_pay_record)
    private TextView text_pay_record;
    @ViewInject(R.id.aty_pay_img_all)
    private ImageView img_all;
    @ViewInject(R.id.aty_pay_text_community)
    private TextView text_community;

    @ViewInject(R.id.aty_pay_text_money)
    private TextView text_money;
    /**
     * Shows the total of every pending bill, ticked or not.
     */
    @ViewInject(R.id.aty_pay_text_wait_money)
    private TextView text_wait_money;

    private int pagePay = 1;
    private int pageRecord = 1;
    private boolean isRefreshPay = true;
    private boolean isRefreshRecord = true;

    /**
     * Sum of the ticked bills' reductionMoney, in hundredths of the displayed amount. It is
     * divided by 100 only when shown or sent.
     */
    private float money = 0;

    private PayResult payResult = null;
    private String orderInfo = "";
    private MHandler mHandler = new MHandler(this);


    @Override
    public void initView() {
        LittleUtils.setsimpletitlebar2(PropertyPayActivity.this, "物业缴费");
        propertyid = new StringBuffer();
        time = new StringBuffer();
        payList = new ArrayList<>();
        payAdapter = new PropertyPayAdapter(this, payList, R.layout.item_property_pay);
        list_pay.setLayoutManager(new LinearLayoutManager(this));
        list_pay.setAdapter(payAdapter);

        //缴费记录
        recordList = new ArrayList<>();
        payRecordAdapter = new PropertyPayAdapter(this, recordList, R.layout.item_property_pay);
        list_record.setLayoutManager(new LinearLayoutManager(this));
        list_record.setAdapter(payRecordAdapter);

        choosedPayList = new ArrayList<>();
    }

    @Override
    public void initEvent() {
        //待缴费刷新
        refreshLayoutPay.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reloads the pending list for the current owner's house. On success the list is
                // replaced, not appended to.
                isRefreshPay = true;
                pagePay = 1;
                // 获取物业缴费List
                getPayList();
            }
        });
        refreshLayoutPay.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more goes through the same loader, so its result also replaces payList
                // rather than adding to it.
                isRefreshPay = false;
                pagePay++;
                // 获取物业缴费List
                getPayList();
            }
        });

        //缴费记录刷新
        refreshLayoutRecord.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefreshRecord = true;
                pageRecord = 1;
                // 获取物业缴费记录List
                getRecordList();
            }
        });
        refreshLayoutRecord.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefreshRecord = false;
                pageRecord++;
                // 获取物业缴费记录List
                getRecordList();
            }
        });

        // Receives the tapped row's adapter position, flips that bill's check flag and redraws
        // only that row.
        payAdapter.setiPayChoiceOnClickListener(new IPayChoiceOnClickListener() {
            @Override
            public void choice(int id) {
                boolean check = payList.get(id).getCheck();
                payList.get(id).setCheck(!payList.get(id).getCheck());
                payAdapter.notifyItemChanged(id);
                // The selection and total are rebuilt from scratch rather than adjusted by the one
                // toggled bill. This keeps choosedPayList in payList order and keeps money in step
                // with the ticks. For example, ticked bills of 5000 and 2550 give money 7550 and
                // the label 75.5.
                choosedPayList.clear();
                money = 0;
                for (PropertyBillResponse bean : payList) {
                    if (bean.getCheck()) {
                        choosedPayList.add(bean);
                        money += bean.getReductionMoney();
                    }
                }
                text_money.setText(String.valueOf(money / 100));
            }
        });
    }

    /**
     * Handles the two tab headers, the owner picker, select-all and the pay button. The annotation
     * binds these ids, so a new clickable view needs both an id there and a case here.
     */
    @OnClick({R.id.aty_pay_wait_pay, R.id.aty_pay_pay_record, R.id.aty_pay_select_community, R.id.aty_pay_all, R.id.aty_pay_post})
    public void onClick(View view) {
        switch (view.getId()) {
            // Switching to the pending tab needs no owner, and it also shows pay_bottom.
            case R.id.aty_pay_wait_pay:
                text_wait_pay.setTextColor(getResources().getColor(R.color.theme_color));
                text_wait_pay.setBackground(getResources().getDrawable(R.drawable.frame_down_forgive));
                text_pay_record.setTextColor(getResources().getColor(R.color.font_color));
                text_pay_record.setBackground(getResources().getDrawable(R.drawable.btn_uncheck));
                refreshLayoutPay.setVisibility(View.VISIBLE);
                refreshLayoutRecord.setVisibility(View.GONE);
                pay_bottom.setVisibility(View.VISIBLE);
                break;
            case R.id.aty_pay_pay_record:
                // Without an owner the record tab is refused and both tabs keep their current
                // look.
                if (currentOwner == null) {
                    T.showShort(PropertyPayActivity.this, "请先选择户主");
                    return;
                }
                text_wait_pay.setTextColor(getResources().getColor(R.color.font_color));
                text_wait_pay.setBackground(getResources().getDrawable(R.drawable.btn_uncheck));
                text_pay_record.setTextColor(getResources().getColor(R.color.theme_color));
                text_pay_record.setBackground(getResources().getDrawable(R.drawable.frame_down_forgive));
                refreshLayoutRecord.setVisibility(View.VISIBLE);
                refreshLayoutPay.setVisibility(View.GONE);
                pay_bottom.setVisibility(View.GONE);
                break;
            case R.id.aty_pay_select_community:
                // Request code 1. The reply is recognised in onActivityResult by result code 101,
                // not by this request code.
                Intent intent = new Intent(this, SelectCommunityActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.aty_pay_all:
                // Select-all toggles by comparing counts. If every bill is already ticked, all are
                // unticked; otherwise all are ticked. For example, 3 bills with 2 ticked become 3
                // ticked. With an empty payList both sizes are 0, so the untick branch runs and
                // the label shows 0.00.
                if (payList.size() == choosedPayList.size()) {
                    choosedPayList.clear();
                    img_all.setBackgroundResource(R.mipmap.img_check2);
                    for (PropertyBillResponse bean : payList) {
                        bean.setCheck(false);
                    }
                    money = 0;
                    text_money.setText("0.00");
                } else {
                    choosedPayList.clear();
                    choosedPayList.addAll(payList);
                    img_all.setBackgroundResource(R.mipmap.img_checked);
                    money = 0;
                    for (PropertyBillResponse bean : payList) {
                        bean.setCheck(true);
                        // Each bill is added through BigDecimal, converting the running float via
                        // its string form, and the sum is turned back into a float after each
                        // step.
                        BigDecimal temp = new BigDecimal(bean.getReductionMoney());
                        BigDecimal bMoney = new BigDecimal(Float.toString(money));
                        money = bMoney.add(temp).floatValue();

                    }
                    text_money.setText(String.valueOf(money / 100));
                }

                // One full refresh redraws every checkbox, because all of the flags may have
                // changed.
                payAdapter.notifyDataSetChanged();
                break;
            case R.id.aty_pay_post:
                // Pay flow: an owner and at least one ticked bill are required. Otherwise a toast
                // is shown and nothing is started.
                OwnerInfoBean3 currentOwner = this.currentOwner;
                if (currentOwner == null) {
                    T.showShort(this, "请选择户主信息");
                    return;
                }
                if (choosedPayList.size() == 0) {
                    T.showShort(this, "请选择缴费项目");
                    return;
                }
                PropertyRequest2 propertyRequest2 = new PropertyRequest2();
                propertyRequest2.setMoney(LittleUtils.doubleToString(money / 100));
                // Joins the chosen ids with commas in choosedPayList order, with no leading comma.
                // For example, ids 7, 9 and 12 give "7,9,12".
                StringBuilder bills = new StringBuilder();
                for (int i = 0; i < choosedPayList.size(); i++) {
                    if (i == 0) {
                        bills.append(choosedPayList.get(i).getId());
                    }
                    if (i != 0) {
                        bills.append(",");
                        bills.append(choosedPayList.get(i).getId());
                    }
                }
                propertyRequest2.setBills(bills.toString());
                // Both the address and the user name carry the chosen owner's house name.
                propertyRequest2.setAddress(currentOwner.getHouseName());
                propertyRequest2.setUserName(currentOwner.getHouseName());
                propertyRequest2.setHouseid(currentOwner.getHouseId());
                // The same money string goes into the request object and into a separate extra,
                // together with payment type "8".
                startActivity(new Intent(this, PayActivity.class)
                        .putExtra("payment", "8")
                        .putExtra("money", LittleUtils.doubleToString(money / 100))
                        .putExtra("propertyRequest2", propertyRequest2)
                );
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        // The only start-up request is the app-state check. Bill lists wait for an owner pick.
        getState();//获取APP状态
    }

    //判断propertyid中是否缺少某条待缴账单
    private boolean isJump() {
        String[] k1 = propertyid.toString().split(",");
        for (int i = 0; i < k1.length; i++) {
            boolean m = false;
            for (String k2 : k1) {
                if (k2.equals(payList.get(i).getId())) {
                    m = true;
                    break;
                }
            }
            if (!m) {
                return true;
            }
        }
        return false;
    }

    //获取APP状态信息，状态为"1"时弹出提示
    public void getState() {
        Map<String, String> map = new LinkedHashMap<>();
        BaseInternet baseInternet = new BaseInternet();
        baseInternet.getData_Get("http://203.0.113.1:18000/transfer/API/updateApp/getState/1", map, AppStateBean.class,
                new AppStateEvent(), true);
    }

    /**
     * Receives the app-state reply. Only code 200 with state "1" shows the dialog; any other reply
     * is ignored.
     */
    @EventAnnotation
    public void AppStateEvent(AppStateEvent<AppStateBean> event) {
        if (event.getCode() == 200) {
            if (event.getData().getState().equals("1")) {
                showDialogs(event.getData().getContent());
            }
        }
    }

    /**
     * Shows the given content in a non-cancelable dialog. Its only button dismisses the dialog and
     * finishes this activity, so the page cannot be used past it.
     */
    public void showDialogs(String content) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(this).inflate(R.layout.pop_state, null);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setView(view);
        // builder.show() both creates and displays the dialog, so setCancelable is applied to the
        // dialog already on screen.
        final android.app.AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        TextView text_content = (TextView) view.findViewById(R.id.text_content);
        text_content.setText(content);
        view.findViewById(R.id.pop_select_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
    }

    /**
     * 获取物业缴费列表
     */
    @EventAnnotation
    private void getPayList() {
        // Without an owner, both pending spinners are stopped here, because no response will come
        // back to stop them.
        OwnerInfoBean3 info = currentOwner;
        if (info == null) {
            T.showShort(this, "请先选择户主");
            refreshLayoutPay.finishRefresh();
            refreshLayoutPay.finishLoadMore();
            return;
        }
        getPayList(info, false);
    }

    /**
     * 获取物业缴费记录列表
     */
    private void getRecordList() {
        // Same owner check as getPayList, then the record variant of the shared loader.
        OwnerInfoBean3 info = currentOwner;
        if (info == null) {
            T.showShort(this, "请先选择户主");
            return;
        }
        getPayList(info, true);

    }

    /**
     * Shared loader for both lists, keyed by the owner's house id. The flag is sent to the service
     * and also chooses which list receives the data.
     */
    private void getPayList(OwnerInfoBean3 info, boolean isPay) {
        int houseId = info.getHouseId();

        ApiUtil.getService(5)
                .getProBillList(String.valueOf(houseId), isPay)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    // All four spinners are stopped on every reply, because a refresh or load-more
                    // on either list may have started this request.
                    refreshLayoutPay.finishRefresh();
                    refreshLayoutPay.finishLoadMore();
                    refreshLayoutRecord.finishRefresh();
                    refreshLayoutRecord.finishLoadMore();
                    if (response != null && response.getStatus() == 0) {
                        // true means the paid-record request and fills recordList; false fills
                        // payList.
                        if (isPay) {
                            recordList.clear();
                            recordList.addAll(response.getData());
                            payRecordAdapter.notifyDataSetChanged();
                        } else {
                            payList.clear();
                            payList.addAll(response.getData());
                            payAdapter.notifyDataSetChanged();
                            // The new payList holds new objects, so the old selection, the ticked
                            // total, its label and the select-all icon are reset to match.
                            choosedPayList.clear();
                            this.money = 0;
                            text_money.setText("0.00");
                            img_all.setBackgroundResource(R.mipmap.img_check2);
                            // This local double shadows the money field and totals every pending
                            // bill. For example, bills of 10000 and 2500 show 125.0.
                            double money = 0;
                            for (PropertyBillResponse bean : payList) {
                                money = money + bean.getReductionMoney();
                            }
                            text_wait_money.setText(String.valueOf(money / 100));
                        }
                    } else {
                        // A non-zero status shows the server's description as a toast.
                        T.showShort(this, response.getDesc());
                    }
                });

    }

    //缴费记录
    private void recordPay() {
        double realFee = 0;
        String paycase = "";
        if (paycase.isEmpty()) {
            T.showShort(PropertyPayActivity.this, "请选择缴费");
            return;
        }
        paycase = paycase.substring(1);
        String[] paycases = paycase.split(",");
        Map<String, String> param = new HashMap<>();
        for (int i = 0; i < paycases.length; i++) {
            param.put("paycase[" + i + "]", paycases[i]);
        }
        param.put("realFee", String.valueOf(realFee));
        param.put("payType", "0");
        param.put("useChangeToDeposit", "0");
        param.put("useDeposit", "0");
        BaseInternet baseInternet = new BaseInternet();
        baseInternet.getData("http://203.0.113.2:8088/usertemp/pay", param,
                PropertyPayingBean.class, new PropertyPayingEvent(), true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request that returns result code 101 is treated as an owner pick. The owner is read
        // from the ownerInfoBean3 extra, so data must carry it. Its house name labels the picker,
        // and both lists are loaded.
        if (resultCode == 101) {
            pagePay = 1;
            pageRecord = 1;
            currentOwner = (OwnerInfoBean3) data.getSerializableExtra("ownerInfoBean3");
            text_community.setText(currentOwner.getHouseName());
            getPayList();
            getRecordList();
        }
        // super runs for every result, whether or not it was an owner pick.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 格式化时间
     */
    private String getFormdata(String s) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月");
        Date d;
        try {
            d = sdf1.parse(s);
            return sdf2.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Holds the activity only weakly, so a queued message does not keep a finished activity
     * reachable. On message 1 it reads payResult's status: "9000" shows a success toast and calls
     * recordPay, and any other status shows a failure toast.
     */
    static class MHandler extends Handler {

        private WeakReference<PropertyPayActivity> reference;

        MHandler(PropertyPayActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 1) { // 支付回调
                if (reference.get().payResult.getResultStatus().equals("9000")) {
                    T.showShort(reference.get().getApplicationContext(), "支付成功");
                    reference.get().recordPay();
                } else {
                    T.showShort(reference.get().getApplicationContext(), "支付失败!");
                    return;
                }
            }
        }
    }
}

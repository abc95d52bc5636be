/*
 * Shows the payment details of one water account received as the waterPayInfo extra, lets the user
 * enter an amount, and lists the account's past payments with pull-to-refresh and paging. initView
 * reads the extra and builds the list. initData fills the header from the extra and loads the
 * first page, and so needs initView to have run first. The pay button validates the amount before
 * opening PayActivity with the same info object. The fields page and isRefresh are shared between
 * the refresh listener and getPayRecord.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.WaterPay;

import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bribeza.sinkianglife.Homepage.Convenience.GasPay.GasPayRecordAdapter;
import com.bribeza.sinkianglife.Homepage.Convenience.bill.water.WaterBillDetailActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MoneyValueFilter;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.Utils.TextUtil;
import com.bribeza.sinkianglife.pay.PayActivity;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_water_pay_next)
public class WaterPayNextActivity extends MyActivity {
    @ViewInject(R.id.activity_water_pay_next_et_price)
    private EditText etPrice;
    @ViewInject(R.id.activity_water_pay_tv_price_name)
    private TextView tvPriceName;
    @ViewInject(R.id.activity_water_pay_next_tv_price)
    private TextView tvPrice;
    @ViewInject(R.id.activity_water_pay_next_tv_account)
    private TextView tvAccount;
    @ViewInject(R.id.activity_water_pay_next_tv_name)
    private TextView tvName;
    @ViewInject(R.id.activity_water_pay_next_tv_address)
    private TextView tvAddress;
    @ViewInject(R.id.activity_water_pay_next_recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.activity_water_pay_next_refreshLayout)
    private SmartRefreshLayout refreshLayout;


    /**
     * This is the one-based page number sent to getPayRecord.
     */
    private int page;
    /**
     * True for the first load and for pull-to-refresh, which replace the list. False for
     * load-more, which appends to it.
     */
    private boolean isRefresh;
    private GasPayRecordAdapter adapter;
    private List<PayRecordBean> data;
    /**
     * Read from the intent in initView. initData, getPayRecord and the pay button all use it.
     */
    private WaterPaymentInfoBean waterPaymentInfoBean;

    /**
     * Set in initData to true when amountPayale is above zero. When true, the pay button also
     * checks the entered amount against the displayed due amount.
     */
    private boolean is_arrears = false;
    @Override
    public void initView() {
        LittleUtils.setsimpletitlebarNoLine(this, "水费缴纳");
        // The money filter applies to every edit of the amount field.
        etPrice.setFilters(new InputFilter[]{new MoneyValueFilter()});
        page = 1;
        isRefresh = true;
        waterPaymentInfoBean = (WaterPaymentInfoBean) getIntent().getSerializableExtra("waterPayInfo");
        data = new ArrayList<>();
        adapter = new GasPayRecordAdapter(R.layout.item_gas_record, data);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void initEvent() {
        // Opens the bill detail for the tapped record, passing its fields as separate extras. The
        // key names, including oredrId, must stay as spelled, because the receiver looks the
        // values up by them.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            startActivity(new Intent(this, WaterBillDetailActivity.class)
                    .putExtra("isPay", data.get(position).getIsPay())
                    .putExtra("money", String.valueOf(data.get(position).getPaymentAmount()))
                    .putExtra("payType", data.get(position).getPayType())
                    .putExtra("createTime", data.get(position).getCreateTime())
                    .putExtra("oredrId", data.get(position).getOrderId())
                    .putExtra("units", data.get(position).getUnits())
                    .putExtra("cardId", data.get(position).getCardId())
                    .putExtra("clientName", data.get(position).getClientName())
                    .putExtra("userAddress", data.get(position).getUserAddress())
            );
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request. getPayRecord rolls it back if that page
                // comes back empty or the call fails.
                page++;
                isRefresh = false;
                getPayRecord();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 1 and sets isRefresh, so the response replaces the
                // list.
                page = 1;
                isRefresh = true;
                getPayRecord();
            }
        });
    }

    @Override
    public void initData() {
        // amountPayale is divided by 100 for display. For example, if getFloat yields -2500, that
        // is not above zero, so the balance label is used and -(-2500)/100 = 25 goes to
        // getString2Point. If it yields 3000, the account is marked in arrears and 3000/100 = 30
        // is shown.
        if (TextUtil.getFloat(waterPaymentInfoBean.getAmountPayale()) <= 0) {
            is_arrears = false;
            tvPriceName.setText("当前余额");
            tvPrice.setText(TextUtil.getString2Point(-TextUtil.getFloat(waterPaymentInfoBean.getAmountPayale())/100));
        } else {
            is_arrears = true;
            tvPriceName.setText("应缴金额");
            tvPrice.setText(TextUtil.getString2Point(TextUtil.getFloat(waterPaymentInfoBean.getAmountPayale())/100));
        }
        tvAccount.setText(waterPaymentInfoBean.getUserWaterCard());
        tvName.setText(TextUtil.changeString(waterPaymentInfoBean.getUserName(), 0));
        tvAddress.setText(waterPaymentInfoBean.getUserAddress());
        // Loads the first page as a refresh, because initView set page to 1 and isRefresh to true.
        getPayRecord();
    }

    @OnClick(value = R.id.activity_water_pay_next_tv_pay)
    public void onClick(View view) {
        if (view.getId() == R.id.activity_water_pay_next_tv_pay) {
            // Guards against a missing info object, since the branches below pass it on to
            // PayActivity.
            if (waterPaymentInfoBean == null) {
                T.showShort(this, "正在请求缴费信息");
            }else {
                // First check: compares "1" with the entered text using TextUtil.compareFloat. A
                // negative result stops here with the minimum-amount toast.
                if (TextUtil.compareFloat("1", etPrice.getText().toString())<0){
                    T.showShort(this, "缴费金额不得少于一元");
                } else {
                    if (is_arrears) {
                        // With arrears, the entered amount is also compared with tvPrice's text,
                        // so this check depends on the formatting applied in initData.
                        if (TextUtil.compareFloat(tvPrice.getText().toString(),etPrice.getText().toString())<0){
                            T.showShort(this, "缴费金额不得少于应缴金额");
                        } else {
                            // PayActivity receives payment type "2", the entered amount
                            // reformatted by getString2Point, and the info object. The no-arrears
                            // branch sends the same extras.
                            startActivity(new Intent(this, PayActivity.class)
                                    .putExtra("payment", "2")
                                    .putExtra("money", TextUtil.getString2Point(etPrice.getText().toString()))
                                    .putExtra("waterPayInfo",waterPaymentInfoBean));
                        }
                    } else {
                        startActivity(new Intent(this, PayActivity.class)
                                .putExtra("payment", "2")
                                .putExtra("money", TextUtil.getString2Point(etPrice.getText().toString()))
                                .putExtra("waterPayInfo",waterPaymentInfoBean));
                    }
                }
            }
        }
    }
    private void getPayRecord() {
        // Requests pages of 10 rows for the account's userWaterCard at the current page number.
        ApiUtil.getService(1).getPayRecord(waterPaymentInfoBean.getUserWaterCard(), String.valueOf(10), String.valueOf(page))
                .compose(ResponseTransform2.transformer())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        // A refresh clears the old rows only after a successful response, so a
                        // failed refresh keeps the list that was already shown.
                        if (isRefresh) {
                            data.clear();
                            refreshLayout.finishRefresh(true);
                        } else {
                            refreshLayout.finishLoadMore(true);
                        }
                        // An empty load-more page undoes the increment from onLoadMore, so the
                        // next load-more asks for that same page again.
                        if (response.getRows().size() == 0 && !isRefresh) {
                            page--;
                        }
                        data.addAll(response.getRows());
                    } else {
                        T.showShort(this, response.getMsg());
                        if (isRefresh) {
                            refreshLayout.finishRefresh(false);
                        } else {
                            refreshLayout.finishLoadMore(false);
                            // A failed load-more also rolls the page back. A failed refresh leaves
                            // the page at 1.
                            page--;
                        }
                    }
                    // The adapter is notified in every outcome, since the rows may have been
                    // cleared or extended.
                    adapter.notifyDataSetChanged();
                });

    }
}

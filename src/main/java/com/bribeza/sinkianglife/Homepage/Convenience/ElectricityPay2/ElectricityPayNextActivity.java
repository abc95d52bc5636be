/*
 * Shows the balance and account details of the record passed from ElectricityPayFirstActivity,
 * pages through its payment history ten rows at a time with pull-to-refresh and load-more, and
 * starts PayActivity with the entered amount. The refresh listeners set page and isRefresh before
 * each getPayRecord call, and the response callback reads them to decide whether to replace or
 * append rows and whether to step the page back. electricityCardResponse, read from the intent in
 * initView, is used by initData, getPayRecord and the pay click. Tapping a history row opens
 * WaterBillDetailActivity with that row's fields.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.ElectricityPay2;

import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bribeza.sinkianglife.Homepage.Convenience.GasPay.GasPayRecordAdapter;
import com.bribeza.sinkianglife.Homepage.Convenience.WaterPay.PayRecordBean;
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

@ContentView(R.layout.activity_electricity_pay_next)
public class ElectricityPayNextActivity extends MyActivity {

    @ViewInject(R.id.activity_electricity_pay_tv_price_name)
    private TextView tvPriceName;
    @ViewInject(R.id.activity_electricity_pay_next_tv_price)
    private TextView tvPrice;
    @ViewInject(R.id.activity_electricity_pay_next_et_price)
    private EditText etPrice;
    @ViewInject(R.id.activity_electricity_pay_next_tv_account)
    private TextView tvAccount;
    @ViewInject(R.id.activity_electricity_pay_next_tv_name)
    private TextView tvName;
    @ViewInject(R.id.activity_electricity_pay_next_tv_address)
    private TextView tvAddress;
    @ViewInject(R.id.activity_electricity_pay_next_recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.activity_electricity_pay_next_refreshLayout)
    private SmartRefreshLayout refreshLayout;

    private GasPayRecordAdapter adapter;
    /**
     * One-based page number sent with each history request.
     */
    private int page;
    /**
     * True when the pending request should replace the rows, and false when it should append them.
     */
    private boolean isRefresh;
    private List<PayRecordBean> data;

    private ElectricityCardResponse electricityCardResponse;

    @Override
    public void initView() {
        LittleUtils.setsimpletitlebarNoLine(this, "电费缴纳");
        etPrice.setFilters(new InputFilter[]{new MoneyValueFilter()});
        page = 1;
        isRefresh = true;
        // The content list is read by position across this class: index 0 is the account, 1 the
        // name, 2 the address and 3 the balance.
        electricityCardResponse = (ElectricityCardResponse) getIntent().getSerializableExtra("electricityPayInfo");
        data = new ArrayList<>();
        adapter = new GasPayRecordAdapter(R.layout.item_gas_record, data);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        // The detail screen gets its values from the tapped PayRecordBean in data.
        adapter.setOnItemClickListener((adapter1, view, position) -> startActivity(new Intent(ElectricityPayNextActivity.this, WaterBillDetailActivity.class)
                .putExtra("isPay", data.get(position).getIsPay())
                .putExtra("money", String.valueOf(data.get(position).getPaymentAmount()))
                .putExtra("payType", data.get(position).getPayType())
                .putExtra("createTime", data.get(position).getCreateTime())
                .putExtra("oredrId", data.get(position).getOrderId())
                .putExtra("units", data.get(position).getUnits())
                .putExtra("cardId", data.get(position).getCardId())
                .putExtra("clientName", data.get(position).getClientName())
                .putExtra("userAddress", data.get(position).getUserAddress())));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, and the callback steps it back on an
                // empty or failed result; for example, an empty page 3 leaves page at 2, so the
                // next load-more asks for 3 again.
                page++;
                isRefresh = false;
                getPayRecord();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts from page 1 and replaces the rows.
                page = 1;
                isRefresh = true;
                getPayRecord();
            }
        });
    }

    @Override
    public void initData() {
        tvPriceName.setText("当前余额");
        // The balance at index 3 is divided by 100 before formatting, so a stored "12345" becomes
        // 123.45.
        tvPrice.setText(TextUtil.getString2Point(TextUtil.getFloat(electricityCardResponse.getRcv_content().get(3).getContent_value()) / 100));
        tvAccount.setText(electricityCardResponse.getRcv_content().get(0).getContent_value());
        tvName.setText(TextUtil.changeString(electricityCardResponse.getRcv_content().get(1).getContent_value(), 0));
        tvAddress.setText(electricityCardResponse.getRcv_content().get(2).getContent_value());
        // This first load uses page 1 with isRefresh true, as set in initView.
        getPayRecord();
    }

    @OnClick({R.id.activity_electricity_pay_next_tv_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_electricity_pay_next_tv_pay:
                if (electricityCardResponse == null) {
                    T.showShort(ElectricityPayNextActivity.this, "正在请求缴费信息");
                    return;
                }
                // The pay click is refused with a toast when comparing "1" against the entered
                // amount gives a negative result.
                if (TextUtil.compareFloat("1", etPrice.getText().toString()) < 0) {
                    T.showShort(ElectricityPayNextActivity.this, "缴费金额不得少于一元");
                    return;
                }
                // The amount passes through getString2Point, and the card response goes along so
                // the payment screen has the account details.
                startActivity(new Intent(ElectricityPayNextActivity.this, PayActivity.class)
                        .putExtra("payment", "4")
                        .putExtra("money", TextUtil.getString2Point(etPrice.getText().toString()))
                        .putExtra("electricityCardResponse", electricityCardResponse));
                break;
        }
    }

    private void getPayRecord() {
        // The account comes from index 0 of the card response, with a fixed page size of 10 and
        // the current page number.
        ApiUtil.getService(1)
                .getElectricityRecord(electricityCardResponse.getRcv_content().get(0).getContent_value(), String.valueOf(10), String.valueOf(page))
                .compose(ResponseTransform2.transformer())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        // Rows are cleared only once a successful refresh response arrives, so the
                        // old rows stay visible while the request is running.
                        if (isRefresh) {
                            data.clear();
                            refreshLayout.finishRefresh(true);
                        } else {
                            refreshLayout.finishLoadMore(true);
                        }
                        // An empty refresh leaves page at 1; only an empty load-more steps the
                        // page back.
                        if (response.getRows().size() == 0) {
                            if (!isRefresh) {
                                page--;
                            }
                        }
                        data.addAll(response.getRows());
                    } else {
                        // A failed refresh keeps page at 1, while a failed load-more undoes the
                        // increment made in onLoadMore.
                        if (isRefresh) {
                            refreshLayout.finishRefresh(false);
                        } else {
                            refreshLayout.finishLoadMore(false);
                            page--;
                        }
                        T.showShort(ElectricityPayNextActivity.this, response.getMsg());
                    }
                    // Notifying in both branches keeps the view in step with data after a clear,
                    // an append or a failure.
                    adapter.notifyDataSetChanged();
                });
    }
}

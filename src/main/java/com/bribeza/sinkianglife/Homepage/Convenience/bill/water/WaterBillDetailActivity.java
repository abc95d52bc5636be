/*
 * Shows one water bill's details. initView hides the service-fee row and its hint, then fills
 * money, refund state, payment method, time, order id, units, account number, client name and
 * address straight from intent extras. getWaterBill requests a record by the "id" extra through
 * BaseInternet. The WaterBillEvent handler then writes a WaterBillBean's fields into the same
 * views, leaving tvSuccess and the hidden fee views untouched.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.bill.water;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bribeza.sinkianglife.R;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.Utils.TextUtil;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_water_bill_detail)
public class WaterBillDetailActivity extends MyActivity {

    @ViewInject(R.id.activity_water_bill_detail_tv_userName)
    private TextView tvUserName;
    @ViewInject(R.id.activity_water_bill_detail_tv_unit)
    private TextView tvUnit;
    @ViewInject(R.id.activity_water_bill_detail_tv_money)
    private TextView tvMoney;
    @ViewInject(R.id.activity_water_bill_detail_tv_payment)
    private TextView tvPayment;
    @ViewInject(R.id.activity_water_bill_detail_tv_time)
    private TextView tvTime;
    @ViewInject(R.id.activity_water_bill_detail_tv_number)
    private TextView tvNumber;
    @ViewInject(R.id.activity_water_bill_detail_tv_service_money)
    private TextView tvServiceMoney;
    @ViewInject(R.id.activity_water_bill_detail_tv_address)
    private TextView tvAddress;
    @ViewInject(R.id.activity_water_bill_detail_tv_userNum)
    private TextView tvUserNum;
    @ViewInject(R.id.activity_bill_detail_tv_success)
    private TextView tvSuccess;
    @ViewInject(R.id.activity_water_bill_detail_tv_service_money_hint)
    private TextView tvServiceMoneyHint;

    @Override
    public void initView() {
        LittleUtils.setsimpletitlebar(this, "账单详情");
        // Both the fee value and its hint label are set GONE, so neither takes space in the
        // layout.
        tvServiceMoney.setVisibility(View.GONE);
        tvServiceMoneyHint.setVisibility(View.GONE);

        Intent intent = getIntent();
        tvMoney.setText(intent.getStringExtra("money"));
        int isPay = intent.getIntExtra("isPay", 0);
        // Only isPay 2 sets the refund label; other values, including the default 0, keep the
        // inflated text.
        if (isPay == 2) {
            tvSuccess.setText("退款成功");
        }
        int payType = intent.getIntExtra("payType", 0);
        // Payment codes 1 and 2 map to the first two labels; anything else, the 0 default
        // included, gets the third.
        tvPayment.setText(payType == 1 ? "支付宝" : payType == 2 ? "微信" : "云闪付");
        tvTime.setText(intent.getStringExtra("createTime"));
        // The order id is read under the key "oredrId", the same key the gas detail screen uses.
        tvNumber.setText(intent.getStringExtra("oredrId"));
        tvUnit.setText(intent.getStringExtra("units"));
        tvUserNum.setText(intent.getStringExtra("cardId"));
        tvUserName.setText(intent.getStringExtra("clientName"));
        tvAddress.setText(intent.getStringExtra("userAddress"));

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
    }

    /**
     * Sends the intent's "id" extra as the only request parameter. getData receives
     * WaterBillBean.class and a new WaterBillEvent, the event type the handler below accepts.
     */
    private void getWaterBill() {
        Map<String, String> map = new HashMap<>();
        map.put("id", getIntent().getStringExtra("id"));
        BaseInternet baseInternet = new BaseInternet();
        baseInternet.getData("http://203.0.113.39:18000/card/API/water/recordDetails", map, WaterBillBean.class, new WaterBillEvent(), true);
    }

    /**
     * On code 200, updates money, payment, time, order id, unit, name, account number and address
     * from the bean; any other code only toasts the message.
     */
    @EventAnnotation
    public void WaterBillEvent(WaterBillEvent<WaterBillBean> event) {
        if (event.getCode() != 200) {
            T.showShort(this, event.getMsg());
        } else {
            // Money is formatted by TextUtil.getString2Point here, unlike the raw extra shown in
            // initView.
            tvMoney.setText(TextUtil.getString2Point(event.getData().getMoney()));
            tvPayment.setText(event.getData().getPaytype() == 1 ? "支付宝" : event.getData().getPaytype() == 2 ? "微信" : "云闪付");
            tvTime.setText(event.getData().getCreatedTime());
            tvNumber.setText(event.getData().getOrderid());
            tvUnit.setText(event.getData().getUnit());
            // The house name passes through TextUtil.changeString with argument 0 before display,
            // while the house number beside it is shown as it is.
            tvUserName.setText(TextUtil.changeString(event.getData().getHousName(),0));
            tvUserNum.setText(event.getData().getHousNumber());
            tvAddress.setText(event.getData().getAddress());
        }
    }
}

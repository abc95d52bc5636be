/*
 * Shows one gas bill's details. initData copies amount, quantity, order id, time, payment method,
 * refund state and card-writing state from intent extras into the injected TextViews. The
 * BillEvent handler can later overwrite the same views from a GasBillBean. Both paths map a
 * payment-type code to one of three labels in the same way, but they describe card writing
 * differently: the intent path has four states and the event path has two.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.bill.gas;

import android.content.Intent;
import android.widget.TextView;

import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.Utils.TextUtil;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.T;

@ContentView(R.layout.activity_bill_detail)
public class GasBillDetailActivity extends MyActivity {

    @ViewInject(R.id.activity_bill_detail_tv_money)
    private TextView tvMoney;
    @ViewInject(R.id.activity_bill_detail_tv_quantity)
    private TextView tvQuantity;
    @ViewInject(R.id.activity_bill_detail_tv_payment)
    private TextView tvPayment;
    @ViewInject(R.id.activity_bill_detail_tv_time)
    private TextView tvTime;
    @ViewInject(R.id.activity_bill_detail_tv_number)
    private TextView tvNumber;
    @ViewInject(R.id.activity_bill_detail_tv_success)
    private TextView tvSuccess;
    @ViewInject(R.id.activity_bill_detail_bill_tv_writeCard)
    private TextView tvWriteCard;

    @Override
    public void initView() {
        LittleUtils.setsimpletitlebar(this, "账单详情");
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

        Intent intent = getIntent();
        String money = intent.getStringExtra("money");
        String number = intent.getStringExtra("quantity");
        // Only isPay 2 changes tvSuccess; any other value, including the default 0 for a missing
        // extra, leaves its inflated text.
        int isPay = intent.getIntExtra("isPay", 0);
        int payType = intent.getIntExtra("payType", 0);
        int writeCard = intent.getIntExtra("writeType", 0);
        String time = intent.getStringExtra("createTime");
        // The order id is read under the key "oredrId", so a sender must use that exact spelling.
        String orderid = intent.getStringExtra("oredrId");

        if (isPay == 2) {
            tvSuccess.setText("退款成功");
        }

        // Codes -1 to 2 each pick a card-writing label, and any other code leaves tvWriteCard
        // unchanged; a missing writeType reads as 0 and shows the in-progress label.
        switch (writeCard) {
            case -1:
                tvWriteCard.setText("未写卡");
                break;

            case 0:
                tvWriteCard.setText("充值中");
                break;

            case 1:
                tvWriteCard.setText("已写卡");
                break;

            case 2:
                tvWriteCard.setText("写卡失败");
                break;
        }

        tvMoney.setText(money);
        tvQuantity.setText(number);
        tvNumber.setText(orderid);
        tvTime.setText(time);
        // Codes 1 and 2 pick the first two labels; every other value, including the default 0,
        // falls through to the third.
        tvPayment.setText(payType == 1 ? "支付宝" : payType == 2 ? "微信" : "云闪付");

    }

    /**
     * Runs when a GasBillEvent is delivered. Code 200 refreshes every field except tvSuccess from
     * the bean, and any other code only toasts the event's message.
     */
    @EventAnnotation
    public void BillEvent(GasBillEvent<GasBillBean> event) {
        if (event.getCode() != 200) {
            T.showShort(this, event.getMsg());
        } else {
            GasBillBean gasBillBean = event.getData();
            // Money passes through TextUtil.getString2Point here, whereas initData shows the
            // extra's string as it is.
            tvMoney.setText(TextUtil.getString2Point(gasBillBean.getMoney()));
            tvQuantity.setText(gasBillBean.getNum());
            tvNumber.setText(gasBillBean.getOrderid());
            tvTime.setText(gasBillBean.getTime());
            tvPayment.setText(gasBillBean.getPaytype() == 1 ? "支付宝" : gasBillBean.getPaytype() == 2 ? "微信" : "云闪付");
            // isUse 1 gives the success label and anything else gives failure, replacing the
            // four-state text set in initData.
            tvWriteCard.setText(gasBillBean.getIsUse()==1?"成功":"失败");
        }
    }
}

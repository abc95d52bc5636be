/*
 * Runs an electricity top-up: the user picks a household, a payment card and one of nine fixed
 * amounts, then posts a recharge order and pays it through the Alipay SDK. ownerPay sends the
 * order, and WaterPayEvent gets back a pay id and runs the SDK on a worker thread, whose outcome
 * reaches mHandler as message 1. On success the handler adds the amount to the shown balance,
 * reloads the payment records and reports the payment through addOtherPay. The string fields
 * card_id, roomid, community_name and money carry the selections between these steps, and empty
 * means not chosen yet.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.ElectricityPay;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.bribeza.sinkianglife.Homepage.Convenience.ElectricityPay.ElectricityCard.ElectricityCardActivity;
import com.bribeza.sinkianglife.Homepage.Convenience.ElectricityPay.ElectricityCard.ElectricityCardSelectEvent;
import com.bribeza.sinkianglife.Homepage.Convenience.SelectCommunity.SelectCommunityActivity;
import com.bribeza.sinkianglife.Homepage.Convenience.WaterPay.PayRecordBean;
import com.bribeza.sinkianglife.Homepage.Convenience.WaterPay.WaterPayBean;
import com.bribeza.sinkianglife.Homepage.Convenience.WaterPay.WaterPayDeataBean;
import com.bribeza.sinkianglife.Homepage.Convenience.WaterPay.WaterPayEvent;
import com.bribeza.sinkianglife.My.OwnerInfo.OwnerInfoBean3;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity2;
import com.bribeza.sinkianglife.Utils.PayResult;
import com.bribeza.sinkianglife.Utils.View.GridViewForScrollView;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.aty_electricity_pay)
public class ElectricityPayActivity extends MyActivity2 implements IElectricityPay {
        @ViewInject(R.id.aty_pay_list_pay)
        private GridViewForScrollView list_pay;
        /**
         * Drives the amount grid; taps come back through payCheck because this activity is passed
         * in as the IElectricityPay.
         */
        private ElectricityPayAdapter payAdapter;
        private List<WaterPayDeataBean> payList;
        /**
         * Scratch reference reused for each option built in initView, not a current selection.
         */
        private WaterPayDeataBean mBean;

        @ViewInject(R.id.aty_pay_text_pay_record)
        private TextView text_pay_record;
        @ViewInject(R.id.aty_pay_text_money)
        private TextView text_money;
        @ViewInject(R.id.aty_pay_text_community)
        private TextView text_community;

        /**
         * Parsed with Double, so it must always hold numeric text; starts at 0 and is only raised
         * after a successful payment.
         */
        private String surplus = "0";
        private String community_name = "";
        private String roomid = "";
        /**
         * Set only by ElectricityCardSelectEvent; while empty, paying and the records tab are both
         * refused.
         */
        private String card_id = "";
        private String orderInfo = "";
        /**
         * Written on the payment thread and read in mHandler after message 1, so the handler only
         * runs once it is set.
         */
        private PayResult payResult = null;
        @ViewInject(R.id.aty_pay_text_wait_money)
        private TextView text_wait_money;

        @ViewInject(R.id.aty_pay_text_wait_pay)
        private TextView text_wait_pay;
        @ViewInject(R.id.aty_pay_list_record)
        private RecyclerView list_record;
        private List<PayRecordBean> mList;
        private ElectricityPayRecordAdapter payRecordAdapter;

        /**
         * Amount in whole yuan as a string, for example 50; stays empty until an amount is tapped.
         */
        private  String  money = "";
        @ViewInject(R.id.aty_pay_bottom)
        private RelativeLayout pay_bottom;
        @ViewInject(R.id.aty_pay_text_card)
        private  TextView text_card;

        /**
         * Handles the message sent by the payment thread, so all view updates after paying run on
         * the main thread.
         */
        private Handler mHandler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                if (msg.what == 1) {
                    // The code treats the SDK status 9000 as success; any other status counts as a
                    // failure.
                    if (payResult.getResultStatus().equals("9000")) {
                        T.showShort(ElectricityPayActivity.this, "支付成功");
                        // With surplus 0 and money 50 the sum is 50.0, which is formatted and
                        // shown.
                        text_wait_money.setText(LittleUtils.doubleToString(Double.valueOf(surplus )+ Double.valueOf(money)));
                        // Reads the formatted text back so the next payment adds on top of the
                        // balance now shown.
                        surplus = text_wait_money.getText().toString();
                        getPayRecord();
                        addOtherPay();
                    } else {
                        T.showShort(ElectricityPayActivity.this, "支付失败!");
                    }
                }
            }
        };

        @Override
        public void initView() {
            LittleUtils.setsimpletitlebar2(this, "电费交纳");
            // Nine fixed amounts with ids 1 to 9; payCheck matches on these ids, so they must stay
            // unique.
            payList = new ArrayList<>();
            mBean = new WaterPayDeataBean();
            mBean.setName("10元");
            mBean.setId("1");
            mBean.setMoney("10");
            payList.add(mBean);
            mBean = new WaterPayDeataBean();
            mBean.setName("20元");
            mBean.setId("2");
            mBean.setMoney("20");
            payList.add(mBean);
            mBean = new WaterPayDeataBean();
            mBean.setName("30元");
            mBean.setId("3");
            mBean.setMoney("30");
            payList.add(mBean);
            mBean = new WaterPayDeataBean();
            mBean.setName("50元");
            mBean.setId("4");
            mBean.setMoney("50");
            payList.add(mBean);
            mBean = new WaterPayDeataBean();
            mBean.setName("100元");
            mBean.setId("5");
            mBean.setMoney("100");
            payList.add(mBean);
            mBean = new WaterPayDeataBean();
            mBean.setName("200元");
            mBean.setId("6");
            mBean.setMoney("200");
            payList.add(mBean);
            mBean = new WaterPayDeataBean();
            mBean.setName("300元");
            mBean.setId("7");
            mBean.setMoney("300");
            payList.add(mBean);
            mBean = new WaterPayDeataBean();
            mBean.setName("400元");
            mBean.setId("8");
            mBean.setMoney("400");
            payList.add(mBean);
            mBean = new WaterPayDeataBean();
            mBean.setName("500元");
            mBean.setId("9");
            mBean.setMoney("500");
            payList.add(mBean);
            payAdapter = new ElectricityPayAdapter(this, payList, R.layout.item_electricity_pay, this);
            list_pay.setAdapter(payAdapter);
            mList = new ArrayList<>();
            // The record list starts empty and is filled by PayRecordEvent once a card is chosen.
            payRecordAdapter = new ElectricityPayRecordAdapter(this, mList, R.layout.item_parking_pay_record);
            list_record.setLayoutManager(new LinearLayoutManager(this));
            list_record.setAdapter(payRecordAdapter);
        }

        @Override
        public void initEvent() {

        }

        @Override
        public void initData() {

        }

        @OnClick({R.id.aty_pay_select_community, R.id.aty_pay_post,R.id.aty_pay_pay_record,R.id.aty_pay_wait_pay,R.id.aty_pay_select_card})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.aty_pay_select_community:
                    Intent intent = new Intent(this, SelectCommunityActivity.class);
                    // The household comes back through onActivityResult, which looks only at the
                    // result code.
                    startActivityForResult(intent, 1);
                    break;
                case R.id.aty_pay_post:
                    ownerPay();
                    break;
                // Switches to the amount tab: highlights it, shows the amount grid and pay bar,
                // and hides the records.
                case R.id.aty_pay_wait_pay://待缴费
                    text_wait_pay.setTextColor(getResources().getColor(R.color.theme_color));
                    text_wait_pay.setBackground(getResources().getDrawable(R.drawable.frame_down_forgive));
                    text_pay_record.setTextColor(getResources().getColor(R.color.font_color));
                    text_pay_record.setBackground(getResources().getDrawable(R.drawable.btn_uncheck));
                    list_pay.setVisibility(View.VISIBLE);
                    list_record.setVisibility(View.GONE);
                    pay_bottom.setVisibility(View.VISIBLE);
                    break;
                case R.id.aty_pay_pay_record:
                    // The records depend on a chosen card, so the tab will not switch without one.
                    if(card_id.isEmpty()){
                        T.showShort(this,"请先选择缴费卡");
                        return;
                    }
                    text_wait_pay.setTextColor(getResources().getColor(R.color.font_color));
                    text_wait_pay.setBackground(getResources().getDrawable(R.drawable.btn_uncheck));
                    text_pay_record.setTextColor(getResources().getColor(R.color.theme_color));
                    text_pay_record.setBackground(getResources().getDrawable(R.drawable.frame_down_forgive));
                    list_pay.setVisibility(View.GONE);
                    list_record.setVisibility(View.VISIBLE);
                    pay_bottom.setVisibility(View.GONE);
                    break;
                case R.id.aty_pay_select_card:
                    // The chosen card comes back as an ElectricityCardSelectEvent, not as an
                    // activity result.
                    startActivity(new Intent(this,ElectricityCardActivity.class));
                    break;
            }
        }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 101 carries an owner bean in its intent; other codes leave the
        // household unchanged.
        if(resultCode==101){
            community_name=((OwnerInfoBean3) data.getSerializableExtra("ownerInfoBean3")).getHouseName();
            roomid=String.valueOf(((OwnerInfoBean3) data.getSerializableExtra("ownerInfoBean3")).getHouseId());
            text_community.setText(community_name);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Checks the card, then the amount, then the household, and stops at the first that is missing
     * before any request is sent.
     */
    public  void  ownerPay(){
        if(card_id.isEmpty()){
            T.showShort(this,"请先选择缴费卡");
            return;
        }
        if(money.isEmpty()){
            T.showShort(this,"请选择充值的金额");
            return;
        }
        if(roomid.isEmpty()){
            T.showShort(this,"请选择户主");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "2");
        map.put("money", money);
        // The chosen card id is sent under the key communityid.
        map.put("communityid", card_id);
        map.put("address", community_name);
        new BaseInternet().getData("http://203.0.113.1:18000/API/ownerPay/recharge", map, WaterPayBean.class,new WaterPayEvent() ,true);
    }

        @EventAnnotation
        public void WaterPayEvent(WaterPayEvent<WaterPayBean> event) {
                if(event.getCode()!=200){
                        T.showShort(this, event.getMsg());
                        return;
                }else{
                        // The returned pay id is the order string handed to the SDK.
                        orderInfo=event.getData().getPayid();

                        // payV2 blocks until the Alipay flow finishes, so it runs off the main
                        // thread and reports back through mHandler.
                        Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                        PayTask alipay = new PayTask(ElectricityPayActivity.this);
                                        Map<String, String> result = alipay.payV2(orderInfo, true);
                                        payResult = new PayResult(result);
                                        LsfbLog.e("支付宝:" + result.toString());
                                        mHandler.sendEmptyMessage(1);
                                }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                }
    }


    /**
     * Loads the records for the current card_id; called after a card is chosen and after a
     * successful payment.
     */
    public  void  getPayRecord() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "2");
        map.put("id", card_id);
        new BaseInternet().getData_Get("http://203.0.113.1:18000/API/ownerPay/payrecord", map, PayRecordBean.class, new PayRecordEvent2(), true,false);

    }

    @EventAnnotation
    public void PayRecordEvent(PayRecordEvent2<PayRecordBean> event) {
            // A failed reply still clears the list, so records from an earlier card are not left
            // showing.
            if(event.getCode()!=200){
                    mList.clear();
                    payRecordAdapter.notifyDataSetChanged();
            }else{
                    mList.clear();
                    // The reply holds a single record bean, so the list holds at most one entry.
                    mList.add(event.getData());
                    payRecordAdapter.notifyDataSetChanged();
            }
    }
    /**
     * Sends the paid amount and household id to a second server once payment succeeds; the id,
     * paytype and type fields are fixed at 0.
     */
    public  void   addOtherPay(){
        HashMap<String, String> map = new HashMap<>();

        map.put("hid", roomid);//房间id
        map.put("id", "0");
        map.put("money", money);
        map.put("paytype", "0");
        map.put("type", "0");
        new BaseInternet().getData("http://203.0.113.2:8088/usertemp/addOtherPay", map, String.class, new AddOtherPayEvent2(), true);
    }

    @EventAnnotation
    public void AddOtherPayEvent(AddOtherPayEvent2<String> event) {
        // Only a failure is reported to the user; success changes nothing on screen.
        if(event.getCode()!=200){
            T.showShort(this, event.getMsg());
        }
    }

    /**
     * Single selection: every option is cleared and only the one whose id matches is checked. If
     * no id matches, nothing is checked and money keeps its previous value.
     */
    @Override
        public void payCheck(String id) {
                for (int i = 0; i < payList.size(); i++) {
                        payList.get(i).check = false;
                        if (payList.get(i).getId().equals(id)) {
                                payList.get(i).check = true;
                                // For example, amount 50 is shown as 50.00.
                                text_money.setText(payList.get(i).getMoney()+".00");
                                money=payList.get(i).getMoney();
                        }
                }
                payAdapter.notifyDataSetChanged();
        }

        @EventAnnotation
        public void ElectricityCardSelectEvent(ElectricityCardSelectEvent event) {
                text_card.setText(event.getData().getName());
                card_id = event.getData().getId();
                // surplus is unchanged here; this only shows it in the same formatted form as
                // after a payment.
                text_wait_money.setText(LittleUtils.doubleToString( Double.parseDouble(surplus) ));
                getPayRecord();
        }
}

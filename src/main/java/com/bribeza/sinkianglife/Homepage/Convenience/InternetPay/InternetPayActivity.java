/*
 * Shows a payment screen with a grid of nine fixed amounts, a payment-record tab and a community
 * picker. initView builds the amount list and hands it to InternetPayAdapter, with this activity
 * as the IInternetPay callback. A tap on an item then comes back to payCheck, which moves the
 * check flag onto the entry with that id and redraws the grid. The two tab views swap visibility
 * between the amount grid with its bottom bar and the record list. Choosing a community starts
 * SelectCommunityActivity, and its result fills the community fields and label.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.InternetPay;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bribeza.sinkianglife.Homepage.Convenience.ElectricityPay.ElectricityPayRecordAdapter;
import com.bribeza.sinkianglife.Homepage.Convenience.SelectCommunity.SelectCommunityActivity;
import com.bribeza.sinkianglife.Homepage.Convenience.WaterPay.WaterPayDeataBean;
import com.bribeza.sinkianglife.My.OwnerInfo.OwnerInfoBean3;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity2;
import com.bribeza.sinkianglife.Utils.View.GridViewForScrollView;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.aty_internet_pay)
public class InternetPayActivity extends MyActivity2 implements IInternetPay {


    /**
     * Scratch reference reused for each amount entry while payList is built. After initView it
     * still points at the last, 500, entry.
     */
    private WaterPayDeataBean mBean;

    @ViewInject(R.id.aty_pay_list_pay)
    private GridViewForScrollView list_pay;

    private InternetPayAdapter payAdapter;

    /**
     * Backs the amount grid. payCheck edits the check flags of these entries and then asks
     * payAdapter to redraw.
     */
    private List<WaterPayDeataBean> payList;

    @ViewInject(R.id.aty_pay_list_record)
    private RecyclerView list_record;

    private ElectricityPayRecordAdapter payRecordAdapter;

    private List<WaterPayDeataBean> recordList;

    /**
     * Both stay empty until a picker result with code 101 arrives in onActivityResult.
     */
    private String community_name = "";
    private String community_id = "";


    @ViewInject(R.id.aty_pay_text_community)
    private TextView text_community;

    @ViewInject(R.id.aty_pay_text_money)
    private TextView text_money;

    @ViewInject(R.id.aty_pay_text_wait_money)
    private TextView text_wait_money;

    @ViewInject(R.id.aty_pay_text_pay_record)
    private TextView text_pay_record;

    @ViewInject(R.id.aty_pay_text_wait_pay)
    private TextView text_wait_pay;

    @ViewInject(R.id.aty_pay_bottom)
    private RelativeLayout pay_bottom;

    @Override
    public void initView() {
        LittleUtils.setsimpletitlebar2(this, "宽带缴费");

        // Nine fixed amounts. Each id is a distinct string from "1" to "9", which payCheck
        // compares against; money holds the amount as a string, and name is the label the adapter
        // shows.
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


        // Passing this activity as the IInternetPay argument is what routes item taps to payCheck
        // below.
        payAdapter = new InternetPayAdapter(this, payList, R.layout.item_electricity_pay, this);
        list_pay.setAdapter(payAdapter);


        recordList = new ArrayList<>();
        // Builds nine record entries, with i running from 1 to 9, and sets only the name on each.
        for (int i = 1; i < 10; i++) {
            WaterPayDeataBean mBean = new WaterPayDeataBean();
            mBean.setName("2018年" + i + "月  11:00");

            recordList.add(mBean);
        }


    }


    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }


    @OnClick({R.id.aty_pay_select_community, R.id.aty_pay_wait_pay, R.id.aty_pay_pay_record, R.id.aty_pay_img_all, R.id.aty_pay_post})
    public void onClick(View v) {
        // Each tab case restyles both tab labels so only the chosen one is highlighted. It then
        // shows either the amount grid with its bottom bar or the record list, never both.
        switch (v.getId()) {
            case R.id.aty_pay_pay_record://缴费记录
                text_wait_pay.setTextColor(getResources().getColor(R.color.font_color));
                text_wait_pay.setBackground(getResources().getDrawable(R.drawable.btn_uncheck));
                text_pay_record.setTextColor(getResources().getColor(R.color.theme_color));
                text_pay_record.setBackground(getResources().getDrawable(R.drawable.frame_down_forgive));

                list_pay.setVisibility(View.GONE);
                list_record.setVisibility(View.VISIBLE);
                pay_bottom.setVisibility(View.GONE);

                break;
            case R.id.aty_pay_wait_pay://账户缴费
                text_wait_pay.setTextColor(getResources().getColor(R.color.theme_color));
                text_wait_pay.setBackground(getResources().getDrawable(R.drawable.frame_down_forgive));
                text_pay_record.setTextColor(getResources().getColor(R.color.font_color));
                text_pay_record.setBackground(getResources().getDrawable(R.drawable.btn_uncheck));

                list_pay.setVisibility(View.VISIBLE);
                list_record.setVisibility(View.GONE);
                pay_bottom.setVisibility(View.VISIBLE);
                break;
            case R.id.aty_pay_select_community:
                Intent intent = new Intent(this, SelectCommunityActivity.class);
                // Request code 1 is sent, but onActivityResult below branches on the result code
                // only.
                startActivityForResult(intent, 1);
                break;

        }
    }

    @Override
    public void payCheck(String id) {
        // Clears every entry's flag and sets it on each entry whose id equals the argument, so an
        // unmatched id leaves nothing checked. Example: payCheck("3") leaves only the 30 entry
        // selected.
        for (int i = 0; i < payList.size(); i++) {
            payList.get(i).check = false;

            if (payList.get(i).getId().equals(id)) {
                payList.get(i).check = true;
            }
        }

        payAdapter.notifyDataSetChanged();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any result code 101 is taken as a picked community. The ownerInfoBean3 extra gives the
        // house id, stored as a string, and the house name, which is also shown in text_community.
        if (resultCode == 101) {
            community_id = String.valueOf(((OwnerInfoBean3) data.getSerializableExtra("ownerInfoBean3")).getHouseId());
            community_name = ((OwnerInfoBean3) data.getSerializableExtra("ownerInfoBean3")).getHouseName();
            text_community.setText(community_name);

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

}

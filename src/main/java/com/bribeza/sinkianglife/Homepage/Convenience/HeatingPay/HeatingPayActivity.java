/*
 * Heating fee payment screen built on the property payment layout. Two tabs switch between a
 * pending bill list with its bottom pay bar and a payment record list; each list is a RecyclerView
 * over PropertyPayBean rows. Choosing a community opens SelectCommunityActivity for a result, and
 * the owner entry it returns supplies the community id and name. The activity passes itself to
 * both adapters as their IHeatingPay callback.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.HeatingPay;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bribeza.sinkianglife.Homepage.Convenience.PropertyPay.PropertyPayBean;
import com.bribeza.sinkianglife.Homepage.Convenience.SelectCommunity.SelectCommunityActivity;
import com.bribeza.sinkianglife.My.OwnerInfo.OwnerInfoBean3;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity2;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.aty_property_pay)
public class HeatingPayActivity extends MyActivity2 implements IHeatingPay {
    @ViewInject(R.id.aty_pay_bottom)
    private RelativeLayout pay_bottom;
    @ViewInject(R.id.aty_pay_list_pay)
    private RecyclerView list_pay;
    @ViewInject(R.id.aty_pay_list_record)
    private RecyclerView list_record;
    @ViewInject(R.id.aty_pay_img_all)
    private ImageView img_all;
    @ViewInject(R.id.aty_pay_text_money)
    private TextView text_money;
    @ViewInject(R.id.aty_pay_text_community)
    private TextView text_community;
    @ViewInject(R.id.aty_pay_text_wait_pay)
    private TextView text_wait_pay;
    @ViewInject(R.id.aty_pay_text_pay_record)
    private TextView text_pay_record;
    @ViewInject(R.id.aty_pay_text_wait_money)
    private TextView text_wait_money;

    /**
     * Each list is created in initView and the same instance is handed to its adapter.
     */
    private HeatingPayAdapter payAdapter;
    private List<PropertyPayBean> payList;
    private HeatingPayRecordAdapter payRecordAdapter;
    private List<PropertyPayBean> recordList;

    /**
     * Both stay empty until a community is returned; community_id holds the house id as text.
     */
    private String community_name = "", community_id = "";
    @Override
    public void initView() {
        LittleUtils.setsimpletitlebar2(HeatingPayActivity.this,"暖气费缴纳");

        payList = new ArrayList<PropertyPayBean>();
        // The activity itself is passed as the IHeatingPay callback, and the record adapter below
        // receives it in the same way.
        payAdapter = new HeatingPayAdapter(HeatingPayActivity.this,payList,R.layout.item_property_pay,this);
        list_pay.setLayoutManager(new LinearLayoutManager(HeatingPayActivity.this));
        list_pay.setAdapter(payAdapter);

        recordList = new ArrayList<PropertyPayBean>();
        payRecordAdapter = new HeatingPayRecordAdapter(HeatingPayActivity.this,recordList,R.layout.item_heating_pay_record,this);
        list_record.setLayoutManager(new LinearLayoutManager(HeatingPayActivity.this));
        list_record.setAdapter(payRecordAdapter);
    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.aty_pay_select_community,R.id.aty_pay_wait_pay,R.id.aty_pay_pay_record,R.id.aty_pay_img_all,
            R.id.aty_pay_text_go_pay})
    public void onClick(View view){
        // The two tab cases mirror each other. The chosen label gets theme_color and
        // frame_down_forgive, and the other label gets font_color and btn_uncheck.
        switch (view.getId()){
            case R.id.aty_pay_select_community:
                Intent intent_community = new Intent(HeatingPayActivity.this, SelectCommunityActivity.class);
                // Request code 1 is sent, but onActivityResult checks only the result code.
                startActivityForResult(intent_community, 1);
                break;
            case R.id.aty_pay_wait_pay:
                text_wait_pay.setTextColor(getResources().getColor(R.color.theme_color));
                text_wait_pay.setBackground(getResources().getDrawable(R.drawable.frame_down_forgive));
                text_pay_record.setTextColor(getResources().getColor(R.color.font_color));
                text_pay_record.setBackground(getResources().getDrawable(R.drawable.btn_uncheck));
                ((View) list_pay.getParent()).setVisibility(View.VISIBLE);
                ((View) list_record.getParent()).setVisibility(View.GONE);
                // The parent of each RecyclerView is toggled, so its whole container is shown or
                // hidden. The pay bar is visible only on the pending tab.
                pay_bottom.setVisibility(View.VISIBLE);
                break;
            case R.id.aty_pay_pay_record:
                text_wait_pay.setTextColor(getResources().getColor(R.color.font_color));
                text_wait_pay.setBackground(getResources().getDrawable(R.drawable.btn_uncheck));
                text_pay_record.setTextColor(getResources().getColor(R.color.theme_color));
                text_pay_record.setBackground(getResources().getDrawable(R.drawable.frame_down_forgive));
                ((View) list_pay.getParent()).setVisibility(View.GONE);
                ((View) list_record.getParent()).setVisibility(View.VISIBLE);
                pay_bottom.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void payCheck(String pay_id){
        //pay_id//缴费id

    }

    @Override
    public void recordCheck(String id) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 101 counts as a picked community: the owner entry's house.
        if (resultCode == 101) {
            // With result 101, data must carry an OwnerInfoBean3 under ownerInfoBean3, which is
            // read once for each field. String.valueOf turns the house id into text.
            community_id = String.valueOf(((OwnerInfoBean3) data.getSerializableExtra("ownerInfoBean3")).getHouseId());
            community_name = ((OwnerInfoBean3) data.getSerializableExtra("ownerInfoBean3")).getHouseName();
            text_community.setText(community_name);
        }
        // super is called on every result, including results other than 101.
        super.onActivityResult(requestCode, resultCode, data);
    }
}

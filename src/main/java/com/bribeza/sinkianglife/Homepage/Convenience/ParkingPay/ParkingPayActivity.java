/*
 * Parking-fee screen with two tabs, pending payments and payment records, each a vertical
 * RecyclerView over a PropertyPayBean list, plus a community picker. initView builds both adapters
 * over new empty lists and hands this activity to the pending adapter as its IParkingPay callback.
 * onClick switches the tab styling and which list is visible, or opens SelectCommunityActivity for
 * a result. onActivityResult takes the chosen owner entry from the returned intent, keeps its
 * house id and name as the community, and shows the name.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.ParkingPay;

import android.content.Intent;
import android.view.View;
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

/**
 * 描述：停车缴纳
 */
@ContentView(R.layout.aty_parking_pay)
public class ParkingPayActivity extends MyActivity2 implements IParkingPay{

    @ViewInject(R.id.aty_pay_text_community)//选择小区
    private TextView text_community;
    @ViewInject(R.id.aty_pay_text_wait_pay)//待缴费
    private TextView text_wait_pay;
    @ViewInject(R.id.aty_pay_text_pay_record)//缴费记录
    private TextView text_pay_record;
    @ViewInject(R.id.aty_pay_list_pay)//缴费列表
    private RecyclerView list_pay;
    @ViewInject(R.id.aty_pay_list_record)//缴费记录列表
    private RecyclerView list_record;
    @ViewInject(R.id.aty_pay_bottom)//底部栏
    private RelativeLayout pay_bottom;
    @ViewInject(R.id.aty_pay_text_license)//车牌
    private TextView text_license;
    @ViewInject(R.id.aty_pay_text_surplus_days)
    private TextView text_surplus_days;
    @ViewInject(R.id.aty_pay_text_money)
    private TextView text_money;
    
    private ParkingPayRecordAdapter payRecordAdapter;
    private ParkingPayAdapter payAdapter;
    private List<PropertyPayBean> payList;
    private List<PropertyPayBean> recordList;

    /**
     * Both stay empty until a result with code 101 arrives; community_id holds the house id
     * converted to a string.
     */
    private String community_name = "";
    private String community_id = "";

    @Override
    public void initView() {
        LittleUtils.setsimpletitlebar2(this, "停车缴纳");

        //待缴费
        payList = new ArrayList<>();// 数据源
        // The activity is passed twice: once as the Context and once as the IParkingPay callback.
        payAdapter = new ParkingPayAdapter(this, payList, R.layout.item_parking_pay, this);// 设置适配器
        list_pay.setLayoutManager(new LinearLayoutManager(this));// 纵向列表排列
        list_pay.setAdapter(payAdapter);

        //缴费记录
        recordList = new ArrayList<>();// 数据源
        payRecordAdapter = new ParkingPayRecordAdapter(this, recordList, R.layout.item_parking_pay_record);// 设置适配器
        list_record.setLayoutManager(new LinearLayoutManager(this));// 纵向列表排列
        list_record.setAdapter(payRecordAdapter);
    }

    @Override
    public void initEvent() {

    }

    /**
     * Five clickable ids share this handler; only the first three cases change anything.
     */
    @OnClick({R.id.aty_pay_select_community,R.id.aty_pay_wait_pay,R.id.aty_pay_pay_record,R.id.aty_pay_pay_organizational,R.id.aty_pay_pay_individual})
    public void onClick(View view) {
        switch (view.getId()) {
            //切换小区
            case R.id.aty_pay_select_community:
                Intent intent = new Intent(this, SelectCommunityActivity.class);
                // Request code 1; onActivityResult matches on result code 101 only.
                this.startActivityForResult(intent,1);
                break;
            // The two tab cases mirror each other: the chosen tab gets theme_color text and the
            // frame_down_forgive background, and the other gets font_color and btn_uncheck. A
            // change to one must be made to both.
            case R.id.aty_pay_wait_pay:
                //修改字体，背景色
                text_wait_pay.setTextColor(getResources().getColor(R.color.theme_color));
                text_wait_pay.setBackground(getResources().getDrawable(R.drawable.frame_down_forgive));
                text_pay_record.setTextColor(getResources().getColor(R.color.font_color));
                text_pay_record.setBackground(getResources().getDrawable(R.drawable.btn_uncheck));
                //显示待缴费
                list_pay.setVisibility(View.VISIBLE);
                list_record.setVisibility(View.GONE);
                // The bottom bar is visible only while the pending tab is shown; the record tab
                // hides it.
                pay_bottom.setVisibility(View.VISIBLE);
                break;
            case R.id.aty_pay_pay_record:
                //修改字体，背景色
                text_wait_pay.setTextColor(getResources().getColor(R.color.font_color));
                text_wait_pay.setBackground(getResources().getDrawable(R.drawable.btn_uncheck));
                text_pay_record.setTextColor(getResources().getColor(R.color.theme_color));
                text_pay_record.setBackground(getResources().getDrawable(R.drawable.frame_down_forgive));
                //显示缴费记录
                list_pay.setVisibility(View.GONE);
                list_record.setVisibility(View.VISIBLE);
                pay_bottom.setVisibility(View.GONE);
                break;
            case R.id.aty_pay_pay_organizational:
                break;
            case R.id.aty_pay_pay_individual:
                break;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void payCheck(String id) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 101 is the result code expected back from SelectCommunityActivity, with the owner entry
        // in "ownerInfoBean3". Any started activity returning 101 lands here, because
        // requestCode is not checked.
        if(resultCode==101){
            // data must be non-null and carry an OwnerInfoBean3 under "ownerInfoBean3", or the
            // cast or getter call fails. The extra is fetched separately for each field.
            community_id= String.valueOf(((OwnerInfoBean3) data.getSerializableExtra("ownerInfoBean3")).getHouseId());//小区id
            community_name=((OwnerInfoBean3) data.getSerializableExtra("ownerInfoBean3")).getHouseName();
            text_community.setText(community_name);
        }
        // Called for every result, after the community handling.
        super.onActivityResult(requestCode, resultCode, data);
    }
}

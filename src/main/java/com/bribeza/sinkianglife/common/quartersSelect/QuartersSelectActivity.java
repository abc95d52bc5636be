/*
 * Activity that builds an address step by step: first a community, then a building and unit, then
 * a house number. It returns the address to the caller as a QuarterSelectBean with result code
 * 201. Taps on the three rows open picker screens, and each pick comes back through an
 * @EventAnnotation handler. Each handler fills its fields and clears every later step, so a stale
 * building or house cannot outlive a new choice. Building and house lists are stored on
 * MyApplication as shared state. A dialog, reachable only when orderType is -1, returns typed text
 * instead of picked items.
 */
package com.bribeza.sinkianglife.common.quartersSelect;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyBiotope.ApplyBiotopeBean2;
import com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyRoom.ApplyRoomActivity2;
import com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyRoom.RoomSelectEvent2;
import com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyTower.ApplyTowerActivity2;
import com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyTower.TowerSelectEvent2;
import com.bribeza.sinkianglife.MyApplication;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.DensityUtils;
import com.zendatra.lsfbbasetemplate.utils.T;
import com.zendatra.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_quarters_select)
public class QuartersSelectActivity extends MyActivity {
    @ViewInject(R.id.ll_quarter)
    LinearLayout ll_quarter;
    @ViewInject(R.id.ll_building)
    LinearLayout ll_building;
    @ViewInject(R.id.ll_unit)
    LinearLayout ll_unit;
    @ViewInject(R.id.ll_house_number)
    LinearLayout ll_house_number;
    @ViewInject(R.id.bt_other_quarter)
    Button bt_other_quarter;
    @ViewInject(R.id.text_quarter)
    TextView tv_quarter;
    @ViewInject(R.id.text_building)
    TextView tv_building;
    @ViewInject(R.id.text_unit)
    TextView tv_unit;
    @ViewInject(R.id.text_house_number)
    TextView tv_house_number;

    /**
     * Rebuilt on each community event and then stored on MyApplication.
     */
    private ArrayList<ApplyBiotopeBean2.BuildingListBean> buildingListBean;
    List<ApplyBiotopeBean2.HouseListBean> houseListBeanList;
    private MyApplication mApplication;
    /**
     * Current selection. The confirm button requires communityName, floor and houseNumber to be
     * non-empty; unit and both ids are passed along as they are.
     */
    private Integer communityId ;
    private String communityName;
    private String floor;
    private String unit;
    private Integer unitId;
    private String houseNumber;

    /**
     * The caller's previous selection. Its fields are copied in only when its community name is
     * non-empty.
     */
    private QuarterSelectBean quarterSelectBean;

    private QuarterOtherSelectDialog quarterOtherSelectDialog;


    @Override
    public void initView() {

        mApplication = (MyApplication) getApplication();

        // The caller must supply this extra, because its community name is read below without a
        // null check.
        quarterSelectBean = (QuarterSelectBean) getIntent().getSerializableExtra("quarterSelectBean");

        // Defaults to 1 when absent, so the other-community button stays hidden unless the caller
        // passes exactly -1.
        int orderType = getIntent().getIntExtra("orderType", 1) ;

        // orderType 为 -1 时显示其他小区地址
        bt_other_quarter.setVisibility(orderType == -1 ? View.VISIBLE : View.GONE);
        LsfbTitleBar titleBar = LittleUtils.setsimpletitlebar(this, "小区选择");
        TextView tv_title_bar_right = LittleUtils.rightbtn(this,"确定");
        tv_title_bar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in picking order, so the toast names the first missing step. Unit is
                // never checked.
                if (TextUtils.isEmpty(communityName)){
                    T.showShort(getBaseContext(),"请选择小区");
                    return;
                }
                if (TextUtils.isEmpty(floor)){
                    T.showShort(getBaseContext(),"请选择楼栋");
                    return;
                }
                if (TextUtils.isEmpty(houseNumber)){
                    T.showShort(getBaseContext(),"请选择房屋号");
                    return;
                }
                Intent intent = new Intent();
                // A fresh bean is built from the current fields rather than reusing the incoming
                // one, so the caller receives the changes made on this screen.
                QuarterSelectBean quarterSelectBean = new QuarterSelectBean();
                quarterSelectBean.setCommunityId(communityId);
                quarterSelectBean.setCommunityName(communityName);
                quarterSelectBean.setFloor(floor);
                quarterSelectBean.setUnit(unit);
                quarterSelectBean.setUnitId(unitId);
                quarterSelectBean.setHouseNumber(houseNumber);
                intent.putExtra("quarterSelectBean",quarterSelectBean);
                // The dialog path uses the same result code 201, so the caller receives both kinds
                // of address the same way.
                setResult(201,intent);
                finish();
            }
        });
        titleBar.setRightView(tv_title_bar_right,0,0,DensityUtils.dp2px(this,10),0);



        // 小区信息赋值
        if (!TextUtils.isEmpty(quarterSelectBean.getCommunityName())){
            // Restoring the earlier choice means confirming at once returns it unchanged.
            communityId = quarterSelectBean.getCommunityId();
            communityName = quarterSelectBean.getCommunityName();
            floor = quarterSelectBean.getFloor();
            unit = quarterSelectBean.getUnit();
            unitId = quarterSelectBean.getUnitId();
            houseNumber = quarterSelectBean.getHouseNumber();
            tv_quarter.setText(communityName);
            // Floor and unit are joined with no separator; for example, floor "A" and unit "2"
            // show as "A2".
            tv_building.setText(floor+""+unit);
            tv_house_number.setText(houseNumber);
        }

        // 其他小区地址
        quarterOtherSelectDialog = new QuarterOtherSelectDialog(QuartersSelectActivity.this, new  QuarterOtherSelectDialog.Submit() {
            @Override
            public void response(String quarters, String building, String number) {
                Intent intent = new Intent();
                // Typed addresses set neither communityId nor unitId, and they carry an empty
                // unit.
                QuarterSelectBean quarterSelectBean = new QuarterSelectBean();
                quarterSelectBean.setCommunityName(quarters);
                quarterSelectBean.setFloor(building);
                quarterSelectBean.setUnit("");
                quarterSelectBean.setHouseNumber(number);
                intent.putExtra("quarterSelectBean",quarterSelectBean);
                setResult(201,intent);
                // Dismissed before finish so the dialog window is closed before its activity goes
                // away.
                quarterOtherSelectDialog.dismiss();
                finish();
            }
        });
        // Back or an outside tap closes the dialog without setting any result.
        quarterOtherSelectDialog.setCancelable(true);
        quarterOtherSelectDialog.setCanceledOnTouchOutside(true);



    }


    @Override
    public void initEvent() {
        bt_other_quarter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quarterOtherSelectDialog.show();
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * 单击绑定的点击事件监听函数
     */
    @OnClick({R.id.ll_quarter, R.id.ll_building, R.id.ll_house_number})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_quarter:
                startActivity(new Intent(QuartersSelectActivity.this, com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyBiotope.ApplyBiotopeActivity2.class));
                break;
            // Each later row refuses to open until the earlier step is picked. The tower screen is
            // therefore reached only after a community, and the room screen only after a building.
            case R.id.ll_building:
                if (TextUtils.isEmpty(communityName)){
                    T.showShort(QuartersSelectActivity.this,"请先选择小区");
                    return;
                }
                startActivity(new Intent(QuartersSelectActivity.this, ApplyTowerActivity2.class));
                break;
            case R.id.ll_house_number:
                if (TextUtils.isEmpty(floor)){
                    T.showShort(QuartersSelectActivity.this,"请先选择楼栋");
                    return;
                }
                startActivity(new Intent(QuartersSelectActivity.this, ApplyRoomActivity2.class));
                break;
            default:
                break;
        }
    }


    @EventAnnotation
    public void BiotopeSelectEvent(ApplyBiotopeBean2 event) {
        // 添加小区对应楼栋
        buildingListBean = new ArrayList<>();
        buildingListBean.clear();
        Log.e("小区选择回调",String.valueOf(event.getBuildingList()));
        // A null or empty building list leaves the new list empty. It is still stored, so the
        // previous community's buildings do not linger.
        if (event.getBuildingList() != null && event.getBuildingList().size() != 0) {
            buildingListBean.addAll(event.getBuildingList());
        }
        mApplication.setBuildingListBean(buildingListBean);
        // 小区名称赋值
        communityName = event.getName();
        communityId = event.getId();
        tv_quarter.setText(event.getName());

        // A new community voids the building and house picks. floor becomes "" and houseNumber
        // null, and TextUtils.isEmpty treats both as missing, so confirm is blocked again.
        tv_building.setText("请选择");
        floor = "";
        unit = "";
        unitId = null ;

        tv_house_number.setText("请选择");
        houseNumber = null;
    }

    @EventAnnotation
    public void TowerSelectEvent(TowerSelectEvent2 event) {
        // The label joins the building name and unit number. Only the house pick is cleared, since
        // the community is unchanged.
        tv_building.setText(event.getData().getName()+event.getData().getUnitNumber());
        floor = event.getData().getName();
        unit = event.getData().getUnitNumber();
        unitId = event.getData().getId();
        mApplication = (MyApplication) getApplication();
        // 添加楼栋对应房间号
        mApplication.setHouseListBean(event.getData().getHouseList());
        tv_house_number.setText("请选择");
        houseNumber = null;
    }

    @EventAnnotation
    public void RoomSelectEvent(RoomSelectEvent2 event) {

        // String.valueOf turns the house number into text for both the label and the field, so the
        // two always match.
        tv_house_number.setText(String.valueOf(event.getData().getHouseNumber()));
        houseNumber = String.valueOf(event.getData().getHouseNumber());
    }

}

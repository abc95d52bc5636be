/*
 * Collects a cascading house choice (biotope, tower, floor, room), a user type and agreement
 * consent, then submits an owner-binding request for the chosen room. Choices arrive two ways: as
 * picker results through onActivityResult, keyed by result codes 201 to 203, and through the
 * annotated event handlers. Both paths store ids as strings and reset every level below the one
 * just chosen. Each picker opens only once the level above it has an id. Submission needs a room
 * id and consent, and on success it records in shared preferences and in a static flag that the
 * user now has an owner record.
 */
package com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyBiotope.ApplyBiotopeActivity;
import com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyBiotope.ApplyBiotopeBean2;
import com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyBiotope.ApplyBiotopeResponse;
import com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyFloor.ApplyFloorActivity;
import com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyFloor.FloorSelectEvent;
import com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyRoom.ApplyRoomActivity;
import com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyRoom.ApplyRoomResponse;
import com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyRoom.RoomSelectEvent2;
import com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyTower.ApplyTowerActivity;
import com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyTower.ApplyTowerResponse;
import com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyTower.TowerSelectEvent2;
import com.bribeza.sinkianglife.MyApplication;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.BlankNewActivity;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.bribeza.sinkianglife.retrofitHttp.SpUtil;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.LsfbAppManager;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.SPUtils;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.aty_owner_apply)
public class OwnerApplyActivity extends MyActivity {


    @ViewInject(R.id.aty_apply_et_name)      private EditText et_name;
    @ViewInject(R.id.aty_apply_et_phone)     private EditText et_phone;
    @ViewInject(R.id.aty_apply_et_idcard)    private EditText et_idcard;
    @ViewInject(R.id.aty_apply_text_biotope) private TextView  text_biotope;
    @ViewInject(R.id.aty_apply_text_tower)   private TextView  text_tower;
    @ViewInject(R.id.aty_apply_text_floor)   private TextView  text_floor;
    @ViewInject(R.id.aty_apply_text_room)    private TextView  text_room;
    @ViewInject(R.id.aty_apply_img_agreement)    private ImageView  img_agreement;
    @ViewInject(R.id.aty_apply_img_owner)    private ImageView  img_owner;
    @ViewInject(R.id.aty_apply_img_family_members)    private ImageView  img_family_members;
    @ViewInject(R.id.aty_apply_img_lessee)    private ImageView  img_lessee;

    List<ApplyBiotopeBean2.HouseListBean> houseListBeanList;
    /**
     * Rebuilt from scratch on every biotope event and then handed to the application object.
     */
    private ArrayList<ApplyBiotopeBean2.BuildingListBean> buildingListBean;
    private MyApplication mApplication;

    /**
     * An empty string means that level is not chosen yet; the pickers and the submit check test
     * for emptiness, so every reset must go back to "" and never to null.
     */
    private  String biotope_id = "";
    private  String tower_id = "";
    /**
     * Floor count of the chosen tower, passed to the floor picker. It is set only by
     * TowerSelectEvent and reset to 0 when the biotope changes; the 202 result path leaves it
     * unchanged.
     */
    private  int tower_num = 0;
    private  String floor_id = "";
    private  String room_id = "";
    /**
     * Toggled by the agreement image, and ownerUpply refuses to submit while it is false.
     */
    private  boolean is_agreement = false;
    private  int type = 1;//1业主 2家属 3租户

    /**
     * Created on the first submit, then reused for later submits; it cannot be cancelled, so the
     * screen stays blocked until the response arrives.
     */
    private ProgressDialog progressDialog;

    @Override
    public void initView() {
        // Kept so the selection event handlers can store the building and house lists on the
        // application.
        mApplication = (MyApplication) getApplication();
        LittleUtils.setsimpletitlebar(this, "添加业主");
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    /**
     * Every click first hides the soft keyboard for all three text fields and then dispatches on
     * the view id, so a picker or a toast never opens under the keyboard.
     */
    @OnClick({R.id.aty_apply_biotope,R.id.aty_apply_tower,R.id.aty_apply_floor,R.id.aty_apply_room
            ,R.id.aty_apply_et_post,R.id.aty_apply_img_agreement,R.id.aty_apply_text_agreement
                ,R.id.aty_apply_owner,R.id.aty_apply_family_members,R.id.aty_apply_lessee})
    public void onClick(View view) {
        /**
         * 隐藏软键盘
         */
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow( et_name.getWindowToken(), 0);
            imm.hideSoftInputFromWindow( et_phone.getWindowToken(), 0);
            imm.hideSoftInputFromWindow( et_idcard.getWindowToken(), 0);
        }
        switch (view.getId()) {
            case R.id.aty_apply_biotope:{
                // onActivityResult ignores this request code and dispatches on the result code the
                // picker sets.
                startActivityForResult(new Intent(this,ApplyBiotopeActivity.class),101);
            }
            break;
            case R.id.aty_apply_tower:{
                if (!biotope_id.isEmpty()){
                    // The tower picker receives the chosen biotope id under the extra "id".
                    startActivityForResult(new Intent(this,ApplyTowerActivity.class).putExtra("id",biotope_id),102);
                }else {
                    T.showShort(this,"请先选择小区");
                }
            }
            break;
            case R.id.aty_apply_floor:{
                if (!tower_id.isEmpty()){
                    // Started without a result, so the floor choice comes back only through
                    // FloorSelectEvent.
                    startActivity(new Intent(this,ApplyFloorActivity.class).putExtra("tower_num",tower_num));
                }else {
                    T.showShort(this,"请先选择楼宇");
                }
            }
            break;
            case R.id.aty_apply_room:{
                // Gated on the tower, not the floor, and the tower id is passed as "id". A room
                // can therefore be chosen while the floor still reads "请选择".
                if (!tower_id.isEmpty()){
                    startActivityForResult(new Intent(this,ApplyRoomActivity.class).putExtra("id",tower_id),103);
                }else {
                    T.showShort(this,"请先选择楼宇");
                }
            }
            break;
            case R.id.aty_apply_et_post:{
                ownerUpply();
            }
            break;
            case R.id.aty_apply_text_agreement:{
                // The terms page is opened with id 3 and a title extra.
                startActivity(new Intent(this, BlankNewActivity.class).putExtra("id",3).putExtra("title","用户使用条款"));
            }
            break;
            case R.id.aty_apply_img_agreement:{
                // Flips consent: the image shows the state that the flag holds after the click.
                if (is_agreement){
                    img_agreement.setImageResource(R.mipmap.img_check);
                    is_agreement = false;
                }else {
                    img_agreement.setImageResource(R.mipmap.img_checked);
                    is_agreement = true;
                }
            }
            break;

            // The three role options behave as a radio group. Exactly one shows the checked
            // background, and type follows it: this case gives 1, the next two give 2 and 3.
            case R.id.aty_apply_owner:{
                img_owner.setBackgroundResource(R.mipmap.img_checked);
                img_family_members.setBackgroundResource(R.mipmap.img_check);
                img_lessee.setBackgroundResource(R.mipmap.img_check);
                type = 1;
            }
            break;

            case R.id.aty_apply_family_members:{
                img_owner.setBackgroundResource(R.mipmap.img_check);
                img_family_members.setBackgroundResource(R.mipmap.img_checked);
                img_lessee.setBackgroundResource(R.mipmap.img_check);
                type = 2;
            }
            break;

            case R.id.aty_apply_lessee:{
                img_owner.setBackgroundResource(R.mipmap.img_check);
                img_family_members.setBackgroundResource(R.mipmap.img_check);
                img_lessee.setBackgroundResource(R.mipmap.img_checked);
                type = 3;
            }
            break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Dispatches on resultCode rather than requestCode. 201 is a biotope result, 202 a tower
     * result and 203 a room result; any other code changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 201) {
            ApplyBiotopeResponse applyBiotopeResponse = new ApplyBiotopeResponse();
            // The placeholder instance is replaced right away by the serialized object the picker
            // put in the extras.
            applyBiotopeResponse = (ApplyBiotopeResponse) data.getSerializableExtra("applyBiotopeResponse");
            biotope_id = String.valueOf(applyBiotopeResponse.getId());
            text_biotope.setText(applyBiotopeResponse.getName());
            text_biotope.setTextColor(this.getResources().getColor(R.color.font_color));
            // A new biotope invalidates tower, floor and room, so their ids are cleared and their
            // labels go back to the placeholder. A stale room can then not be submitted for the
            // new biotope.
            text_tower.setText("请选择");
            tower_id = "";
            tower_num = 0;
            text_floor.setText("请选择");
            floor_id = "";
            text_room.setText("请选择");
            room_id = "";
        }
        if (resultCode == 202) {
            ApplyTowerResponse applyTowerResponse = new ApplyTowerResponse();
            applyTowerResponse = (ApplyTowerResponse) data.getSerializableExtra("applyTowerResponse");
            tower_id = String.valueOf(applyTowerResponse.getId());
            // The label joins building and unit, for example building 3 and unit 2 give "3栋2单元".
            // Floor and room are cleared below it.
            text_tower.setText(applyTowerResponse.getBuilding()+"栋"+applyTowerResponse.getUnit()+"单元");
            text_tower.setTextColor(this.getResources().getColor(R.color.font_color));
            text_floor.setText("请选择");
            floor_id = "";
            text_room.setText("请选择");
            room_id = "";
        }
        if (resultCode == 203) {
            ApplyRoomResponse applyRoomResponse = new ApplyRoomResponse();
            applyRoomResponse = (ApplyRoomResponse) data.getSerializableExtra("applyRoomResponse");
            // A room is the lowest level, so nothing further is reset.
            room_id = String.valueOf(applyRoomResponse.getId());
            text_room.setText(applyRoomResponse.getName());
            text_room.setTextColor(this.getResources().getColor(R.color.font_color));
        }
    }

    /**
     * 申请业主
     */
    public void ownerUpply(){
        // Checking only room_id is enough. Every biotope or tower change clears it, so a non-empty
        // value was picked after the current upper levels were set.
        if (room_id.isEmpty()){
            T.showShort(this,"请选择房号");
            return;
        }
        if (!is_agreement){
            T.showShort(this,"请先查看并同意《协议》");
            return;
        }

        saveOwner();

    }

    //保存业主
    private void saveOwner() {
        // The request body holds houseId (the room id string), the phone read from SpUtil under
        // "phone" (empty if absent) and userType (1 to 3).
        Map<String, Object> map = new HashMap<>();
        //房间id
        map.put("houseId",room_id);
        //手机号码
        map.put("phone",SpUtil.get(OwnerApplyActivity.this,"phone",""));
        map.put("userType",type);
        // The dialog is created once on the first submit and reused after that.
        if(progressDialog==null){
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("请稍后");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
        // The dialog is dismissed first inside the subscriber, whatever status the response
        // carries.
        ApiUtil.getService(5)
                .saveOwner(map)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    progressDialog.dismiss();
                    // A status of 0 means success; any other status shows the server's
                    // description.
                    if (response != null && response.getStatus() ==0){
                        T.showShort(OwnerApplyActivity.this,"业主添加成功");
                        // The preference and the static LittleUtils flag are both set, so code
                        // reading either one sees that an owner record exists.
                        SPUtils.put(this,"ishave_owner",true);
                        LittleUtils.ishave_owner = true;
                        LsfbAppManager.getAppManager().finishActivity();

                    }else {
                        T.showShort(OwnerApplyActivity.this,response.getDesc());
                    }

                });
    }

    /**
     * The event route to the same outcome: code 200 counts as success and has the same side
     * effects as a successful saveOwner. Any other code shows the event's message.
     */
    @EventAnnotation
    public void OwnerApplyEvent(OwnerApplyEvent<String> event) {
        if (event.getCode()!=200){
            T.showShort(this, event.getMsg());
        }else {
            T.showShort(this, "业主添加成功");
            SPUtils.put(this,"ishave_owner",true);
            LittleUtils.ishave_owner = true;
            LsfbAppManager.getAppManager().finishActivity();
        }
    }

    /**
     * 选择小区 接收返回数据
     */
    @EventAnnotation
    public void BiotopeSelectEvent(ApplyBiotopeBean2 event) {
        // A new list per event means the application receives only this biotope's buildings; a
        // null or empty building list stores an empty list.
        buildingListBean = new ArrayList<>();
        buildingListBean.clear();
        Log.e("小区选择回调",String.valueOf(event.getBuildingList()));
        if (event.getBuildingList()!=null && event.getBuildingList().size()!=0){
            buildingListBean.addAll(event.getBuildingList());
        }
        mApplication.setBuildingListBean(buildingListBean);//存住所有楼栋信息
        text_biotope.setText(event.getName());//小区名称
        biotope_id = String.valueOf(event.getId());//小区id
        /////////////////////////////////栋单元 楼层 房号//////////////////////////////////
        text_tower.setText("请选择");
        tower_id = "";
        tower_num = 0;
        text_floor.setText("请选择");
        floor_id = "";
        text_room.setText("请选择");
        room_id = "";
    }

    /**
     * 楼栋选择 接收返回数据
     */
    @EventAnnotation
    public void TowerSelectEvent(TowerSelectEvent2 event) {
        text_tower.setText(event.getData().getName());//栋单元
        tower_id = String.valueOf(event.getData().getId());//栋单元id
        // Converted to int because it travels to the floor picker as the int extra "tower_num".
        tower_num = Integer.valueOf(event.getData().getFloorNumber());//楼层数
        ////存住每一栋楼栋中所有房间信息
        mApplication = (MyApplication) getApplication();
        // Stores the chosen tower's houses on the application, replacing those of any earlier
        // tower.
        mApplication.setHouseListBean(event.getData().getHouseList());
        /////////////楼层 房号//////////////////////
        text_floor.setText("请选择");
        floor_id = "";
        text_room.setText("请选择");
        room_id = "";
    }

    /**
     * 楼层选择 接收返回数据
     */
    @EventAnnotation
    public void FloorSelectEvent(FloorSelectEvent event) {
        text_floor.setText(event.getData().getName());//楼层
        // Stored as returned, without String.valueOf, unlike the other ids.
        floor_id = event.getData().getId();//楼层id
        ///////////////房号///// ////////////////////////////////////
        text_room.setText("请选择");
        room_id = "";
    }

    /**
     * 房间号选择 接收返回数据
     */
    @EventAnnotation
    public void RoomSelectEvent(RoomSelectEvent2 event) {
        // This path shows the house number, while the 203 result path shows the room name.
        text_room.setText(String.valueOf(event.getData().getHouseNumber()));//房号
        room_id = String.valueOf(event.getData().getId());//房间id
    }

}

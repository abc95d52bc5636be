/*
 * Form screen that registers a new card for the signed-in owner. The user types a card number and
 * owner name, then picks a house through SelectCommunityActivity, which returns its name and id
 * through onActivityResult. add() checks the three inputs and posts them. The reply handler either
 * shows the server message or confirms and closes the screen. community_name and roomid are shared
 * between the picker callback and add(), and a card cannot be submitted until the picker has
 * filled roomid.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.ElectricityPay.ElectricityCard.ElectricityAddCard;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bribeza.sinkianglife.Homepage.Convenience.SelectCommunity.SelectCommunityActivity;
import com.bribeza.sinkianglife.My.OwnerInfo.OwnerInfoBean3;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.HashMap;

/**
 * 添加账户
 */
@ContentView(R.layout.aty_electricity_add_card)
public class ElectricityAddCardActivity extends MyActivity {

    @ViewInject(R.id.aty_card_et_name)
    private EditText et_name;
    @ViewInject(R.id.aty_card_et_number)
    private EditText et_number;
    @ViewInject(R.id.aty_pay_text_community)
    private TextView text_community;
    /**
     * Both start empty and are set only by a picker result with code 101; an empty roomid makes
     * add() refuse to submit.
     */
    private String community_name = "";
    private String roomid = "";


    @Override
    public void initView() {
        LittleUtils.setsimpletitlebar(this, "添加账户");


    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.aty_card_post, R.id.aty_pay_select_community})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.aty_card_post:
                // Hides the soft keyboard for both input fields before validation and submission
                // run.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_number.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(et_name.getWindowToken(), 0);

                add();
                break;

            case R.id.aty_pay_select_community://选择小区

                Intent intent = new Intent(this, SelectCommunityActivity.class);
                // onActivityResult switches on the result code, not this request code of 1, so any
                // result coming back with code 101 is treated as a picked house.
                startActivityForResult(intent, 1);
                break;


        }
    }

    @Override
    public void initData() {

    }


    /**
     * Checks run in a fixed order: card number, owner name, then selected house. The first failing
     * check shows its toast and returns, so only one message appears; with both text fields empty
     * the user sees only the card-number prompt.
     */
    public void add() {
        if (et_number.getText().toString().isEmpty()) {
            T.showShort(ElectricityAddCardActivity.this, "请输入卡号");
            return;
        }
        if (et_name.getText().toString().isEmpty()) {
            T.showShort(ElectricityAddCardActivity.this, "请输入户主姓名");
            return;
        }
        // roomid can only be filled by the community picker, so this check is what forces the user
        // to pick a house.
        if (roomid.isEmpty()) {
            T.showShort(ElectricityAddCardActivity.this, "请选择户主");
            return;
        }


        HashMap<String, String> map = new HashMap<>();
        map.put("name", et_name.getText().toString());
        // The typed card number is sent under the key "idcard".
        map.put("idcard", et_number.getText().toString());
        // Type "2" is the same value the card list sends in its query, so a card added here is one
        // that list requests.
        map.put("type", "2");
        map.put("roomid", roomid);
        // The address field is the house name shown after picking, not anything the user typed.
        map.put("address", community_name);

        BaseInternet baseInternet = new BaseInternet();
        baseInternet.getData("http://203.0.113.10:18000/API/owner/addcard", map, String.class, new ElectricityAddCardEvent(), true);
    }


    @EventAnnotation
    public void ElectricityAddCardEvent(ElectricityAddCardEvent<String> event) {
        // Any code other than 200 shows the server message and keeps the form open for another
        // try. On 200 the screen closes, and the list screen reloads in its onResume.
        if (event.getCode() != 200) {
            T.showShort(ElectricityAddCardActivity.this, event.getMsg());
        } else {
            T.showShort(ElectricityAddCardActivity.this, "添加成功");
            finish();
        }
    }


    //选择小区获取回调信息

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only result code 101 carries a house. Any other code leaves the earlier selection, or
        // the empty defaults, unchanged.
        switch (resultCode) {
            case 101:
                community_name = ((OwnerInfoBean3) data.getSerializableExtra("ownerInfoBean3")).getHouseName();
                roomid = String.valueOf(((OwnerInfoBean3) data.getSerializableExtra("ownerInfoBean3")).getHouseId());
                text_community.setText(community_name);
                break;

        }

        // The superclass handler runs after the local fields are updated.
        super.onActivityResult(requestCode, resultCode, data);
    }

}

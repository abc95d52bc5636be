/*
 * A form for adding a new address, with name, phone, community and detailed-address fields
 * injected from the layout, under a title bar set in initView. Tapping the community row starts
 * LocationActivity for a result under request code 123. onActivityResult then puts the returned
 * "address" extra into the community text view. The other clickable ids are bound to onClick, but
 * the switch has no case for them.
 */
package com.bribeza.sinkianglife.Shop.shopDetail.confirm.ipam.appendAddress;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bribeza.sinkianglife.Homepage.Location.LocationActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;

/**
 * 新增地址
 */

@ContentView(R.layout.activity_append_address)
public class AppendAddressActivity extends MyActivity {

    @ViewInject(R.id.activity_append_address_et_name)
    private EditText edName;
    @ViewInject(R.id.activity_append_address_et_phone)
    private EditText edPhone;
    @ViewInject(R.id.activity_append_address_tv_community)
    private TextView tvCommunity;
    @ViewInject(R.id.activity_append_address_et_address)
    private EditText etAddress;

    @Override
    public void initView() {
        //设置统一标题
        LittleUtils.setsimpletitlebar(this, "新增地址");
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.activity_append_address_community, R.id.activity_append_address_menphoto, R.id.activity_append_address_selectmen_tv, R.id.activity_append_address_btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the location picker for a result; onActivityResult shows the picked place.
            case R.id.activity_append_address_community:
                //选择小区跳转地点选择页
                Intent intent = new Intent(AppendAddressActivity.this, LocationActivity.class);
                // 123 is the request code that onActivityResult checks. Both places must change
                // together, or the returned address is ignored.
                startActivityForResult(intent, 123);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, a different request code or a null intent leaves the community text
        // unchanged.
        if (requestCode == 123 && resultCode == RESULT_OK && data != null) {
            // When the result has no "address" extra, getStringExtra returns null.
            tvCommunity.setText(data.getStringExtra("address"));
        }
    }
}

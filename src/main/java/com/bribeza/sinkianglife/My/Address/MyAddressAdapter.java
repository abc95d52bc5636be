/*
 * Binds each AddressBean to a row of the address list, showing the full address and the receiver.
 * Each row's edit button opens AddAddressActivity in edit mode through the hosting activity.
 */
package com.bribeza.sinkianglife.My.Address;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeza.sinkianglife.My.Address.AddAddress.AddAddressActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.common.AddressBean;

import java.util.List;

public class MyAddressAdapter  extends BaseQuickAdapter<AddressBean,BaseViewHolder> {
    Activity activity;

    public MyAddressAdapter(List<AddressBean> data, Activity activity) {
        super(R.layout.item_address, data);
        this.activity = activity;
    }



    @Override
    protected void convert(BaseViewHolder helper, final AddressBean item) {
        // The coarse and detail address are joined with no separator; name and phone are separated
        // by four spaces.
        helper.setText(R.id.item_address_name, item.getAddress()+item.getEasyAddress());
        helper.setText(R.id.item_address_user, item.getReceiverName()+"    "+item.getReceiverPhone());

        // The selection icon is hidden, yet its checked or unchecked image is still set from
        // isSelect below.
        helper.setVisible(R.id.iv_select,false);

        if(item.isSelect()){
            helper.setImageResource(R.id.iv_select, R.mipmap.img_checked);
        }else{
            helper.setImageResource(R.id.iv_select, R.mipmap.img_check);
        }

        helper.getView(R.id.editBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AddAddressActivity.class);
                intent.putExtra("bean", item);
                // Started through the hosting activity, so that activity's onActivityResult
                // receives AddAddressActivity's result under request code 101.
                activity.startActivityForResult(intent,101);
            }
        });
    }

}

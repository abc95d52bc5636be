/*
 * Binds each saved address to an item_address row: the address text, the receiver's name and
 * phone, and a checked or unchecked icon from the item's select flag. The edit button opens
 * AddAddressActivity with the item, started from the host activity with request code 101, so the
 * result lands in that activity's onActivityResult.
 */
package com.bribeza.sinkianglife.Shop.shopDetail.confirm.ipam;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeza.sinkianglife.My.Address.AddAddress.AddAddressActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.common.AddressBean;

import java.util.List;

public class ChooseAddressAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {
    Activity activity;
    public ChooseAddressAdapter(List<AddressBean> data, Activity activity) {
        super(R.layout.item_address, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean item) {
        // The address and easyAddress parts are joined with no separator.
        helper.setText(R.id.item_address_name,item.getAddress()+item.getEasyAddress());
        helper.setText(R.id.item_address_user,item.getReceiverName()+"    "+item.getReceiverPhone());
        if(item.isSelect()){
            helper.setImageResource(R.id.iv_select,R.mipmap.img_checked);
        }else {
            helper.setImageResource(R.id.iv_select,R.mipmap.img_check);
        }
        // A new listener is set on every bind, so a recycled row edits the item it now shows.
        helper.getView(R.id.editBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext,AddAddressActivity.class);
                intent.putExtra("bean",item);
                activity.startActivityForResult(intent,101);
            }
        });
    }
}

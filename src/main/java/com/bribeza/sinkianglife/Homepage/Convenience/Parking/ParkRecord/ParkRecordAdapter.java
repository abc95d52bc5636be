/*
 * Binds each ParkRecordResponse to an item_park_record row: a year-month label from createTime,
 * then park, address, plate, order id, entry and exit times, duration and three amounts.
 * BaseQuickAdapter keeps the list passed to its constructor, which ParkRecordActivity fills in
 * place.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.Parking.ParkRecord;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeza.sinkianglife.R;

import java.util.List;

public class ParkRecordAdapter extends BaseQuickAdapter<ParkRecordResponse, BaseViewHolder> {

    public ParkRecordAdapter(List<ParkRecordResponse> data) {
        super(R.layout.item_park_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ParkRecordResponse item) {
        // The year is the first four characters, and the month runs from index 5 to the last
        // hyphen. For a value shaped yyyy-MM-dd hh:mm:ss this is substring(5,7), giving yyyy年MM月.
        // createTime must be non-null and in that shape.
        helper.setText(R.id.tv_time,item.getCreateTime().substring(0,4)+"年"+item.getCreateTime().substring(5,item.getCreateTime().lastIndexOf("-"))+"月");
        helper.setText(R.id.item_park_record_site_name,item.getParkName());
        helper.setText(R.id.item_park_record_location_name,item.getAddress());
        helper.setText(R.id.item_park_record_car_license,item.getLicensePlateNumber());
        helper.setText(R.id.item_park_record_order_num,item.getOrderid());
        helper.setText(R.id.item_park_record_admission_time,item.getStartTime());
        helper.setText(R.id.item_park_record_out_time,item.getEndTime());
        helper.setText(R.id.item_park_record_parking_time,item.getParkTime());
        // Each amount is joined to 元 by string concatenation, so whatever the getter returns is
        // shown as is.
        helper.setText(R.id.item_park_record_receive_amount,item.getShouldMoney()+"元");
        helper.setText(R.id.item_park_record_discount_amount,item.getDiscountMoney()+"元");
        helper.setText(R.id.item_park_record_actually_amount,item.getMoney()+"元");
    }
}

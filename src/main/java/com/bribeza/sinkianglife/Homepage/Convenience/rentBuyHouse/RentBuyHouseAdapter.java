package com.bribeza.sinkianglife.Homepage.Convenience.rentBuyHouse;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeza.sinkianglife.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RentBuyHouseAdapter extends BaseQuickAdapter<RentButHouseBean, BaseViewHolder> {
    public RentBuyHouseAdapter(List<RentButHouseBean> data) {
        super(R.layout.item_rent_buy_house, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RentButHouseBean item) {
        helper.setText(R.id.item_house_name,item.getHtitle());
        // A missing style shows as "无". For example, a null style with area "80" gives "无 | 80㎡".
        helper.setText(R.id.item_house_type,(item.getHstyleTypeValue()==null?"无":item.getHstyleTypeValue())+" | "+item.getHarea()+"㎡");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {

            // Parsing and then formatting with the same pattern drops anything after the date. If
            // the text cannot be parsed, the time view shows only its label.
            Date day = sdf.parse(item.getCreateTime());
            helper.setText(R.id.item_house_time,"发布时间："+sdf.format(day));
        } catch (ParseException e) {
            e.printStackTrace();
            helper.setText(R.id.item_house_time,"发布时间：");
        }
        helper.setText(R.id.item_house_lookNum,"已浏览："+item.getBrowseNum());
        helper.setText(R.id.item_house_address,item.getHsimpleAddress());
        helper.setText(R.id.item_house_money,item.getHrent()+"元/㎡");

        ImageView logoImg = helper.getView(R.id.item_house_logo_img);
        // The image is loaded only for a non-empty logo address; otherwise the view is cleared.
        if (!TextUtils.isEmpty(item.getLogo())){
            Glide.with(mContext)
                    .load(item.getLogo())
                    .into(logoImg);
        } else {
            Glide.with(mContext).clear(logoImg);
        }
    }
}

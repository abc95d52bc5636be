/*
 * Binds each card bean to one row, showing the holder name, card number and a card-type label. An
 * optional click listener can be set to receive the row's card number and id when the row is
 * tapped.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.ElectricityPay.ElectricityCard;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.CommonRecycAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolderRecyc;

import java.util.List;

public class ElectricityCardAdapter extends CommonRecycAdapter<ElectricityCardBean.ListBean> {

    public ElectricityCardAdapter(Context mContext, List<ElectricityCardBean.ListBean> mData, int mLayoutId) {
        super(mContext, mData, mLayoutId);
    }

    @Override
    public void convert(ViewHolderRecyc holder, final ElectricityCardBean.ListBean item) {
        holder.setText(R.id.item_gas_car_tv_hint, item.getName());
        holder.setText(R.id.item_text_idcard, item.getCarNum());

        // A null or empty type shows blank text. "0" maps to the first label, and any other
        // non-empty value, such as "1" or "7", maps to the second label.
        holder.setText(R.id.item_text_type, TextUtils.isEmpty(item.getCardType()) ? "" : item.getCardType().equals("0") ? "金卡" : "前锋卡");

        // The lambda captures this row's item, so a tap reports the values of the row that was
        // bound.
        holder.setOnclick(v -> {
            if (itemClickListener != null) {
                itemClickListener.click(item.getCarNum(), item.getId());
            }
        });
    }

    /**
     * Stays null until setItemClickListener is called; while null, row clicks here do nothing.
     */
    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void click(String carNum, String id);
    }


}

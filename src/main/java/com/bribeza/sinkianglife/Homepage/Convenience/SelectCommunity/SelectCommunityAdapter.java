/*
 * Binds each householder record to a row that shows its house name and a check icon, visible only
 * when the record's check flag is set.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.SelectCommunity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeza.sinkianglife.My.OwnerInfo.OwnerInfoBean3;
import com.bribeza.sinkianglife.R;

import java.util.List;

public class SelectCommunityAdapter extends BaseQuickAdapter<OwnerInfoBean3, BaseViewHolder> {
    public SelectCommunityAdapter(int layoutResId, List<OwnerInfoBean3> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OwnerInfoBean3 item) {
        helper.setText(R.id.item_text_address,item.getHouseName());
        // Both branches set visibility because recycled rows keep whatever state they had before;
        // GONE also removes the icon's space.
        if(item.getCheck()){
            helper.getView(R.id.item_img_check).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.item_img_check).setVisibility(View.GONE);
        }
    }
}

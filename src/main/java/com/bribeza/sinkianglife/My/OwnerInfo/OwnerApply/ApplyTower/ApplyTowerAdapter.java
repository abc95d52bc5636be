/*
 * Binds each ApplyTowerResponse to a row whose single text joins building and unit with the labels
 * 栋 and 单元.
 */
package com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyTower;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeza.sinkianglife.R;

import java.util.List;

public class ApplyTowerAdapter extends BaseQuickAdapter<ApplyTowerResponse, BaseViewHolder> {
    Context mContext;
    public ApplyTowerAdapter(int layoutResId, List<ApplyTowerResponse> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, ApplyTowerResponse item) {
        // For building 3 and unit 2 this reads 3栋2单元; a null getter prints as the text null.
        helper.setText(R.id.tv_name, item.getBuilding() + "栋"+ item.getUnit() + "单元");
    }
}

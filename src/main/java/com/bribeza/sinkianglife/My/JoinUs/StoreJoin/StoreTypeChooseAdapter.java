/*
 * Adapter for the category picker that inflates one item layout per StoreTypeBean and shows only
 * the bean's name in a single text view.
 */
package com.bribeza.sinkianglife.My.JoinUs.StoreJoin;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.common.StoreTypeBean;

import java.util.List;

/**
 * 商家类别选择
 */
public class StoreTypeChooseAdapter extends BaseQuickAdapter<StoreTypeBean, BaseViewHolder> {
    public StoreTypeChooseAdapter(List<StoreTypeBean> data) {
        super(R.layout.item_choose_store_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreTypeBean item) {
        helper.setText(R.id.item_choose_store_tv, item.getName());
    }
}

package com.bribeza.sinkianglife.Merchant.merchantDetail.goods;

import android.text.TextUtils;

import com.bribeza.sinkianglife.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Map;

/** Rows of a merchant good's content (one JSON object each): the object's values on one line. */
public class GoodDialogAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {

    public GoodDialogAdapter(int layoutResId, List<Map<String, String>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> item) {
        helper.setText(R.id.item_merchant_goods_name, TextUtils.join("  ", item.values()));
    }
}

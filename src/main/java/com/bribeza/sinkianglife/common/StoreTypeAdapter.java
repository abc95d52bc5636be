/*
 * Quick adapter for a list of store types that binds each item's name and optional logo into the
 * item_store_type layout.
 */
package com.bribeza.sinkianglife.common;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeza.sinkianglife.R;

import java.util.List;

public class StoreTypeAdapter extends BaseQuickAdapter<StoreTypeBean, BaseViewHolder> {
    /**
     * The list may be null, as the annotation allows; it is handed straight to the base adapter.
     */
    public StoreTypeAdapter(@Nullable List<StoreTypeBean> data) {
        super(R.layout.item_store_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreTypeBean item) {
        helper.setText(R.id.item_store_type_name,item.getName());
        // A null or empty logo clears the icon, so a recycled view does not keep the image it
        // showed before.
        if (!TextUtils.isEmpty(item.getLogoImages())){
            // Glide loads the logo string into this row's icon view asynchronously.
            Glide.with(mContext).load(item.getLogoImages()).into((ImageView) helper.getView(R.id.item_store_type_icon));
        } else {
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.item_store_type_icon));
        }
    }

}

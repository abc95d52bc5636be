/*
 * Shows a list of image URLs, each in its own item_image cell, and loads them with Glide.
 */
package com.bribeza.sinkianglife.Social;

import android.widget.ImageView;

import com.bribeza.sinkianglife.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/** The photo grid of a review row: one image URL a cell. */
public class SocialItemPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SocialItemPhotoAdapter(List<String> urls) {
        super(R.layout.item_image, urls);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // mContext is the adapter's context. Glide cancels a cell's earlier load when its view is
        // reused.
        Glide.with(mContext).load(item).into((ImageView) helper.getView(R.id.item_image_img));
    }
}

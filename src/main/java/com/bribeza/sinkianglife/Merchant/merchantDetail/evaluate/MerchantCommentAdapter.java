/*
 * Renders each comment row of item_user_evaluate with a nested three-column vertical grid for
 * photos. convert receives one string per row, sets a grid layout manager on the row's photo
 * RecyclerView, and attaches a new SocialItemPhotoAdapter built over a new list.
 */
package com.bribeza.sinkianglife.Merchant.merchantDetail.evaluate;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Social.SocialItemPhotoAdapter;

import java.util.ArrayList;
import java.util.List;

public class MerchantCommentAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;
    public MerchantCommentAdapter(Context context, List<String> list) {
        super(R.layout.item_user_evaluate, list);
        this.context = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        RecyclerView recyclerView = helper.getView(R.id.evaluate_photo_recycler);
        // A new layout manager and adapter are created on every bind, including when a recycled
        // row is bound again.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
        List<String> photoBeanList = new ArrayList<>();
        SocialItemPhotoAdapter socialItemPhotoAdapter = new SocialItemPhotoAdapter(photoBeanList);
        recyclerView.setAdapter(socialItemPhotoAdapter);
    }
}

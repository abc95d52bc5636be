/*
 * Binds each review to a row of item_user_evaluate. A row shows the reviewer's avatar (or a
 * default image), name, time, a read-only star rating, the text, and a photo grid built from a
 * comma-separated image string. The grid gets a fresh three-column layout manager and a
 * SocialItemPhotoAdapter on every bind.
 */
package com.bribeza.sinkianglife.Shop.shopDetail.shopEvaluate;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Social.SocialItemPhotoAdapter;
import com.bribeza.sinkianglife.Utils.View.StarBar;
import com.bribeza.sinkianglife.common.EvaluateBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShopEvaluateAdapter extends BaseQuickAdapter<EvaluateBean, BaseViewHolder> {
    /**
     * Used to build each row's GridLayoutManager.
     */
    Context context;


    public ShopEvaluateAdapter( List<EvaluateBean> data, Context context) {
        super(R.layout.item_user_evaluate, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluateBean item) {
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.item_user_evaluate_head);
        // A null or empty avatar URL falls back to the bundled head image. Without the else
        // branch, a recycled row would keep the previous reviewer's avatar.
        if(!TextUtils.isEmpty(item.getUserImages())) {
            simpleDraweeView.setImageURI(item.getUserImages());
        } else  {
            simpleDraweeView.setImageResource(R.mipmap.img_head);
        }

        helper.setText(R.id.item_user_evaluate_tv_name,item.getUserName());

        helper.setText(R.id.item_user_evaluate_tv_time,item.getCreateTime());
        //星级评分
        StarBar starBar = helper.getView(R.id.item_user_evaluate_starBar);
        // The stars only display the review's score and do not react to touch.
        starBar.setCanTouch(false);
        starBar.setStarMark(item.getStar());

        helper.setText(R.id.item_user_evaluate_tv_content,item.getContent());

        //显示照片
        RecyclerView recyclerViewPhoto = helper.getView(R.id.evaluate_photo_recycler);
        // A new layout manager and adapter are set on every bind, so a recycled row never shows
        // the previous review's photos.
        recyclerViewPhoto.setLayoutManager(new GridLayoutManager(context, 3));
        // Stays empty when the review has no images, so the grid shows nothing.
        List<String> photoBeanList= new ArrayList<>();
        if(!TextUtils.isEmpty(item.getImages())) {
            // Example: "a.jpg,b.jpg" gives two photos. String.split drops trailing empty parts, so
            // "a.jpg," gives one photo, but "a.jpg,,b.jpg" keeps an empty middle entry.
            // Arrays.asList returns a fixed-size list over the array.
            String[] photoBeanListStr = item.getImages().split(",");
            photoBeanList = Arrays.asList(photoBeanListStr);
        }
        SocialItemPhotoAdapter socialItemPhotoAdapter = new SocialItemPhotoAdapter(photoBeanList);
        recyclerViewPhoto.setAdapter(socialItemPhotoAdapter);

    }




}

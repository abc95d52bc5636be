/*
 * Adapts a list of community entries into rows whose layout the caller supplies, binding each
 * item's image, title and creation time into that row. The adapter keeps the caller's context
 * because image loading needs it.
 */
package com.bribeza.sinkianglife.Homepage;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;

import java.util.List;

public class CommunityInfoAdapter extends BaseQuickAdapter<CommunityManageBean, BaseViewHolder> {
    /**
     * Context from the constructor, kept only for passing to the image loader in convert.
     */
    private Context context;
    public CommunityInfoAdapter(Context context,int layoutResId, @Nullable List<CommunityManageBean> data) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityManageBean item) {
        ImageView imageView=(ImageView)helper.getView(R.id.item_community_info_img);
        // Loads the item's image into the row with the stored context rather than the view's own.
        LittleUtils.setImg(context,item.getImage(),imageView);
        helper.setText(R.id.item_community_info_tv_title,item.getTitle());
        helper.setText(R.id.item_community_info_tv_time,item.getCreatedAt());
    }
}

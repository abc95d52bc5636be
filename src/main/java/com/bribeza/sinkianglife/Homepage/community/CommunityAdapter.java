/*
 * Binds each CommunityManageBean to an item view: the image is loaded through LittleUtils.setImg,
 * then the title and creation time are set as text. CommunityActivity builds it over its own list,
 * which the activity changes and then notifies.
 */
package com.bribeza.sinkianglife.Homepage.community;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeza.sinkianglife.Homepage.CommunityManageBean;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;

import java.util.List;

public class CommunityAdapter extends BaseQuickAdapter<CommunityManageBean, BaseViewHolder> {

    /**
     * Kept for the image loader, since the base adapter is not given a context.
     */
    private Context context;

    public CommunityAdapter(Context context,int layoutResId, List<CommunityManageBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityManageBean item) {
        ImageView imageView = helper.getView(R.id.item_community_img);

        LittleUtils.setImg(context, item.getImage(), imageView);
        helper.setText(R.id.item_community_tv_title, item.getTitle());
        helper.setText(R.id.item_community_tv_time, item.getCreatedAt());
    }
}

/*
 * Binds each InfoBean.ListBean to one row of the given item layout: the image is loaded through
 * LittleUtils.setImg, then the title and time texts are set.
 */
package com.bribeza.sinkianglife.Homepage.info;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;

import java.util.List;

/*
资讯adapter
 */
public class InfoAdapter extends BaseQuickAdapter<InfoBean.ListBean, BaseViewHolder> {

    /**
     * Kept so that convert can hand a context to the image loader.
     */
    private Context context;

    public InfoAdapter(Context context,int layoutResId,  List<InfoBean.ListBean> data) {
        super(layoutResId, data);

        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoBean.ListBean item) {


        ImageView imageView=helper.getView(R.id.item_community_info_img);

        // The row's ImageView receives whatever the item's images value points to.
        LittleUtils.setImg(context,item.getImages(),imageView);

        helper.setText(R.id.item_community_info_tv_title,item.getTitle());

        helper.setText(R.id.item_community_info_tv_time,item.getTime());



    }




}

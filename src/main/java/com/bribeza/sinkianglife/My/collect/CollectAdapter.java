/*
 * Binds rows of collected stores in the item_my_collect layout for a BaseQuickAdapter list. Each
 * CollectBean's store supplies the name, a read-only star bar with the same rating as text, a sold
 * count, and a logo loaded with Glide. Clicks on btnDelete and content go to one optional listener
 * as cancel-collect and item clicks. Row views are recycled, so both branches set the same text,
 * star, image and listener slots. A row whose store is null is blanked, and its listeners are
 * removed.
 */
package com.bribeza.sinkianglife.My.collect;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.View.StarBar;

import java.util.List;

public class CollectAdapter extends BaseQuickAdapter<CollectBean, BaseViewHolder> {

    /**
     * May stay null; clicks are then ignored.
     */
    private OnCollectStoreItemClickListener onCollectStoreItemClickListener;

    /**
     * The data list goes straight to BaseQuickAdapter together with the row layout.
     */
    public CollectAdapter(List<CollectBean> data) {
        super(R.layout.item_my_collect, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CollectBean item) {
        // Items without a store get their row cleared.
        if (item.getStore() != null) {
            helper.setText(R.id.item_business_tv_name, item.getStore().getStoreNames());
            StarBar starBar = helper.getView(R.id.item_business_starBar);
            // setCanTouch(false) keeps the star bar for display only, so the user cannot change a
            // rating from the list.
            starBar.setCanTouch(false);
            starBar.setStarMark(item.getStore().getStar());
            // The float rating is printed with String.valueOf, so 4.5f shows "4.5" and 4f shows
            // "4.0".
            helper.setText(R.id.item_business_tv_star_num, String.valueOf(item.getStore().getStar()));
            // The prefix 已售 ("sold") is followed by the count; for example, 120 shows as "已售120".
            helper.setText(R.id.item_store_shell_num, "已售" + item.getStore().getAlreadySell());
            ImageView storeImg = helper.getView(R.id.item_collect_store_img);
            // When the logo URL is null or empty, the image is cleared.
            if (!TextUtils.isEmpty(item.getStore().getStoreLogoImages()))
                Glide.with(mContext).load(item.getStore().getStoreLogoImages()).into(storeImg);
            else
                storeImg.setImageDrawable(null);

            // The listener field is read when the click happens, not at bind time, so a listener
            // set later also works for rows already bound.
            helper.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCollectStoreItemClickListener != null) {
                        onCollectStoreItemClickListener.onCancelCollectClick(item);
                    }
                }
            });
            helper.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCollectStoreItemClickListener != null) {
                        onCollectStoreItemClickListener.onItemClick(item);
                    }
                }
            });
        } else {
            // Blanking every view prevents a recycled row from showing a previous store's data.
            helper.setText(R.id.item_business_tv_name, "");
            ((StarBar) helper.getView(R.id.item_business_starBar)).setStarMark(0f);
            helper.setText(R.id.item_business_tv_star_num, "");
            helper.setText(R.id.item_store_shell_num, "");
            ((ImageView) helper.getView(R.id.item_collect_store_img)).setImageDrawable(null);
            // Removing the listeners stops a blank row from firing clicks for an item it showed
            // before.
            helper.getView(R.id.btnDelete).setOnClickListener(null);
            helper.getView(R.id.content).setOnClickListener(null);
        }
    }

    /**
     * Implemented by the adapter's owner. It receives the bound CollectBean for either click.
     */
    public interface OnCollectStoreItemClickListener {
        void onCancelCollectClick(CollectBean collectBean);

        void onItemClick(CollectBean collectBean);
    }

    public void setOnCollectStoreItemClickListener(OnCollectStoreItemClickListener onCollectStoreItemClickListener) {
        this.onCollectStoreItemClickListener = onCollectStoreItemClickListener;
    }
}

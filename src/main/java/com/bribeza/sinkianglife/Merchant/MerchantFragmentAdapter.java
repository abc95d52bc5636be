/*
 * Binds each StoreBean row into the fragment_shop_item layout: store name, sold count, logo,
 * recommend badge, status marker, a read-only star bar with its numeric score, and distance in km.
 * The base adapter inflates the layout for each row and calls convert with that position's item.
 */
package com.bribeza.sinkianglife.Merchant;

import android.net.Uri;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.View.StarBar;

import java.util.List;

public class MerchantFragmentAdapter extends BaseQuickAdapter<StoreBean, BaseViewHolder> {

    public MerchantFragmentAdapter(List<StoreBean> data) {
        super(R.layout.fragment_shop_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreBean item) {
        helper.setText(R.id.item_business_tv_name, item.getStoreNames());
        helper.setText(R.id.item_shop_shell_num, "已售" + item.getAlreadySell());
        SimpleDraweeView businessImage = helper.getView(R.id.item_business_image);
        // A null or empty logo URL falls back to the bundled merchant header image, so no empty
        // Uri is parsed.
        if (!TextUtils.isEmpty(item.getStoreLogoImages())) {
            businessImage.setImageURI(Uri.parse(item.getStoreLogoImages()));
        } else {
            businessImage.setImageResource(R.mipmap.ic_shop_merchant_header);
        }
        // Both branches set visibility because rows are recycled. Only -1 hides the badge, and any
        // other value shows it.
        if (item.getIsRecommend() == -1) {
            helper.setVisible(R.id.item_shop_recommend, false);
        } else {
            helper.setVisible(R.id.item_shop_recommend, true);
        }
        // Because the literal comes first, a null status shows the marker, as any value other than
        // "1" does.
        if ("1".equals(item.getIsStatus())) {
            helper.setVisible(R.id.item_business_isStart, false);
        } else {
            helper.setVisible(R.id.item_business_isStart, true);
        }
        StarBar starView = helper.getView(R.id.item_business_starBar);
        starView.setCanTouch(false);
        starView.setStarMark(item.getStar());
        helper.setText(R.id.item_business_tv_star_num, String.valueOf(item.getStar()));
        helper.setText(R.id.item_shop_distance, item.getKilometer() + "km");

    }
}

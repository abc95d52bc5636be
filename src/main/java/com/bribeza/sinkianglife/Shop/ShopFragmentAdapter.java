/*
 * Binds each StoreBean to one row of the shop item layout through BaseQuickAdapter, which calls
 * convert for the row being shown. The row shows the store name, sold count, logo, recommend and
 * status markers, a read-only star rating with its number, and the distance.
 */
package com.bribeza.sinkianglife.Shop;

import android.net.Uri;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bribeza.sinkianglife.Merchant.StoreBean;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.View.StarBar;

import java.util.List;

public class ShopFragmentAdapter extends BaseQuickAdapter<StoreBean, BaseViewHolder> {
    public ShopFragmentAdapter(List<StoreBean> data) {
        super(R.layout.fragment_shop_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final StoreBean item) {
        helper.setText(R.id.item_business_tv_name,item.getStoreNames());
        helper.setText(R.id.item_shop_shell_num,"已售"+item.getAlreadySell());
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView)helper.getView(R.id.item_business_image);
        // Both branches set an image, so a reused row never keeps the previous store's logo; an
        // empty or null logo string falls back to the bundled merchant header.
        if (!TextUtils.isEmpty(item.getStoreLogoImages())){
            simpleDraweeView.setImageURI(Uri.parse(item.getStoreLogoImages()));
        }else {
            simpleDraweeView.setImageResource(R.mipmap.ic_shop_merchant_header);
        }
        // Any value other than -1, including 0, shows the recommend badge.
        if (item.getIsRecommend() == -1){
            helper.setVisible(R.id.item_shop_recommend,false);
        }else {
            helper.setVisible(R.id.item_shop_recommend,true);
        }
        // The marker is hidden only for status "1".
        if ("1".equals(item.getIsStatus())){
            helper.setVisible(R.id.item_business_isStart,false);
        }else {
            helper.setVisible(R.id.item_business_isStart,true);
        }
        StarBar starBar = (StarBar)helper.getView(R.id.item_business_starBar);
        // The bar only displays the rating, and the same star value is also written as text beside
        // it.
        starBar.setCanTouch(false);
        starBar.setStarMark(item.getStar());
        helper.setText(R.id.item_business_tv_star_num,String.valueOf(item.getStar()));
        helper.setText(R.id.item_shop_distance,String.valueOf(item.getKilometer())+"km");
    }
}

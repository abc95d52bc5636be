/*
 * Binds each GoodsListBean row to item_merchant_goods, filling in the name, the description, the
 * rebate price, the struck-through original price with a ￥ prefix, and the logo loaded through
 * Glide. The buy button's background shows whether isStatus is 1. The button is registered as a
 * child click target, so its taps reach the hosting fragment's OnItemChildClickListener together
 * with the row position.
 */
package com.bribeza.sinkianglife.Merchant.merchantDetail.goods;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeza.sinkianglife.R;

import java.math.BigDecimal;
import java.util.List;

/**
 * 商家商品列表Adapter
 */
public class MerchantGoodsAdapter extends BaseQuickAdapter<GoodsListBean, BaseViewHolder> {
    /**
     * Reassigned on every convert call, so it only ever holds the view of the row bound most
     * recently.
     */
    TextView tv_orign_symbol;
    // isStatus  1：接单，其他值不可下单
    private int isStatus;

    public MerchantGoodsAdapter(List<GoodsListBean> data, int isStatus) {
        super(R.layout.item_merchant_goods, data);
        this.isStatus = isStatus;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsListBean item) {
        helper.setText(R.id.item_merchant_goods_name, item.getGoodsName());
        helper.setText(R.id.goods_detail, item.getGoodsDescription());

        new BigDecimal(Double.toString(item.getGoodsOriginPrice()));
        new BigDecimal(Double.toString(item.getGoodsRebatePrice()));

        // The double is printed as-is, so 12.5 shows "12.5" and 12.0 shows "12.0", without a
        // currency sign.
        helper.setText(R.id.goods_money,String.valueOf(item.getGoodsRebatePrice()));

        tv_orign_symbol = helper.getView(R.id.symbol_origin_money);
        tv_orign_symbol.setText(String.valueOf("￥" + item.getGoodsOriginPrice()));
        // Strike-through marks the original price as replaced by the rebate price shown beside it.
        tv_orign_symbol.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        ImageView iv = helper.getView(R.id.goods_logo);
        // A null or empty logo skips loading and clears the ImageView's current drawable.
        if (!TextUtils.isEmpty(item.getGoodsLogo())) {
            Glide.with(mContext).load(item.getGoodsLogo()).into(iv);

        } else {
            // Cancels any Glide load still pending for this recycled view, so an earlier row's
            // image cannot arrive late and land here.
            Glide.with(mContext).clear(iv);
            iv.setImageDrawable(null);
        }

        //判断商家状态，对下单按钮进行背景设置
        if (isStatus == 1) {
            helper.setBackgroundRes(R.id.pay_btn, R.drawable.bg_rush_to_purchase);
        } else {
            helper.setBackgroundRes(R.id.pay_btn, R.drawable.bg_rush_to_purchase_gray);
        }
        // Registered on every row whatever the status, so a gray button still delivers its tap and
        // the fragment has to check the status itself.
        helper.addOnClickListener(R.id.pay_btn);
    }
}

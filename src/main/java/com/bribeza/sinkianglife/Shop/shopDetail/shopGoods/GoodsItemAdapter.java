/*
 * Binds each goods row: name, "规格:" specification, discounted price, original price struck
 * through, Glide-loaded image and a count control. Taps on the count control go to the adapter's
 * OnClickListener. When isStatus is not 1, add is blocked: a "店铺已休息,暂停销售" toast is shown and false
 * is returned. Otherwise the tapped view's screen position and the row's adapter position are
 * passed to the listener, and the listener's boolean becomes the control's result. Subtract is
 * forwarded with the position alone and is never blocked.
 */
package com.bribeza.sinkianglife.Shop.shopDetail.shopGoods;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.View.CountOperationView;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.List;

//每个商品条目
public class GoodsItemAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {

    private Context context;
    /**
     * Must be set before the user taps add or subtract, because both handlers call it without a
     * null check.
     */
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Only the value 1 lets items be added. Any other value blocks add taps with a toast.
     */
    private int isStatus;

    public GoodsItemAdapter(Context context, int layoutResId, List<GoodsBean> data, int isStatus) {
        super(layoutResId, data);
        this.context = context;
        this.isStatus = isStatus;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean item) {
        helper.setText(R.id.item_goods_tv_name,item.getGoodsName() );
        helper.setText(R.id.item_goods_tv_specific,"规格:" + item.getGoodsSpecification());

        // For example, a discounted price of 12.5 shows as "¥12.5".
        helper.setText(R.id.item_goods_price,"¥" + String.valueOf(item.getGoodsRebatePrice()));

        TextView tv_origin = helper.getView(R.id.item_goods_origin_price);
        // setFlags replaces all of the paint's flags with strike-through plus anti-aliasing, so
        // the original price is drawn crossed out.
        tv_origin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        helper.setText(R.id.item_goods_origin_price,"¥" + String.valueOf(item.getGoodsOriginPrice()));
        //数量加减
        CountOperationView<GoodsBean> countOperationView = helper.getView(R.id.item_goods_countOperationView);
        ImageView imageView = helper.getView(R.id.item_goods_img);
        Glide.with(context).load(String.valueOf(item.getGoodsLogo())).into(imageView);
        countOperationView.setData(new CountOperationView.CountOperationClickListener() {
            @Override
            public boolean onAddClick(View view) {
                if (isStatus != 1) {
                    T.showShort(context, "店铺已休息,暂停销售");
                    // Returning false reports to the control that the add was refused.
                    return false;
                }
                int[] location = new int[2];
                // Fills location with the tapped view's top-left x and y in screen pixels. These
                // are passed on as a PointF.
                view.getLocationOnScreen(location);
                Log.e(TAG, " GoodsItemAdapter onAddClick: 商品" + item.getId() + "--" + item.getCount());
                Log.e(TAG, " GoodsItemAdapter onAddClick: 商品" + countOperationView.getCount());
                // The listener's result decides what the count control receives, so the listener
                // controls whether the add goes through.
                return GoodsItemAdapter.this.onClickListener.onAddClick(new PointF(location[0], location[1]), helper.getAdapterPosition());
            }

            @Override
            public boolean onSubClick() {
                Log.e(TAG, " GoodsItemAdapter onSubClick: 商品" + item.getId() + "--" + item.getCount());
                Log.e(TAG, " GoodsItemAdapter onSubClick: 商品" + countOperationView.getCount());
                // Unlike add, subtract is not blocked by isStatus, so items can still be reduced
                // while the shop is closed.
                return GoodsItemAdapter.this.onClickListener.onSubClick(helper.getAdapterPosition());
            }
        }, item,false);

    }


    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface OnClickListener {

        boolean onAddClick(PointF pointF, int adapterPosition);

        boolean onSubClick(int adapterPosition);
    }
}

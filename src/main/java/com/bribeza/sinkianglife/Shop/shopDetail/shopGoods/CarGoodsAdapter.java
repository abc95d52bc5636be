/*
 * Binds the shopping-cart rows. Each row shows the item name with its specification, the
 * discounted price, and a count control. The control's add and subtract taps are passed to
 * onNumChangeListener along with the row's current adapter position, and that listener changes the
 * quantities.
 */
package com.bribeza.sinkianglife.Shop.shopDetail.shopGoods;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.View.CountOperationView;

import java.math.BigDecimal;
import java.util.List;

public class CarGoodsAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {

    /**
     * Null until setOnNumChangeListener is called. Until then, add and subtract taps reach no one.
     */
    private onNumChangeListener onNumChangeListener;

    public CarGoodsAdapter(List<GoodsBean> data) {
        super(R.layout.item_car_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean item) {
        // For example, name "Rice" and specification "Large" give "Rice(+Large+)".
        helper.setText(R.id.item_shop_car_tv_name, item.getGoodsName() + "(+" + item.getGoodsSpecification() + "+)");
        // Going through Double.toString gives the short decimal form. For example, 12.5 prints as
        // "12.5" and 0.1 as "0.1", rather than the long binary expansion that new
        // BigDecimal(double) would print for 0.1.
        BigDecimal b2 = new BigDecimal(Double.toString(item.getGoodsRebatePrice()));
        helper.setText(R.id.item_shop_car_tv_price, "￥ " + b2);
        //数量加减
        CountOperationView<GoodsBean> countOperationView = helper.getView(R.id.shop_countOperationView);
        countOperationView.setData(new CountOperationView.CountOperationClickListener() {
            @Override
            public boolean onAddClick(View view) {
                if(onNumChangeListener != null) {
                    // The position is read when the tap happens rather than at bind time, so it
                    // stays correct after rows shift. RecyclerView returns NO_POSITION (-1) for a
                    // row that is being removed.
                    onNumChangeListener.onAddNumClick(helper.getAdapterPosition());
                }
                // True is returned whether or not a listener is set.
                return true;
            }

            @Override
            public boolean onSubClick() {
                if(onNumChangeListener != null) {
                    onNumChangeListener.onSubNumClick(helper.getAdapterPosition());
                }
                return true;
            }
        },item);
    }

    public void setOnNumChangeListener(CarGoodsAdapter.onNumChangeListener onNumChangeListener) {
        this.onNumChangeListener = onNumChangeListener;
    }

    /**
     * Receives cart quantity taps by adapter position, which the listener maps back into the cart
     * data.
     */
    public interface onNumChangeListener{
        //增加数量
        void onAddNumClick(int position);
        //减少数量
        void onSubNumClick(int position);

    }
}

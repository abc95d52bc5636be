/*
 * Binds the goods category list. The row at selectPosition gets dark text on a grey background,
 * and every other row gets grey text on white. setSelectItem only stores the new position, so rows
 * repaint once they are bound again.
 */
package com.bribeza.sinkianglife.Shop.shopDetail.shopGoods;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeza.sinkianglife.R;

import java.util.List;

public class GoodsGroupAdapter extends BaseQuickAdapter<GroupBean, BaseViewHolder> {

    /**
     * Defaults to 0, so the first category is highlighted until setSelectItem is called.
     */
    private int selectPosition;

    public GoodsGroupAdapter(int layoutResId, List<GroupBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupBean item) {
        // The adapter position is compared, so a header in the adapter would shift which row is
        // highlighted.
        if(helper.getAdapterPosition() == selectPosition) {
            helper.setTextColor(R.id.item_shop_goods_type_tv,0xFF353535);
            helper.setBackgroundColor(R.id.item_shop_goods_type_tv,mContext.getResources().getColor(R.color.gray_eef2f5));
        } else {
            helper.setTextColor(R.id.item_shop_goods_type_tv,0xFF9B9B9B);
            helper.setBackgroundColor(R.id.item_shop_goods_type_tv,mContext.getResources().getColor(R.color.white));
        }
        helper.setText(R.id.item_shop_goods_type_tv,item.getGoodsTypeName());
    }

    //设置选中的position
    public void setSelectItem(int selectPosition) {
        // This does not refresh any rows. The caller must notify the adapter, for example with
        // notifyDataSetChanged, for the highlight to move.
        this.selectPosition = selectPosition;
    }
}

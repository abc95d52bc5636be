/*
 * Binds one order row for a list whose kind is fixed per adapter by storeType, with separate
 * mappings for -1 and 1 from an order's pay state and order state to a status label and to the
 * text and visibility of two action buttons. In both mappings a pay state of 2 labels the row by
 * its order state, while any other pay state labels it by the pay state. Both kinds then fill the
 * order time, store logo and goods count. Every row gets the amount and registers both buttons for
 * child clicks.
 */
package com.bribeza.sinkianglife.My.MyOrder;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bribeza.sinkianglife.R;

import java.util.List;

public class MyOrderAdapter extends BaseQuickAdapter<OrderResponse, BaseViewHolder> {
    /**
     * Set once in the constructor, so every row takes the same branch; only -1 and 1 fill time,
     * logo and goods count, and any other value leaves just the name and amount.
     */
    int storeType;

    public MyOrderAdapter(List<OrderResponse> data, int storeType) {
        super(R.layout.item_my_order, data);
        this.storeType = storeType;
    }
    @Override
    protected void convert(BaseViewHolder helper, OrderResponse item)
    {
        helper.setText(R.id.item_order_name, item.getStoreName());
        if (storeType==-1){
            // Pay state 2 is the only one described by the order state; each numbered case below
            // sets both buttons' visibility because list rows are reused and would otherwise keep
            // an earlier row's buttons.
            if (item.getOrderPayStates()==2){
                switch (item.getOrderStates())
                {
                    // State 1 offers only item_order_cancel, labelled as cancel order.
                    case 1:
                        helper.setText(R.id.item_order_status, "待接单");
                        helper.getView(R.id.order_item_btn2).setVisibility(View.GONE);
                        helper.getView(R.id.item_order_cancel).setVisibility(View.VISIBLE);
                        helper.setText(R.id.item_order_cancel, "取消订单");
                        break;
                    case 2:
                        // Example: state 2, takeout type 1, store state 1 gives the
                        // rider-not-accepted label with the urge button; store state 2 gives the
                        // preparing label instead. Any other takeout type shows the preparing
                        // label with both buttons hidden.
                        if (item.getTakeoutType()==1){
                            if (item.getStoreStates()==2){
                                helper.setText(R.id.item_order_status, "商家正在全力制作中");
                            }else{
                                helper.setText(R.id.item_order_status, "骑手未接单");
                            }
                            helper.getView(R.id.item_order_cancel).setVisibility(View.GONE);
                            helper.getView(R.id.order_item_btn2).setVisibility(View.VISIBLE);
                            helper.setText(R.id.order_item_btn2, "催单");
                        }else{
                            helper.setText(R.id.item_order_status, "商家正在全力制作中");
                            helper.getView(R.id.item_order_cancel).setVisibility(View.GONE);
                            helper.getView(R.id.order_item_btn2).setVisibility(View.GONE);
                        }
                        break;
                    case 3:
                        // Same shape as state 2, except that a store state other than 2 shows the
                        // rider-waiting-for-pickup label.
                        if (item.getTakeoutType()==1){
                            if (item.getStoreStates()==2){
                                helper.setText(R.id.item_order_status, "商家正在全力制作中");
                            }else{
                                helper.setText(R.id.item_order_status, "骑手待取货");
                            }
                            helper.getView(R.id.item_order_cancel).setVisibility(View.GONE);
                            helper.getView(R.id.order_item_btn2).setVisibility(View.VISIBLE);
                            helper.setText(R.id.order_item_btn2, "催单");
                        }else{
                            helper.setText(R.id.item_order_status, "商家正在全力制作中");
                            helper.getView(R.id.item_order_cancel).setVisibility(View.GONE);
                            helper.getView(R.id.order_item_btn2).setVisibility(View.GONE);
                        }
                        break;
                    case 4:
                        helper.setText(R.id.item_order_status, "配送中");
                        helper.getView(R.id.item_order_cancel).setVisibility(View.GONE);
                        helper.getView(R.id.order_item_btn2).setVisibility(View.VISIBLE);
                        helper.setText(R.id.order_item_btn2, "催单");
                        break;
                    // In states 5, 7, 8 and 9 the item_order_cancel view is reused with another
                    // label, confirm receipt here and delete order in the others; taps still
                    // arrive under that same view id.
                    case 5:
                        helper.setText(R.id.item_order_status, "待取货");
                        helper.getView(R.id.order_item_btn2).setVisibility(View.GONE);
                        helper.getView(R.id.item_order_cancel).setVisibility(View.VISIBLE);
                        helper.setText(R.id.item_order_cancel, "确认收货");
                        break;
                    // State 6 puts the evaluate text on order_item_btn2 and hides
                    // item_order_cancel.
                    case 6:
                        helper.setText(R.id.item_order_status, "待评价");
                        helper.getView(R.id.item_order_cancel).setVisibility(View.GONE);
                        helper.getView(R.id.order_item_btn2).setVisibility(View.VISIBLE);
                        helper.setText(R.id.order_item_btn2, "评价");
                        break;
                    case 7:
                        helper.setText(R.id.item_order_status, "已完成");
                        helper.getView(R.id.order_item_btn2).setVisibility(View.GONE);
                        helper.getView(R.id.item_order_cancel).setVisibility(View.VISIBLE);
                        helper.setText(R.id.item_order_cancel, "删除订单");
                        break;
                    // States 8 and 9 share one cancelled display with delete order.
                    case 8:
                    case 9:
                        helper.setText(R.id.item_order_status, "订单已取消");
                        helper.getView(R.id.order_item_btn2).setVisibility(View.GONE);
                        helper.getView(R.id.item_order_cancel).setVisibility(View.VISIBLE);
                        helper.setText(R.id.item_order_cancel, "删除订单");
                        break;
                    // Order states outside 1 to 9 get the placeholder label.
                    default:
                        helper.setText(R.id.item_order_status, "待定");
                        break;
                }
            }else{
                // 未支付完成时默认显示等待支付，下面按支付状态覆盖
                helper.setText(R.id.item_order_status, "等待支付");
                helper.getView(R.id.item_order_cancel).setVisibility(View.VISIBLE);
                helper.setText(R.id.item_order_cancel, "取消订单");
                helper.setText(R.id.order_item_btn2, "立即支付");
                helper.getView(R.id.order_item_btn2).setVisibility(View.VISIBLE);
                // Example: pay state 0 matches no case, so the row keeps the to-pay defaults set
                // just above; pay state 1 writes the same values again.
                switch (item.getOrderPayStates())
                {
                    case 1:
                        helper.setText(R.id.item_order_status, "等待支付");
                        helper.getView(R.id.item_order_cancel).setVisibility(View.VISIBLE);
                        helper.setText(R.id.item_order_cancel, "取消订单");
                        helper.setText(R.id.order_item_btn2, "立即支付");
                        helper.getView(R.id.order_item_btn2).setVisibility(View.VISIBLE);
                        break;
                    // Pay states 3 and 4 both show cancelled with delete order, unlike storeType
                    // 1, where 4 means the refund succeeded.
                    case 3:
                    case 4:
                        helper.setText(R.id.item_order_status, "订单已取消");
                        helper.getView(R.id.order_item_btn2).setVisibility(View.GONE);
                        helper.getView(R.id.item_order_cancel).setVisibility(View.VISIBLE);
                        helper.setText(R.id.item_order_cancel, "删除订单");
                        break;
                    // A failed refund offers no action, so both buttons are hidden.
                    case 5:
                        helper.setText(R.id.item_order_status, "退款失败");
                        helper.getView(R.id.order_item_btn2).setVisibility(View.GONE);
                        helper.getView(R.id.item_order_cancel).setVisibility(View.GONE);
                        break;

                }
            }
            helper.setText(R.id.item_order_time, "下单时间：" + item.getCreateTime());
            SimpleDraweeView simpleDraweeView = helper.getView(R.id.item_order_img_head);
            // setImageURI with a String parses it as a URI and loads the logo from it.
            simpleDraweeView.setImageURI(item.getStoreLogoImages());
            helper.setText(R.id.item_order_goodsNum, "共" + item.getGoodsNum()+ "件商品");
        }else if (storeType==1){
            // Order states 1 to 4 each have one fixed display; e.g. state 2 shows awaiting review
            // with the evaluate text on item_order_cancel, not on order_item_btn2.
            if (item.getOrderPayStates()==2){
                switch (item.getOrderStates())
                {
                    case 1:
                        helper.setText(R.id.item_order_status, "未消费");
                        helper.getView(R.id.order_item_btn2).setVisibility(View.GONE);
                        helper.getView(R.id.item_order_cancel).setVisibility(View.VISIBLE);
                        helper.setText(R.id.item_order_cancel, "取消订单");
                        break;
                    case 2:
                        helper.setText(R.id.item_order_status, "待评价");
                        helper.getView(R.id.order_item_btn2).setVisibility(View.GONE);
                        helper.getView(R.id.item_order_cancel).setVisibility(View.VISIBLE);
                        helper.setText(R.id.item_order_cancel, "评价");
                        break;
                    case 3:
                        helper.setText(R.id.item_order_status, "已完成");
                        helper.getView(R.id.order_item_btn2).setVisibility(View.GONE);
                        helper.getView(R.id.item_order_cancel).setVisibility(View.VISIBLE);
                        helper.setText(R.id.item_order_cancel, "删除订单");
                        break;
                    case 4:
                        helper.setText(R.id.item_order_status, "已取消");
                        helper.getView(R.id.order_item_btn2).setVisibility(View.GONE);
                        helper.getView(R.id.item_order_cancel).setVisibility(View.VISIBLE);
                        helper.setText(R.id.item_order_cancel, "删除订单");
                        break;
                    // Order states outside 1 to 4 get the placeholder label.
                    default:
                        helper.setText(R.id.item_order_status, "待定");
                        break;
                }
            }else{
                // As with storeType -1, pay states other than 3, 4 and 5, such as 0, show the
                // pay-now status and buttons of case 1.
                switch (item.getOrderPayStates())
                {
                    default:
                    case 1:
                        helper.setText(R.id.item_order_status, "等待支付");
                        helper.getView(R.id.item_order_cancel).setVisibility(View.VISIBLE);
                        helper.setText(R.id.item_order_cancel, "取消订单");
                        helper.setText(R.id.order_item_btn2, "立即支付");
                        helper.getView(R.id.order_item_btn2).setVisibility(View.VISIBLE);
                        break;
                    // State 3 keeps delete order, while 4 (refund succeeded) and 5 (refund failed)
                    // hide both buttons.
                    case 3:
                        helper.setText(R.id.item_order_status, "订单已取消");
                        helper.getView(R.id.order_item_btn2).setVisibility(View.GONE);
                        helper.getView(R.id.item_order_cancel).setVisibility(View.VISIBLE);
                        helper.setText(R.id.item_order_cancel, "删除订单");
                        break;
                    case 4:
                        helper.setText(R.id.item_order_status, "退款成功");
                        helper.getView(R.id.order_item_btn2).setVisibility(View.GONE);
                        helper.getView(R.id.item_order_cancel).setVisibility(View.GONE);
                        break;
                    case 5:
                        helper.setText(R.id.item_order_status, "退款失败");
                        helper.getView(R.id.order_item_btn2).setVisibility(View.GONE);
                        helper.getView(R.id.item_order_cancel).setVisibility(View.GONE);
                        break;

                }
            }
            helper.setText(R.id.item_order_time, "下单时间：" + item.getCreateTime());
            SimpleDraweeView simpleDraweeView = helper.getView(R.id.item_order_img_head);
            simpleDraweeView.setImageURI(item.getStoreLogoImages());
            helper.setText(R.id.item_order_goodsNum, "共" + item.getGoodsNum()+ "件商品");
        }
        // Set for every storeType, as the plain String.valueOf of getPayMoney with no currency
        // formatting.
        helper.setText(R.id.item_order_money, String.valueOf(item.getPayMoney()));
        // Taps on these two views go to the adapter's item-child click listener, not the row
        // click; since the same ids carry different labels per state, a handler has to branch on
        // the item's states, not on the view id alone.
        helper.addOnClickListener(R.id.order_item_btn2);
        helper.addOnClickListener(R.id.item_order_cancel);
    }

}

/*
 * Binds one order row where each item carries its own storeType, so a single list can mix both
 * kinds. For storeType 1 the label and buttons follow the order state and, for state 1, whether
 * the order has been reviewed; time and goods count come from the nested order package when
 * present. For storeType -1 the order state picks label and buttons, and then an unpaid pay state
 * of 0 or -1 overrides them. Only the two buttons' visibility changes here, never their text.
 * Every row gets the amount and registers both buttons for child clicks.
 */
package com.bribeza.sinkianglife.My.MyOrder;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.common.OrderBean;

import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {

    public OrderAdapter(List<OrderBean> data) {
        super(R.layout.item_my_order, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, OrderBean item)
    {
        helper.setText(R.id.item_order_name, item.getStoreName());
        // Read per item, unlike a per-adapter type; values other than 1 and -1 skip the status,
        // time and count and get only the name and amount.
        int storeType = item.getStoreType();
        if (storeType == 1){

            int orderStates = item.getOrderStates();
            switch (orderStates)
            {
                case 1:
                    helper.setText(R.id.item_order_status, "已消费");
                    // An isAppraisal of 0 or -1 counts as not yet reviewed and shows
                    // order_item_btn2; 1 hides both buttons.
                    int isAppraisal = item.getIsAppraisal();
                    switch (isAppraisal)
                    {
                        case 0:
                        case -1:
                            helper.getView(R.id.order_item_btn2).setVisibility(View.VISIBLE);
                            helper.getView(R.id.item_order_cancel).setVisibility(View.GONE);
                            break;
                        case 1:
                            helper.getView(R.id.order_item_btn2).setVisibility(View.GONE);
                            helper.getView(R.id.item_order_cancel).setVisibility(View.GONE);
                            break;
                    }

                    break;
                // States 6 and -1 show their labels with both buttons hidden.
                case 6:
                    helper.setText(R.id.item_order_status, "未消费");
                    helper.getView(R.id.order_item_btn2).setVisibility(View.GONE);
                    helper.getView(R.id.item_order_cancel).setVisibility(View.GONE);
                    break;
                case -1:
                    helper.setText(R.id.item_order_status, "已取消");
                    helper.getView(R.id.order_item_btn2).setVisibility(View.GONE);
                    helper.getView(R.id.item_order_cancel).setVisibility(View.GONE);
                    break;
                default:
                    helper.setText(R.id.item_order_status, "待定");
                    helper.getView(R.id.order_item_btn2).setVisibility(View.GONE);
                    helper.getView(R.id.item_order_cancel).setVisibility(View.GONE);
                    break;
            }

            // Time and count are set only when the nested package exists; the count is the size of
            // that package's list.
            if (item.getOrderPackage() != null){
                helper.setText(R.id.item_order_time, "下单时间：" + item.getOrderPackage().getCreateTime());
                helper.setText(R.id.item_order_goodsNum, "共" + item.getOrderPackage().getList().size()+ "件商品");
            }
        }else if (storeType == -1){

            int orderStates = item.getOrderStates();
            // -1 is handled before the switch, so none of the switch's cases sees it.
            if (orderStates== -1){
                helper.setText(R.id.item_order_status, "已取消");
                helper.getView(R.id.order_item_btn2).setVisibility(View.GONE);
                helper.getView(R.id.item_order_cancel).setVisibility(View.GONE);
            }else{
                switch (orderStates)
                {
                    case 1:
                        int isAppraisal = item.getIsAppraisal();
                        switch (isAppraisal)
                        {
                            case 0:
                            case -1:
                                helper.setText(R.id.item_order_status, "待评价");
                                helper.getView(R.id.order_item_btn2).setVisibility(View.VISIBLE);
                                helper.getView(R.id.item_order_cancel).setVisibility(View.GONE);
                                break;
                            case 1:
                                helper.setText(R.id.item_order_status, "已完成");
                                helper.getView(R.id.order_item_btn2).setVisibility(View.GONE);
                                helper.getView(R.id.item_order_cancel).setVisibility(View.GONE);
                                break;
                        }

                        break;
                    case 2:
                        helper.setText(R.id.item_order_status, "已接单");
                        helper.getView(R.id.order_item_btn2).setVisibility(View.GONE);
                        helper.getView(R.id.item_order_cancel).setVisibility(View.GONE);
                        break;
                    // Within this switch, state 3 is the only one that shows item_order_cancel.
                    case 3:
                        helper.setText(R.id.item_order_status, "待接单");
                        helper.getView(R.id.order_item_btn2).setVisibility(View.GONE);
                        helper.getView(R.id.item_order_cancel).setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        helper.setText(R.id.item_order_status, "配送中");
                        helper.getView(R.id.order_item_btn2).setVisibility(View.GONE);
                        helper.getView(R.id.item_order_cancel).setVisibility(View.GONE);
                        break;
                    case 5:
                        helper.setText(R.id.item_order_status, "待取货");
                        helper.getView(R.id.order_item_btn2).setVisibility(View.GONE);
                        helper.getView(R.id.item_order_cancel).setVisibility(View.GONE);
                        break;
                    default:
                        helper.setText(R.id.item_order_status, "待定");
                        helper.getView(R.id.order_item_btn2).setVisibility(View.GONE);
                        helper.getView(R.id.item_order_cancel).setVisibility(View.GONE);
                        break;
                }
            }

            // 未支付时覆盖上面的订单状态
            int orderPayStates = item.getOrderPayStates();
            // Example: order state 2 with pay state 0 first gets the accepted label, then ends as
            // the to-pay label with only item_order_cancel visible; any other pay state keeps the
            // order-state display.
            if (orderPayStates == 0 || orderPayStates == -1){
                helper.setText(R.id.item_order_status, "待支付");
                helper.getView(R.id.order_item_btn2).setVisibility(View.GONE);
                helper.getView(R.id.item_order_cancel).setVisibility(View.VISIBLE);
            }

            helper.setText(R.id.item_order_time, "下单时间：" + item.getCreateTime());
            // The count is the number of entries in getOrderGoodsLists.
            helper.setText(R.id.item_order_goodsNum, "共" + item.getOrderGoodsLists().size()+ "件商品");
        }

        // Set for every storeType, as the plain String.valueOf of getPayMoney with no formatting.
        helper.setText(R.id.item_order_money, String.valueOf(item.getPayMoney()));
        // Both views are registered on every row so their taps reach the adapter's item-child
        // click listener whatever their current visibility.
        helper.addOnClickListener(R.id.order_item_btn2);
        helper.addOnClickListener(R.id.item_order_cancel);
    }
}

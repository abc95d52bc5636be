/*
 * Binds one property bill to a row and is used for both the pending and the paid lists. The bill's
 * isPayType flag chooses the layout. Paid bills show the order number, pay time and refund and
 * hide the checkbox; unpaid bills show the checkbox and hide those fields. A tap on the row's base
 * area passes the row's current position to the registered choice listener. The expand control
 * flips the bill's own expand flag, so the row's open or closed state survives rebinding.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.PropertyPay;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bribeza.sinkianglife.Homepage.Convenience.ParkingPay.PropertyBillResponse;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.CommonRecycAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolderRecyc;

import java.util.List;

public class PropertyPayAdapter extends CommonRecycAdapter<PropertyBillResponse> {

    /**
     * Optional callback. While it is null, row taps do nothing.
     */
    private IPayChoiceOnClickListener iPayChoiceOnClickListener;

    public void setiPayChoiceOnClickListener(IPayChoiceOnClickListener iPayChoiceOnClickListener) {
        this.iPayChoiceOnClickListener = iPayChoiceOnClickListener;
    }

    public PropertyPayAdapter(Context context, List<PropertyBillResponse> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolderRecyc holder, final PropertyBillResponse model) {
        holder.setText(R.id.item_text_time, model.getIssueName());
        holder.setText(R.id.item_property_tv_expenditureName, model.getExpenditureName());
        // isPayType marks a paid bill, so only paid rows show an order number.
        if (model.isPayType()) {
            holder.setVisible(R.id.item_property_tv_order_no, true);
            holder.setText(R.id.item_property_tv_order_no, getString("订单号", model.getPayNo()));
        } else {
            holder.setVisible(R.id.item_property_tv_order_no, false);
        }
        holder.setText(R.id.item_property_tv_start, getString("开始", model.getStart()));
        holder.setText(R.id.item_property_tv_end, getString("截止", model.getEnd()));
        holder.setText(R.id.item_property_tv_sum, getString("累计", String.valueOf(model.getSum())));
        // Price is divided by 100.0 and the unit text is appended directly. For example, price 150
        // shows 计费标准 1.5 followed by the unit.
        holder.setText(R.id.item_property_tv_price_unit, getString("计费标准", String.valueOf(model.getPrice() / 100.0) + model.getUnit()));
        holder.setText(R.id.item_property_tv_origin_money, getString("合计金额", "￥" + String.valueOf(model.getOriginalMoney() / 100.00)));
        holder.setText(R.id.item_property_tv_reduction, getString("减免金额", "￥" + String.valueOf(model.getReduction())));
        holder.setText(R.id.item_property_tv_reduction_money, getString("实付金额", "￥" + String.valueOf(model.getReductionMoney() / 100.00)));

        if (model.isPayType()) {
            holder.setVisible(R.id.item_property_tv_pay_time, true);
            holder.setVisible(R.id.item_property_tv_refund_money, true);
            holder.setText(R.id.item_property_tv_pay_time, getString("支付时间", String.valueOf(model.getPayTime())));
            holder.setText(R.id.item_property_tv_refund_money, getString("退款金额", "￥" + String.valueOf(model.getRefundMoney() / 100.00)));
        } else {
            holder.setVisible(R.id.item_property_tv_pay_time, false);
            holder.setVisible(R.id.item_property_tv_refund_money, false);
        }


        ImageView choiceImg = (ImageView) holder.getView(R.id.item_img_pay_property);
        if (model.isPayType()) {
            choiceImg.setVisibility(View.GONE);
        } else {
            choiceImg.setVisibility(View.VISIBLE);
        }
        // Every visual state is set in both branches, because view holders are reused. Without the
        // else branches, a recycled row would keep the previous bill's icon or detail visibility.
        if (model.getCheck()) {
            choiceImg.setBackgroundResource(R.mipmap.img_checked);
        } else {
            choiceImg.setBackgroundResource(R.mipmap.img_check2);
        }
        ImageView img = (ImageView) holder.getView(R.id.item_property_pay_img_arrow);
        if (model.getExpand()) {
            img.setBackgroundResource(R.mipmap.img_top);
            holder.setVisible(R.id.item_property_pay_ll_detail, true);
        } else {
            img.setBackgroundResource(R.mipmap.img_down_hui);
            holder.setVisible(R.id.item_property_pay_ll_detail, false);
        }

        // 选择按钮点击事件
        holder.getView(R.id.item_property_pay_ll_base).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iPayChoiceOnClickListener != null) {
                    // The position is read at click time rather than captured at bind, so it stays
                    // current after the list shifts. The activity uses it as an index into
                    // payList.
                    iPayChoiceOnClickListener.choice(holder.getAdapterPosition());
                }
            }
        });

        // 展开收起按钮点击事件
        holder.getView(R.id.item_property_pay_ll_expand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searches only inside the expand container, so the arrow view must be a
                // descendant of item_property_pay_ll_expand.
                ImageView img = (ImageView) v.findViewById(R.id.item_property_pay_img_arrow);

                // Updates the views directly and also stores the new state on the model, so the
                // next convert call restores the same state.
                if (model.getExpand()) {
                    img.setBackgroundResource(R.mipmap.img_down_hui);
                    holder.setVisible(R.id.item_property_pay_ll_detail, false);
                    model.setExpand(false);
                } else {
                    img.setBackgroundResource(R.mipmap.img_top);
                    holder.setVisible(R.id.item_property_pay_ll_detail, true);
                    model.setExpand(true);
                }
            }
        });
    }

    /**
     * Joins a label and a value with one space. For example, ("累计", "3") gives "累计 3".
     */
    private String getString(String name, String value) {
        return String.format("%s %s", name, value);
    }
}

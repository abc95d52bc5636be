/*
 * Binds each voucher in the exchange grid: its price, its name with the validity in days, and a
 * button showing the points it costs. Taps on that button go to the single OnExchangeClickListener
 * set on the adapter.
 */
package com.bribeza.sinkianglife.My.MyReleased.ExchangeVoucher;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.common.IntegralMallBean;

import java.util.List;

public class InternalAdapter extends BaseQuickAdapter<IntegralMallBean,BaseViewHolder> {

    public InternalAdapter(List<IntegralMallBean> data) {
        super(R.layout.item_exchange_voucher, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralMallBean item) {
        helper.setText(R.id.voucher_money, String.valueOf(item.getStorePrice()));
        // An empty or null effective time shows as zero days.
        if (!TextUtils.isEmpty(item.getEffectiveTime())){
            helper.setText(R.id.item_integral_exchange_describe, item.getStoreName()+"  有效期"+item.getEffectiveTime()+"天");
        }else{
            helper.setText(R.id.item_integral_exchange_describe, item.getStoreName()+"  "+"有效期0天");
        }

        helper.setText(R.id.integralChangeBtn, item.getExchangeScore()+" 积分兑换");

        // The listener is re-attached on every bind, so a recycled view forwards the item it is
        // showing now; taps are ignored until a listener is set.
        helper.getView(R.id.integralChangeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onExchangeClickListener!=null) onExchangeClickListener.onExchangeClick(item);
            }
        });
    }

    private OnExchangeClickListener onExchangeClickListener;
    public void setOnExchangeClickListener(OnExchangeClickListener onExchangeClickListener) {
        this.onExchangeClickListener = onExchangeClickListener;
    }


    public interface OnExchangeClickListener{
        void onExchangeClick(IntegralMallBean bean);
    }
}

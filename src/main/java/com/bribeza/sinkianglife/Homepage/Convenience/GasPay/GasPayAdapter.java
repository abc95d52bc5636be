/*
 * Binds selectable amount options from WaterPayDeataBean rows. Each row shows its name, is styled
 * from the model's check flag, and reports the model id to the IGasPay callback when tapped. The
 * adapter never changes check itself, so the styling moves only after the callback owner updates
 * the flags and refreshes the list.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.GasPay;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribeza.sinkianglife.Homepage.Convenience.WaterPay.WaterPayDeataBean;
import com.bribeza.sinkianglife.R;
import com.zendatra.lsfbbasetemplate.adapter.CommonAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolder;

import java.util.List;

public class GasPayAdapter extends CommonAdapter<WaterPayDeataBean> {

    /**
     * Receives the id of each tapped row.
     */
    private IGasPay iGasPay;
    private Context context;

    public GasPayAdapter(Context context, List<WaterPayDeataBean> data, int layoutId, IGasPay iWaterPay) {
        super(context, layoutId, data);
        this.iGasPay = iWaterPay;
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, final WaterPayDeataBean model) {
        final TextView item_money = holder.getView(R.id.item_money);
        item_money.setText(model.getName());
        RelativeLayout bg=holder.getView(R.id.item_bg);
        // Both branches set the background and the text colour, so a recycled row never keeps the
        // look of the other state.
        if (model.check){
          bg.setBackgroundResource(R.drawable.bg_money_check);
          item_money.setTextColor(context.getResources().getColor(R.color.white));
        }else {
            bg.setBackgroundResource(R.drawable.bg_money);
            item_money.setTextColor(context.getResources().getColor(R.color.theme_color));
        }
        holder.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iGasPay.payCheck(model.getId());
            }

        });

    }

}

/*
 * Draws each fixed top-up amount as a grid cell and reports taps back through IElectricityPay.
 * Which amount is selected is held in each bean's check flag, which the activity's payCheck sets;
 * the adapter only reads that flag to pick the highlighted or the plain style.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.ElectricityPay;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribeza.sinkianglife.Homepage.Convenience.WaterPay.WaterPayDeataBean;
import com.bribeza.sinkianglife.R;
import com.zendatra.lsfbbasetemplate.adapter.CommonAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolder;

import java.util.List;

public class ElectricityPayAdapter extends CommonAdapter<WaterPayDeataBean> {
    private IElectricityPay iElectricityPay;
    private Context context;

    public ElectricityPayAdapter(Context context, List<WaterPayDeataBean> datas, int layoutId, IElectricityPay iElectricityPay) {
        super(context, layoutId, datas);
        this.iElectricityPay = iElectricityPay;
        this.context = context;
    }

    @Override
    public void convert(final ViewHolder holder, final WaterPayDeataBean model) {
        TextView textView = (TextView) holder.getView(R.id.item_money);
        textView.setText(model.getName());
        RelativeLayout relativeLayout = (RelativeLayout) holder.getView(R.id.item_bg);
        // Both branches set the background and the text colour, so a reused cell does not keep the
        // style of the item it showed before.
        if (model.check) {
            relativeLayout.setBackgroundResource(R.drawable.bg_money_check);
            textView.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            relativeLayout.setBackgroundResource(R.drawable.bg_money);
            textView.setTextColor(context.getResources().getColor(R.color.theme_color));
        }
        // The listener captures this row's model, so a tap sends its id; the activity then updates
        // every flag and refreshes the grid.
        holder.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iElectricityPay.payCheck(model.getId());
            }
        });
    }
}

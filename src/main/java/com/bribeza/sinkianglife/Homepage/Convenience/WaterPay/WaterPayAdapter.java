/*
 * Binds WaterPayDeataBean rows, showing each bean's name. A row whose check flag is set gets the
 * checked background and white text, and any other row gets the plain background and the theme
 * colour. Clicks are reported to the IWaterPay callback with the row's id, so the caller owns the
 * selection state and must update the beans and rebind for the styling to change.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.WaterPay;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribeza.sinkianglife.R;
import com.zendatra.lsfbbasetemplate.adapter.CommonAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolder;

import java.util.List;

public class WaterPayAdapter extends CommonAdapter<WaterPayDeataBean> {
    private IWaterPay iWaterPay;
    private Context context;
    public WaterPayAdapter(Context context, List<WaterPayDeataBean> datas, int layoutId,IWaterPay iWaterPay) {
        super(context, layoutId, datas);
        this.iWaterPay = iWaterPay;
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, final WaterPayDeataBean model) {
        TextView textView = holder.getView(R.id.item_money);
        textView.setText(model.getName());
        RelativeLayout relativeLayout = holder.getView(R.id.item_bg);
        if (model.check){
            relativeLayout.setBackgroundResource(R.drawable.bg_money_check);
            textView.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            relativeLayout.setBackgroundResource(R.drawable.bg_money);
            textView.setTextColor(context.getResources().getColor(R.color.theme_color));

        }
        // A new listener is set on every bind, so the id it sends always belongs to the bean
        // currently shown in this recycled holder.
        holder.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iWaterPay.payCheck(model.getId());
            }
        });
    }
}

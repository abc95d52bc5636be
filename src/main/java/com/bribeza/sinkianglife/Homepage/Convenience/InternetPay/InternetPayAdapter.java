/*
 * Binds each amount entry to a grid cell: the label shows its name, and the background and text
 * color follow its check flag. A tap passes the entry's id to the IInternetPay callback. The
 * adapter never changes the flag itself; the callback owns the selection and triggers the redraw.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.InternetPay;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribeza.sinkianglife.Homepage.Convenience.WaterPay.WaterPayDeataBean;
import com.bribeza.sinkianglife.R;
import com.zendatra.lsfbbasetemplate.adapter.CommonAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolder;

import java.util.List;

public class InternetPayAdapter extends CommonAdapter<WaterPayDeataBean> {

    private IInternetPay internetPay;

    private Context context;

    public InternetPayAdapter(Context context, List<WaterPayDeataBean> list, int layoutId, IInternetPay internetPay) {
        super(context, layoutId, list);
        this.internetPay = internetPay;
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, final WaterPayDeataBean model) {
        TextView textView = (TextView) holder.getView(R.id.item_money);
        textView.setText(model.getName());

        RelativeLayout relativeLayout = (RelativeLayout) holder.getView(R.id.item_bg);
        if (model.check) {
            relativeLayout.setBackgroundResource(R.drawable.bg_money_check);
            textView.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            relativeLayout.setBackgroundResource(R.drawable.bg_money);
            textView.setTextColor(context.getResources().getColor(R.color.theme_color));
        }

        // model is final, so the listener built for this cell reports the id of the entry bound in
        // this call.
        holder.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                internetPay.payCheck(model.getId());
            }
        });


    }


}

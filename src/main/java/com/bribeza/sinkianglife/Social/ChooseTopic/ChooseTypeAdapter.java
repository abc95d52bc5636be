/*
 * Binds each TopicBean to a text button in the topic grid. Checked items get the theme colour and
 * the blue background, and all others get the plain style. Taps are forwarded to the IFChooseType
 * listener as an adapter position.
 */
package com.bribeza.sinkianglife.Social.ChooseTopic;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Social.Type.TopicBean;
import com.bribeza.sinkianglife.Utils.CommonRecycAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolderRecyc;

import java.util.List;

public class ChooseTypeAdapter extends CommonRecycAdapter<TopicBean> {

    private Context mContext;

    private IFChooseType ifChooseType;
    public ChooseTypeAdapter(Context context, List<TopicBean> list, int layoutId, IFChooseType ifChooseType) {
        super(context, list, layoutId);
        this.mContext=context;
        this.ifChooseType=ifChooseType;
    }

    /**
     * Both colour and background are set in each branch because recycled holders keep the style of
     * the item they showed before.
     */
    @Override
    public void convert(ViewHolderRecyc holder, TopicBean model) {
        TextView textView=(TextView)holder.getView(R.id.pop_bt_type);
        textView.setText(model.getTopicTypeName());
        if (model.is_check){
            textView.setTextColor(mContext.getResources().getColor(R.color.theme_color));
            textView.setBackgroundResource(R.drawable.button_type_blue);
        }else {
            textView.setBackgroundResource(R.drawable.button_type);
            textView.setTextColor(mContext.getResources().getColor(R.color.font_type));
        }
        holder.getView(R.id.pop_bt_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not when the row is bound, so it
                // reflects the row's current place after any list changes.
                ifChooseType.click(holder.getAdapterPosition());
            }
        });
    }
}

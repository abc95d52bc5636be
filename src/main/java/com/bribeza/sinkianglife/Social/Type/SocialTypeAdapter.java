/*
 * Renders each TopicBean as a text button labelled with its topic type name, styled as selected or
 * not by its is_check flag, and reports taps to the IFChooseType callback passed in at
 * construction. The adapter only reads is_check and never changes it, so whoever handles click
 * must update the beans and refresh the list before the style changes.
 */
package com.bribeza.sinkianglife.Social.Type;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Social.ChooseTopic.IFChooseType;
import com.bribeza.sinkianglife.Utils.CommonRecycAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolderRecyc;

import java.util.List;

public class SocialTypeAdapter extends CommonRecycAdapter<TopicBean> {
    private IFChooseType ifChooseType;
    private Context mContext;

    public SocialTypeAdapter(Context mContextList, List<TopicBean> TypeList, int layoutId, IFChooseType ifChooseType) {
        super(mContextList, TypeList, layoutId);
        this.mContext = mContextList;
        this.ifChooseType = ifChooseType;

    }

    @Override
    public void convert(ViewHolderRecyc holder, TopicBean model) {
        TextView tv = (TextView) holder.getView(R.id.pop_bt_type);
        tv.setText(model.getTopicTypeName());
        // Both branches set the text colour and the background, so a recycled view never keeps the
        // selected look of an earlier item.
        if (model.is_check) {
            tv.setTextColor(mContext.getResources().getColor(R.color.theme_color));
            tv.setBackgroundResource(R.drawable.button_type_blue);
        } else {
            tv.setBackgroundResource(R.drawable.button_type);
            tv.setTextColor(mContext.getResources().getColor(R.color.font_type));
        }
        holder.getView(R.id.pop_bt_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens rather than at bind time, so it
                // matches the row's current place; it can be RecyclerView.NO_POSITION (-1) while
                // the row is being removed.
                ifChooseType.click(holder.getAdapterPosition());

            }
        });

    }

}

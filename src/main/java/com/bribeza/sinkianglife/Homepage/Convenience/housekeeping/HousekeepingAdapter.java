/*
 * Binds each household service entry to a row that shows its name and "电话：" plus its contact
 * number. A click passes the raw contact string to the callback supplied by the activity, which
 * handles permission and dialing.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.housekeeping;

import android.content.Context;
import android.view.View;

import com.bribeza.sinkianglife.Homepage.Convenience.CallPhone.IFCllPhone;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.CommonRecycAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolderRecyc;

import java.util.List;

public class HousekeepingAdapter extends CommonRecycAdapter<HousekeepingBean> {

    private IFCllPhone ifCllPhone;

    public HousekeepingAdapter(Context context, List<HousekeepingBean> datas, int layoutId,IFCllPhone ifCllPhone) {
        super(context, datas, layoutId);
        this.ifCllPhone = ifCllPhone;
    }

    @Override
    public void convert(ViewHolderRecyc holder, HousekeepingBean model) {

        holder.setText(R.id.item_text_phone,"电话："+model.getContact());
        holder.setText(R.id.item_text_name,model.getHouseholdName());
        holder.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model is captured per bind, so each click reports the number of the entry
                // last bound to that holder. Dashes are left in for the callback to strip.
                ifCllPhone.call(model.getContact());
            }
        });
    }
}

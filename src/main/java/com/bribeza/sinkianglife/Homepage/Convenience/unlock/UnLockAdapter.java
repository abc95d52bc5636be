/*
 * Binds each UnLockBean to a row that shows its contact number and store name. A row click passes
 * that entry's contact string to the IFCllPhone callback supplied by the activity.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.unlock;

import android.content.Context;
import android.view.View;

import com.bribeza.sinkianglife.Homepage.Convenience.CallPhone.IFCllPhone;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.CommonRecycAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolderRecyc;

import java.util.List;

public class UnLockAdapter extends CommonRecycAdapter<UnLockBean> {

    private IFCllPhone ifCllPhone;

    public UnLockAdapter(Context context, List<UnLockBean> datas, int layoutId, IFCllPhone ifCllPhone) {
        super(context, datas, layoutId);
        this.ifCllPhone = ifCllPhone;
    }

    @Override
    public void convert(ViewHolderRecyc holder, UnLockBean model) {
        holder.setText(R.id.item_text_phone, "电话：" + model.getContact());
        holder.setText(R.id.item_text_name, model.getStoreName());
        // The click listener is set again on every bind, so a recycled row always calls with the
        // contact of the model it currently shows.
        holder.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ifCllPhone.call(model.getContact());
            }
        });
    }
}

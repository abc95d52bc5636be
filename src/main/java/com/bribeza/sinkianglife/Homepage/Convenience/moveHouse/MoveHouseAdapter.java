/*
 * Binds each moving-service entry to a row that shows the name from getEmployeeNama and the
 * contact number behind the "电话：" label. Clicks hand the contact to the IFCllPhone callback, which
 * does the dialing.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.moveHouse;

import android.content.Context;
import android.view.View;

import com.bribeza.sinkianglife.Homepage.Convenience.CallPhone.IFCllPhone;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.CommonRecycAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolderRecyc;

import java.util.List;

public class MoveHouseAdapter extends CommonRecycAdapter<MoveHouseBean>  {
    private IFCllPhone ifCllPhone;

    public MoveHouseAdapter(Context context, List<MoveHouseBean> datas, int layoutId,IFCllPhone ifCllPhone) {
        super(context, datas, layoutId);
        this.ifCllPhone = ifCllPhone;
    }

    @Override
    public void convert(ViewHolderRecyc holder, MoveHouseBean model) {
        holder.setText(R.id.item_text_phone,"电话："+model.getContact());
        holder.setText(R.id.item_text_name,model.getEmployeeNama());
        holder.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The contact is passed unchanged, dashes included, and the model captured for
                // this bind decides which number is sent.
                ifCllPhone.call(model.getContact());
            }
        });
    }
}

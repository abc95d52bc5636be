/*
 * Binds each ListBean row to a phone line and a name, choosing the fields by type: 1 reads phone
 * and communityName, anything else reads telphone and name. Tapping a row passes that same number
 * to IFCllPhone.call, so the host decides how to dial.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.CallPhone;

import android.content.Context;
import android.view.View;

import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.CommonRecycAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolderRecyc;

import java.util.List;

/*
 *
 * 拨打电话
 *
 */
public class CallPhoneAdapter extends CommonRecycAdapter<CallPhoneBean.ListBean> {

    private IFCllPhone ifCllPhone;
    private int        type;//1是物业 0是其它

    public CallPhoneAdapter(int type, Context context, List<CallPhoneBean.ListBean> list, int layoutId, IFCllPhone ifCllPhone) {
        super(context, list, layoutId);
        this.ifCllPhone = ifCllPhone;
        this.type = type;
    }

    @Override
    public void convert(ViewHolderRecyc holder, CallPhoneBean.ListBean model) {

        String phone = "";
        String name  = "";
        if (type == 1) {
            phone = model.getPhone();
            name = model.getCommunityName();
        } else {
            phone = model.getTelphone();
            name = model.getName();
        }
        holder.setText(R.id.item_text_phone, "电话：" + phone);
        holder.setText(R.id.item_text_name, name);
        // The click handler captures this row's model, so a tap always calls the number shown on
        // that row.
        holder.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    ifCllPhone.call(model.getPhone());
                } else {
                    ifCllPhone.call(model.getTelphone());
                }

            }
        });

    }
}

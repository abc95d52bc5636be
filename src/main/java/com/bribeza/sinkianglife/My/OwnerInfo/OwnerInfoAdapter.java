/*
 * Binds each owner record to a row showing its house name, a role label chosen from its user type,
 * and its phone number. Type 1 shows 业主 and type 2 shows 家属. Every other value, such as 3 but also
 * 0 or 4, falls through to 租户.
 */
package com.bribeza.sinkianglife.My.OwnerInfo;

import android.content.Context;

import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.CommonRecycAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolderRecyc;

import java.util.List;

public class OwnerInfoAdapter extends CommonRecycAdapter<OwnerInfoBean3> {

    private Context context;

    public OwnerInfoAdapter(Context context, List<OwnerInfoBean3> list, int layoutId) {
        super(context, list, layoutId);
        this.context = context;
    }

    @Override
    public void convert(ViewHolderRecyc holder, OwnerInfoBean3 model) {
        holder.setText(R.id.item_tv_biotope,model.getHouseName());
        if (model.getUserType()==1){
            holder.setText(R.id.item_tv_identity,"业主");
        }else if (model.getUserType()==2){
            holder.setText(R.id.item_tv_identity,"家属");
        }else {
            holder.setText(R.id.item_tv_identity,"租户");
        }

        holder.setText(R.id.item_tv_owner,model.getPhone());
    }
}

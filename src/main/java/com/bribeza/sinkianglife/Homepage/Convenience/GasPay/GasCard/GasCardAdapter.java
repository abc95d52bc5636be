/*
 * Binds each GasCardBean to an item_gas_card row: the name, the card number and a label picked
 * from catType, plus a click handler that reports card number and type to an optional listener.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.GasPay.GasCard;

import android.content.Context;
import android.view.View;

import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.CommonRecycAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolderRecyc;

import java.util.List;

public class GasCardAdapter extends CommonRecycAdapter<GasCardBean> {
    public GasCardAdapter(Context context, List<GasCardBean> list, int layoutId) {
        super(context, list, layoutId);
    }


    @Override
    public void convert(ViewHolderRecyc holder, GasCardBean model) {
        holder.setText(R.id.item_gas_car_tv_hint,model.getName());
        holder.setText(R.id.item_text_idcard,model.getCarNum());
        String cardname = "";
        // Only catType 0, 1 and 2 have labels; any other value leaves the type text empty.
        switch (model.getCatType()){
            case 0:
                cardname = "金卡";
                break;
            case 1:
                cardname = "前锋卡";
                break;
            case 2:
                cardname = "金卡(大表)";
                break;
        }
        holder.setText(R.id.item_text_type,cardname);
        holder.setOnclick(v -> {
            // With no listener set, the row click is ignored; catType is passed as its decimal
            // string.
            if (itemClickListener!=null){
                itemClickListener.click(model.getCarNum(),String.valueOf(model.getCatType()));
            }
        });

    }

    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener{
        void click(String CarNum, String catType);

    }
}

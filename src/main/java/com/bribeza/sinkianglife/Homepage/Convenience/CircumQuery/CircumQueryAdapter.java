/*
 * Fills each item_circum_query row with a PoiInfo's name and address. A tap on the row passes that
 * place's latitude, longitude, name and address to the IFAddress callback given at construction.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.CircumQuery;

import android.view.View;

import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeza.sinkianglife.R;

import java.util.List;

public class CircumQueryAdapter extends BaseQuickAdapter<PoiInfo,BaseViewHolder> {
    private IFAddress ifAddress;
    public CircumQueryAdapter(List<PoiInfo> list, int mlayoutResId,IFAddress ifAddress) {
        super(mlayoutResId,list);
        this.ifAddress = ifAddress;
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, PoiInfo model) {
        baseViewHolder.setText(R.id.item_text_name,model.getName());
        baseViewHolder.setText(R.id.item_text_address,model.getAddress());
        baseViewHolder.getView(R.id.item_circum_query).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The coordinates are read from the model when the tap happens, not when the row
                // is bound.
                ifAddress.click(model.getLocation().latitude,model.getLocation().longitude,model.getName(),model.getAddress());
            }
        });
    }
}

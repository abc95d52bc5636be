/*
 * Grid-pager adapter that fills each store-type cell with its name and, when one is present, its
 * logo.
 */
package com.bribeza.sinkianglife.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bribeza.sinkianglife.R;
import com.yhy.gvp.adapter.GVPAdapter;

import java.util.List;

public class StoreTypeGridAdapter extends GVPAdapter<StoreTypeBean> {

    Context context;
    /**
     * Same list instance that is passed to the base adapter, so getCount and bind read whatever
     * that list holds at call time.
     */
    List<StoreTypeBean> list;

    public StoreTypeGridAdapter(int itemRes, Context context, @NonNull List<StoreTypeBean> data) {
        super(itemRes, data);
        this.context = context;
        this.list = data;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public void bind(View item, int position, StoreTypeBean data) {
        ImageView iv_image = (ImageView) item.findViewById(R.id.item_store_type_icon);
        TextView tv_type_name = (TextView) item.findViewById(R.id.item_store_type_name);

        // Values are read from list by position; the data argument is not used.
        tv_type_name.setText(list.get(position).getName());
        // With an empty logo nothing is loaded, so the icon keeps whatever drawable the item view
        // already had.
        if (!TextUtils.isEmpty(list.get(position).getLogoImages())){
            Glide.with(context).load(list.get(position).getLogoImages()).into(iv_image);
        }
    }
}

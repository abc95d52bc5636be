/*
 * Binds each list item to a row with a main image and a corner badge, choosing both pictures by
 * whether the item equals the string "0".
 */
package com.bribeza.sinkianglife.Social.Release;

import android.content.Context;
import android.widget.ImageView;

import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.CommonRecycAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolderRecyc;

import java.util.List;

public class ReleaseAdapter extends CommonRecycAdapter {
    public ReleaseAdapter(Context mContext, List List, int layoutId) {
        super(mContext, List, layoutId);
    }

    @Override
    public void convert(ViewHolderRecyc holder, Object model) {
        ImageView imageView = (ImageView) holder.getView(R.id.item_release_img);
        ImageView imgRed = (ImageView) holder.getView(R.id.item_release_red);
        // Only an item equal to "0" gets the release placeholder and an empty badge; any other
        // value gets the other picture plus the delete icon. Clearing the badge matters because a
        // reused row may still show the icon from an earlier item.
        if (model.equals("0")) {
            imageView.setImageResource(R.mipmap.img_release_item);
            imgRed.setImageDrawable(null);
        } else {
            imageView.setImageResource(R.mipmap.img_gredboard);
            imgRed.setImageResource(R.mipmap.img_del);
        }

    }
}

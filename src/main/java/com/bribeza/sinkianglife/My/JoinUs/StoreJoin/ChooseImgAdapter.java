/*
 * Binds a list of image-slot values into recycler items. The values "0", "1" and "4" show a fixed
 * add-image picture with the corner icon hidden. Any other value is read as a local file path,
 * loaded through Glide, and shown with a delete icon. Both branches pass the raw value to
 * DeleteImgItem.click, so the listener tells an add tap from a delete tap by the string it gets.
 */
package com.bribeza.sinkianglife.My.JoinUs.StoreJoin;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.CommonRecycAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolderRecyc;

import java.io.File;
import java.util.List;

public class ChooseImgAdapter extends CommonRecycAdapter
{

    /**
     * Single callback for both placeholder taps and delete-icon taps; it receives the item value
     * converted with String.valueOf.
     */
    private DeleteImgItem deleteImgItem;
    /**
     * Kept for Glide.with in convert.
     */
    private Context context;


    public ChooseImgAdapter(Context context, List list, int layoutId, DeleteImgItem deleteImgItem)
    {
        super(context, list, layoutId);
        this.deleteImgItem=deleteImgItem;
        this.context=context;
    }

    /**
     * The model is compared with equals against String literals, so only a String model can match
     * a placeholder; any other object falls through to the file branch.
     */
    @Override
    public void convert(ViewHolderRecyc holder, final Object model)
    {

        final ImageView img=(ImageView) holder.getView(R.id.item_release_img);
        ImageView imgRed=(ImageView) holder.getView(R.id.item_release_red);
        // "0", "1" and "4" mark the add-image placeholder; anything else is a local file path
        if (model.equals("0") || model.equals("1") || model.equals("4"))
        {
            img.setImageResource(R.mipmap.img_release_item);
            imgRed.setVisibility(View.GONE);
            holder.getView(R.id.item_release_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteImgItem.click(String.valueOf(model));
                }
            });
        }
        else
        {
            Glide.with(context).load(Uri.fromFile(new File(String.valueOf(model)))).into(img);
            imgRed.setImageResource(R.mipmap.img_del);
            // Set explicitly because a recycled holder may still be hidden from an earlier
            // placeholder binding.
            imgRed.setVisibility(View.VISIBLE);
            holder.getView(R.id.item_release_red).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteImgItem.click(String.valueOf(model));
                }
            });
        }


    }
}

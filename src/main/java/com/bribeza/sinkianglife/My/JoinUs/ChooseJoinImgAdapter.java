/*
 * Binds a grid of chosen images. Items equal to "0", "1" or "4" are placeholders that show an add
 * image. Any other item is a local file path loaded with Glide and shown with a delete badge. A
 * tap on the placeholder image or on the badge calls the same DeleteJoinImgItem.click with the
 * adapter's type and the item string. The listener tells add from delete by that string.
 */
package com.bribeza.sinkianglife.My.JoinUs;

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

public class ChooseJoinImgAdapter extends CommonRecycAdapter {
    private DeleteJoinImgItem deleteJoinImgItem;
    /**
     * Passed back unchanged in every click, so one listener can serve several grids.
     */
    private int type;
    private Context context;

    public ChooseJoinImgAdapter( Context context,List datas, int layoutId, DeleteJoinImgItem deleteJoinImgItem, int type) {
        super(context, datas, layoutId);
        this.deleteJoinImgItem = deleteJoinImgItem;
        this.context = context;
        this.type = type;
    }

    @Override
    public void convert(ViewHolderRecyc holder, Object model) {
        ImageView img_pic = (ImageView) holder.getView(R.id.item_release_img);
        ImageView img_red = (ImageView) holder.getView(R.id.item_release_red);
        // equals against String literals matches only String items, so any other object is treated
        // as a file path.
        if (model.equals("0") || model.equals("1") || model.equals("4")) {//特殊值显示默认添加图片
            img_pic.setImageResource(R.mipmap.img_release_item);
            img_red.setVisibility(View.GONE);
            // The click is set on the image only in this branch; in the other branch it is set on
            // the badge only.
            holder.getView(R.id.item_release_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteJoinImgItem.click(type, String.valueOf(model));
                }
            });
        } else {
            // Non-placeholder items must be local file paths, since they are wrapped in a File
            // URI.
            Glide.with(context).load(Uri.fromFile(new File(String.valueOf(model)))).into(img_pic);
            img_red.setImageResource(R.mipmap.img_del);
            img_red.setVisibility(View.VISIBLE);
            holder.getView(R.id.item_release_red).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteJoinImgItem.click(type, String.valueOf(model));
                }
            });
        }

    }

    /**
     * One callback handles both adding and deleting; the model string tells which happened.
     */
    public interface DeleteJoinImgItem {
        void click(int type, String model);
    }
}

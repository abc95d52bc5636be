/*
 * Renders an image grid where an item whose position is -100 is the placeholder cell and every
 * other item shows its own img. Taps go to the IFImg callback, and which method is called depends
 * on the kind of cell.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.OnlineRepairs;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.zendatra.lsfbbasetemplate.adapter.CommonAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolder;

import java.util.List;

public class ImgAdapter extends CommonAdapter<ImgBean> {
    private IFImg ifImg;
    private Context context;
    public ImgAdapter(Context context, int layoutId, List<ImgBean> list, IFImg ifImg) {
        super(context, layoutId, list);
        this.context = context;
        this.ifImg = ifImg;
    }

    @Override
    public void convert(ViewHolder holder, ImgBean model) {
        ImageView imageView = holder.getView(R.id.item_img);
        // -100 marks the placeholder: it shows the add icon and hides the delete badge, while
        // other items show their img with the badge.
        if (model.getPosition() == -100) {
            holder.setViewVisible(R.id.item_img_del, false);
            LittleUtils.setImg(context, R.mipmap.img_tu_add, imageView);
        } else {
            holder.setViewVisible(R.id.item_img_del, true);
            LittleUtils.setImg(context, model.getImg(), imageView);
        }
        holder.setOnclick(R.id.item_img, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the placeholder reacts to a tap on the image, and it reports its own img
                // through click.
                if (model.getPosition() == -100) {
                    ifImg.click(model.getImg());
                }
            }
        });

        holder.setOnclick(R.id.item_img_del, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete is reported only for real images, which matches the badge being hidden on
                // the placeholder.
                if (model.getPosition() != -100) {
                    ifImg.del(model.getImg());
                }
            }
        });
    }


}

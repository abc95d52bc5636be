/*
 * Wraps one RecyclerView row for CommonRecycAdapter and gives convert small helpers that find a
 * child by id and set its text, image, visibility, listeners or background. Unlike ViewHolder it
 * caches no lookups, so each helper searches the row with findViewById on every call.
 */
package com.zendatra.lsfbbasetemplate.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.zendatra.lsfbbasetemplate.config.Config;

/**
 * recyclerview的viewholder实现
 */
public class ViewHolderRecyc extends RecyclerView.ViewHolder {

    private Context context;

    public ViewHolderRecyc(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    //获取item中视图
    public <T extends View> T getView(int viewId) {
        // Returns null when the id isn't in this row, so the ids passed to the helpers below must
        // exist in the item layout.
        return itemView.findViewById(viewId);
    }

    //设置item中文本内容
    public void setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
    }

    //设置item中图片内容，适应picasso,fresco
    public void setImg(int viewId, String uri, int defimg) {
        // Picasso is reached only when Fresco is off or the view isn't a SimpleDraweeView; if
        // neither library is enabled the image is left as it was, since this method has no other
        // loader.
        if (Config.userFresco && (this.getView(viewId) instanceof SimpleDraweeView)) {
            SimpleDraweeView draweeView = (SimpleDraweeView) getView(viewId);
            draweeView.getHierarchy().setPlaceholderImage(defimg);
            draweeView.getHierarchy().setFailureImage(defimg);
            draweeView.setImageURI(Uri.parse(uri));
        } else if (Config.userPicasso) {
            Picasso.with(context).load(uri).placeholder(defimg).error(defimg)
                    .fit().centerCrop().memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)//内存策略
                    .into((ImageView) getView(viewId));
        }
    }

    public void setImg(int viewId, Bitmap bitmap) {
        if (Config.userFresco && (this.getView(viewId) instanceof SimpleDraweeView)) {
            ((SimpleDraweeView) getView(viewId)).setImageBitmap(bitmap);
        } else {
            // The instanceof check turns this into a no-op for ids that are missing or aren't
            // image views.
            if (this.getView(viewId) instanceof ImageView)
                ((ImageView) getView(viewId)).setImageBitmap(bitmap);
        }
    }

    //设置item点击事件
    public void setOnclick(int viewId, View.OnClickListener l) {
        View view = getView(viewId);
        view.setOnClickListener(l);
    }

    //设置item长点击事件
    public void setOnLoingClick(int viewId, View.OnLongClickListener l) {
        View view = getView(viewId);
        view.setOnLongClickListener(l);
    }

    //设置整个item点击事件
    public void setOnclick(View.OnClickListener l) {
        itemView.setOnClickListener(l);
    }

    //设置整个item长点击事件
    public void setOnLoingClick(View.OnLongClickListener l) {
        itemView.setOnLongClickListener(l);
    }

    /**
     * 设置可视化
     *
     * @param viewId  item中视图id
     * @param visible 是否可视化
     */
    public void setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // GONE removes the view from the layout instead of leaving a blank gap.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    //设置背景颜色
    public void setBackgroudColor(int color) {
        itemView.setBackgroundColor(color);
    }
}

/*
 * Loads banner images with Glide. String paths pass through ServerOverride.rewrite first; any
 * other kind of path, such as a resource id, is loaded as given.
 */
package com.bribeza.sinkianglife.Utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;
import com.zendatra.lsfbbasetemplate.net.ServerOverride;

/**
 * 轮播图的图片加载器；地址经服务器设置改写
 */
public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path instanceof String ? ServerOverride.rewrite((String) path) : path).into(imageView);
    }
}

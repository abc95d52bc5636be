/*
 * Lets the image picker draw local files with Picasso. Both display calls load the path as a file
 * Uri and fit it inside the given size.
 */
package com.bribeza.sinkianglife.My.JoinUs.BecomeDeliveryman;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.lzy.imagepicker.loader.ImageLoader;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * 选图器的图片加载器
 */
public class PicassoImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // centerInside scales the whole image to fit within width x height without cropping, and
        // it needs resize to be called first.
        Picasso.with(activity).load(Uri.fromFile(new File(path))).resize(width, height).centerInside().into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        Picasso.with(activity).load(Uri.fromFile(new File(path))).resize(width, height).centerInside().into(imageView);
    }

    @Override
    public void clearMemoryCache() {
    }
}

// Stands in for Umeng's share image.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    public Bitmap.CompressFormat compressFormat;

    /**
     * Each constructor drops its argument.
     */
    public UMImage(Context context, String url) {}
    public UMImage(Context context, int resId) {}
    public UMImage(Context context, Bitmap bitmap) {}
}

/*
 * Supplies images for Html text. Each source gets an empty placeholder returned at once, which
 * Glide fills in later, scaling the image to the TextView's width and making the TextView lay out
 * its text again.
 */
package com.bribeza.sinkianglife.Homepage.notice.encodeHtml;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Html 中的图片：先给空位，Glide 取到图片后放入并刷新文字
 */
public class MImageGetter implements Html.ImageGetter {

    private final TextView textView;
    private final Context context;

    public MImageGetter(TextView textView, Context context) {
        this.textView = textView;
        this.context = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        // Returned empty now; its level-1 slot is added only once Glide delivers the image.
        final LevelListDrawable drawable = new LevelListDrawable();
        Glide.with(context).load(source).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // Caps the width at the view's width, or at the image's own width before layout,
                // and keeps the aspect ratio: 1200x800 in a 600-wide view gives 600x400, while
                // 300x200 stays 300x200.
                int max = textView.getWidth() > 0 ? textView.getWidth() : resource.getIntrinsicWidth();
                int width = Math.min(resource.getIntrinsicWidth(), max);
                int height = resource.getIntrinsicHeight() * width / Math.max(resource.getIntrinsicWidth(), 1);
                drawable.addLevel(1, 1, resource);
                drawable.setBounds(0, 0, width, height);
                drawable.setLevel(1);
                // Setting the same text again makes the TextView lay out anew, so the placeholder
                // is drawn at its new bounds.
                textView.setText(textView.getText());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        return drawable;
    }
}

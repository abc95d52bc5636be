// Stand-in for SimpleDraweeView (library Fresco): a plain ImageView that keeps its placeholder; a res:///<id> URI shows that resource, other image URIs load nothing and show the hierarchy's placeholder, if set.
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;

public class SimpleDraweeView extends ImageView {
    private final GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchy();

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageURI(Uri uri) {
        if (uri != null && "res".equals(uri.getScheme()) && uri.getLastPathSegment() != null) {
            setImageResource(Integer.parseInt(uri.getLastPathSegment()));
        } else if (hierarchy.getPlaceholderImage() != 0) {
            setImageResource(hierarchy.getPlaceholderImage());
        }
    }

    public void setImageURI(String uri) {
        if (uri != null) setImageURI(Uri.parse(uri));
    }

    public GenericDraweeHierarchy getHierarchy() {
        return hierarchy;
    }
}

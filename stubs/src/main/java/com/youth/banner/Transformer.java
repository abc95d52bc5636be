// Stand-in for Transformer (library Banner 1.4.x): the default page animation.
package com.youth.banner;

import androidx.viewpager.widget.ViewPager;

public class Transformer {
    public static final Class<? extends ViewPager.PageTransformer> Default = ViewPager.PageTransformer.class;
}

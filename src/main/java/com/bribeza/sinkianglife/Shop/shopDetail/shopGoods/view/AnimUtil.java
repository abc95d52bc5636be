package com.bribeza.sinkianglife.Shop.shopDetail.shopGoods.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

/** The add-to-cart animation: a dot flies on a curve from the tapped + to the cart icon. */
public class AnimUtil {

    public static void startAnim(Activity activity, PointF start, PointF end, ViewGroup root) {
        int size = (int) (12 * activity.getResources().getDisplayMetrics().density);
        View dot = new View(activity);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(0xFFFF5A5A);
        dot.setBackground(shape);
        root.addView(dot, new ViewGroup.LayoutParams(size, size));
        // The control point sits above the start, so the dot rises first and then drops into the cart.
        PointF control = new PointF((start.x + end.x) / 2, Math.min(start.y, end.y) - 200);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(500);
        animator.addUpdateListener(a -> {
            float t = (float) a.getAnimatedValue(), u = 1 - t;
            dot.setX(u * u * start.x + 2 * t * u * control.x + t * t * end.x);
            dot.setY(u * u * start.y + 2 * t * u * control.y + t * t * end.y);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                root.removeView(dot);
            }
        });
        animator.start();
    }
}

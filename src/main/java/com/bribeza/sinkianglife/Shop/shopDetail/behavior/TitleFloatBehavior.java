/*
 * Floats the shop title block as the spacer view activity_shop_detail_space scrolls. From a scroll
 * progress (1 expanded, 0 collapsed) it interpolates the block's vertical offset, its start
 * margin, the title text size and the logo size. Title and logo are found in layoutDependsOn, and
 * onDependentViewChanged does every update on each move of the spacer.
 */
package com.bribeza.sinkianglife.Shop.shopDetail.behavior;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bribeza.sinkianglife.R;

import java.lang.ref.WeakReference;

public class TitleFloatBehavior extends CoordinatorLayout.Behavior<View> {

    private Context context;
    private WeakReference<View> dependentView;
    private ArgbEvaluator argbEvaluator;

    private TextView tvTitle;
    private SimpleDraweeView imgLogo;

    public TitleFloatBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        argbEvaluator = new ArgbEvaluator();
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        // Title and logo are looked up only on calls whose dependency is not the spacer; a call
        // that matches the spacer returns before reaching them.
        if (dependency != null && dependency.getId() == R.id.activity_shop_detail_space) {
            dependentView = new WeakReference<View>(dependency);
            return true;
        }
        tvTitle = parent.findViewById(R.id.activity_shop_detail_tv_title);
        imgLogo = parent.findViewById(R.id.activity_shop_detail_img_logo);
        return false;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        // Uses the same progress formula as NoticeBehavior, 1 at rest and 0 when the spacer has
        // moved by its height minus the action bar height.
        Resources resources = getDependentView().getResources();
        // 剩余滚动系数 1~0
        float progress = 1.0f - Math.abs(dependency.getTranslationY() / (dependency.getHeight() - getActionBarHeight()));

        // Returning false outside 0..1 leaves the child as it was and tells the parent nothing
        // changed, so overscroll does not push values past their ends.
        if ((progress < 0) || (progress > 1))
        {
           return false;
        }

        // 初始偏移为自身高度
        float translateDistance = child.getHeight();

        // The offset goes from the child's own height at progress 1 to 0. For example, height 100
        // and progress 0.25 give 25.
        float translateY = (translateDistance - 0) * progress + 0;

        child.setTranslationY(translateY);

        // 最终margin
        float finalTranslationX = getFinalMargin(resources, tvTitle);
        // The start margin goes from init_float_margin when expanded to the centring margin when
        // collapsed.
        float translationX = (resources.getDimension(R.dimen.init_float_margin) - finalTranslationX) * progress + finalTranslationX;
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        lp.setMarginStart((int)translationX);
        child.setLayoutParams(lp);

        // 放大
        float titleSize = 18 + (8 * progress);
        // The title goes from 26 sp at progress 1 to 18 sp at progress 0, so 0.5 gives 22 sp.
        tvTitle.setTextSize(titleSize);

        // After the range check progress is already in 0..1, so this runs on each accepted change.
        // The logo is cast to CoordinatorLayout params, so it must sit directly in the
        // CoordinatorLayout.
        if (progress >= 0)
        {
            // 减小图标
            float initSize = resources.getDimension(R.dimen.logo_height);
            int newSize = (int) (initSize * progress);
            CoordinatorLayout.LayoutParams lp2 = (CoordinatorLayout.LayoutParams) imgLogo.getLayoutParams();
            lp2.width = newSize;
            lp2.height = newSize;
            imgLogo.setLayoutParams(lp2);
        }

        return true;
    }

    private View getDependentView() {
        return dependentView.get();
    }

    //获取ActionBar高度
    private  float getActionBarHeight(){
        float actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
        {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,context.getResources().getDisplayMetrics());
        }
        return actionBarHeight;
    }

    /**
     * Returns the start margin that centres the title across the screen. A 1080 px screen and a
     * 400 px title give 340. The title width is 0 until it has been laid out.
     */
    private float getFinalMargin(Resources resources, final View title){
        // 计算最终margin
        float width = title.getWidth();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        return (screenWidth - width) / 2.0f;
    }


}

/*
 * Moves and shrinks a notice row (an icon and a text) as the spacer view with id
 * activity_shop_detail_space is translated in the CoordinatorLayout. layoutDependsOn finds the
 * icon and text in the parent and records the spacer as the only dependency.
 * onDependentViewChanged turns the spacer's translation into a progress value, then slides the row
 * and scales its icon and text by that value.
 */
package com.bribeza.sinkianglife.Shop.shopDetail.behavior;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.bribeza.sinkianglife.R;

import java.lang.ref.WeakReference;

public class NoticeBehavior extends CoordinatorLayout.Behavior<LinearLayout> {

    private Context context;
    /**
     * Set in layoutDependsOn and read only for resources; onDependentViewChanged needs
     * layoutDependsOn to have matched the spacer first.
     */
    private WeakReference<View> dependentView;

    private ImageView imgNotice;
    private TextView tvNotice;

    public NoticeBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull LinearLayout child, @NonNull View dependency) {
        // Looked up on every dependency check, so both views are cached before any change callback
        // uses them.
        imgNotice = parent.findViewById(R.id.activity_shop_detail_img_notice);
        tvNotice = parent.findViewById(R.id.activity_shop_detail_tv_notice);
        if (dependency.getId() == R.id.activity_shop_detail_space) {
            dependentView = new WeakReference<View>(dependency);
            return true;
        }
        return false;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull LinearLayout child, @NonNull View dependency) {
        Resources resources = dependentView.get().getResources();

        // 剩余滚动系数 1~0
        float progress = 1.0f - Math.abs(dependency.getTranslationY() / (dependency.getHeight() - getActionBarHeight()));

        // Progress is 1 at rest and 0 once the spacer has moved by its height minus the action bar
        // height. For example, height 600, bar 168 and translationY -216 give 1 - 216/432 = 0.5.
        // The translation then runs linearly from init_float_offset_y1 at progress 1 to the bar
        // height at progress 0.
        float translateDistance = getActionBarHeight();
        float finalTranslateDistance = resources.getDimension(R.dimen.init_float_offset_y1);

        float translationY = finalTranslateDistance - translateDistance;
        translationY = translationY * progress;
        translationY += translateDistance;

        child.setTranslationY(translationY);

        // 减小图标和文本 1 -> 0
        if (progress > 0)
        {
            // 减小图标
            float initSize = resources.getDimension(R.dimen.img_notice_height);
            // The icon is scaled from img_notice_height, so progress 0.5 halves both sides. At
            // progress 0 or below the last size is kept.
            int newSize = (int) (initSize * progress);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imgNotice.getLayoutParams();
            lp.width = newSize;
            lp.height = newSize;
            imgNotice.setLayoutParams(lp);

            // 缩字
            float newTextSize = 12 * progress;
            // The float overload is in sp, so the text goes from 12 sp at rest to 6 sp at progress
            // 0.5.
            tvNotice.setTextSize(newTextSize);
        }
        return true;
    }

    //获取ActionBar高度
    private  float getActionBarHeight(){
        // Stays 0 when the theme does not resolve actionBarSize; otherwise the dimension is
        // converted to whole pixels.
        float actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
        {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,context.getResources().getDisplayMetrics());
        }
        return actionBarHeight;
    }


}

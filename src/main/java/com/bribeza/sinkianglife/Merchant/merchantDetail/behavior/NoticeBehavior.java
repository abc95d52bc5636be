/*
 * Moves and shrinks the notice bar as the header space view scrolls in a CoordinatorLayout.
 * layoutDependsOn marks that view as the dependency and looks up the notice icon and text. Each
 * later move of that view calls onDependentViewChanged, which maps the header's translation to a
 * progress value (1 when fully shown) and blends the bar's top offset, icon size and text size
 * with it.
 */
package com.bribeza.sinkianglife.Merchant.merchantDetail.behavior;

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

/**
 * 公告栏随着头部滑动改变自己的样式
 */
public class NoticeBehavior extends CoordinatorLayout.Behavior<LinearLayout>{
    private WeakReference<View> dependentView;
    private ImageView imgNotice;
    private TextView tvNotice;

    private Context context;
    public NoticeBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }



    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull LinearLayout child, @NonNull View dependency) {
        // Runs for each sibling that is checked, so the icon and text are found before any change
        // callback uses them.
        imgNotice=parent.findViewById(R.id.activity_merchant_detail_img_notice);
        tvNotice=parent.findViewById(R.id.activity_merchant_detail_tv_notice);
        if(dependency.getId()== R.id.activity_merchant_detail_space){
            dependentView=new WeakReference<>(dependency);
            return true;
        }
        return false;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull LinearLayout child, @NonNull View dependency) {

        Resources resources=dependentView.get().getResources();
        float height=dependency.getHeight()-getActionBarHeight();
        // Example: a 600px header, a 150px action bar and a -225px translation give 1 - 225/450 =
        // 0.5.
        float progress=1- Math.abs(dependency.getTranslationY() / height);
        //位置动效
        float finalY=getActionBarHeight();
        float initY=resources.getDimension(R.dimen.init_float_offset_y1);
        // Goes from the action bar height at progress 0 to init_float_offset_y1 at progress 1.
        float currY=finalY+(initY-finalY)*progress;
        child.setTranslationY(currY);
        //尺寸动效
        if(progress>0){
            float wh=resources.getDimension(R.dimen.img_notice_height);
            int finalWH= (int) (wh*progress);
            LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) imgNotice.getLayoutParams();
            params.width=finalWH;
            params.height=finalWH;
            imgNotice.setLayoutParams(params);

            float ts=12;
            tvNotice.setTextSize(ts*progress);
        }
        return true;
    }

    private float getActionBarHeight(){
        float actionBarHeight=0;
        TypedValue typedValue=new TypedValue();
        // Returns 0 when the theme has no actionBarSize; otherwise it converts that size to whole
        // pixels.
        if(context.getTheme().resolveAttribute(android.R.attr.actionBarSize,typedValue,true)){
            actionBarHeight=TypedValue.complexToDimensionPixelSize(typedValue.data,context.getResources().getDisplayMetrics());
        }
        return actionBarHeight;
    }
}

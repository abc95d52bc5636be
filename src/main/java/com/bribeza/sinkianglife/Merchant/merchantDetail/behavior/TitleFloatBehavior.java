/*
 * Turns the merchant name and logo into a floating title that changes shape as the header space
 * view scrolls in a CoordinatorLayout. The header's translation is mapped to a progress value, 1
 * when fully shown and 0 when scrolled up to the action bar. onDependentViewChanged blends the
 * title's vertical offset, start margin, text size and logo size with that value. layoutDependsOn
 * must run first, since it stores the header reference and looks up the title text and logo views.
 */
package com.bribeza.sinkianglife.Merchant.merchantDetail.behavior;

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

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bribeza.sinkianglife.R;

import java.lang.ref.WeakReference;

/**
 * 商家详情页名称和logo作为浮动在外的标题，且随着外部视图滑动而修改成不同形态
 */
public class TitleFloatBehavior extends CoordinatorLayout.Behavior<View>{
    private WeakReference<View> dependentView;
    private ArgbEvaluator argbEvaluator;
    private Context context;
    private TextView tvTitle;
    private SimpleDraweeView imgLogo;
    public TitleFloatBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        argbEvaluator=new ArgbEvaluator();
    }


    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        // Returns true only for the space view; the text and logo lookups run only on calls made
        // for other siblings.
        if(dependency!=null&&dependency.getId()==R.id.activity_merchant_detail_space){
            dependentView=new WeakReference<>(dependency);
            return true;
        }
        tvTitle=parent.findViewById(R.id.activity_merchant_detail_tv_title);
        imgLogo=parent.findViewById(R.id.activity_merchant_detail_img_logo);
        return false;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {

        Resources resources=getDependentView().getResources();
        float height=dependency.getHeight()-getActionBarHeight();
        float progress=1- Math.abs(dependency.getTranslationY() / height);
        // A progress outside 0..1 (for example, a header moved further than its height minus the
        // action bar) leaves every view unchanged and reports no change.
        if(progress<0||progress>1){
            return false;
        }

        //logo位移动效
        float offsetYFinal=0;
        float OffsetYInit=child.getHeight();
        // The offset falls from the child's own height at progress 1 to 0 at progress 0.
        float offsetY=offsetYFinal+(OffsetYInit-offsetYFinal)*progress;
        child.setTranslationY(offsetY);


        float fromMargin=getFinalMargin(resources,tvTitle);//得到布局完毕后尺寸停留在文档里面时的最终边距，文字居中
        float toMargin=resources.getDimension(R.dimen.init_float_margin);
        // Example: a 1080px screen and a 300px-wide title give a margin of 390px at progress 0,
        // moving to init_float_margin at progress 1.
        int finalMargin= (int) (fromMargin+(toMargin-fromMargin)*progress);
        CoordinatorLayout.LayoutParams layoutParams= (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        layoutParams.setMarginStart(finalMargin);
        child.setLayoutParams(layoutParams);

        //名字大小变化
        float fromTextSize=18;
        float toTextSize=26;
        // At progress 0.5 this gives 18 + 8 * 0.5 = 22sp.
        float finalTextSize=fromTextSize+(toTextSize-fromTextSize)*progress;
        tvTitle.setTextSize(finalTextSize);

        //Logo尺寸变化动效
        if(progress>0){
            float wh=resources.getDimension(R.dimen.logo_height);
            int finalWH= (int) (wh*progress);
            CoordinatorLayout.LayoutParams params= (CoordinatorLayout.LayoutParams) imgLogo.getLayoutParams();
            params.width=finalWH;
            params.height=finalWH;
            imgLogo.setLayoutParams(params);

            RoundingParams roundingParams = imgLogo.getHierarchy().getRoundingParams();
            // Circular rounding is applied again each time the logo's size is set.
            roundingParams.setRoundAsCircle(true);
            imgLogo.getHierarchy().setRoundingParams(roundingParams);
        }
        return true;
    }

    private View getDependentView() {
        return dependentView.get();
    }

    private float getActionBarHeight(){
        float actionBarHeight=0;
        TypedValue typedValue=new TypedValue();
        if(context.getTheme().resolveAttribute(android.R.attr.actionBarSize,typedValue,true)){
            actionBarHeight=TypedValue.complexToDimensionPixelSize(typedValue.data,context.getResources().getDisplayMetrics());
        }
        return actionBarHeight;
    }

    /**
     * Centres the view horizontally against the full screen width using its measured width, which
     * is 0 before layout.
     */
    private float getFinalMargin(Resources resources,View view){
        float width=view.getWidth();
        float margin=0;
        DisplayMetrics dm=resources.getDisplayMetrics();
        int screenWidth=dm.widthPixels;
        margin=(screenWidth-width)/2;
        return margin;
    }
}

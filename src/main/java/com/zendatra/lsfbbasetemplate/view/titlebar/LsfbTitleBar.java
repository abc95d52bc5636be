/*
 * Builds a title bar entirely in code: a vertical LinearLayout whose one full-size RelativeLayout
 * holds a back image and a custom container on the left, a text title and a custom title container
 * in the centre, a custom container on the right, and a 1dp divider along the bottom. Every
 * constructor calls initTitleBar, which creates all children once, most of them GONE. The public
 * setters then show, fill or swap these children. The left image and left container, and the text
 * title and custom title container, are pairs where a setter shows one and hides the other.
 */
package com.zendatra.lsfbbasetemplate.view.titlebar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.utils.DensityUtils;

/**
 * Because the class extends LinearLayout, the bare LayoutParams in this file means
 * LinearLayout.LayoutParams.
 */
public class LsfbTitleBar extends LinearLayout {

    /**
     * Protected so subclasses can restyle or fill these children; initTitleBar sets all of them
     * during construction.
     */
    protected RelativeLayout lsfb_rly_sublayout = null;
    protected TextView lsfb_tv_titleText = null;
    protected LinearLayout lsfb_titleView = null;
    protected ImageView lsfb_iv_leftimage = null;
    protected LinearLayout lsfb_leftView = null;
    protected LinearLayout lsfb_rightView = null;
    protected LinearLayout lsfb_bottomLine = null;
    public LsfbTitleBar(Context context) {
        super(context);
        initTitleBar(context);
    }

    public LsfbTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTitleBar(context);
    }

    public LsfbTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTitleBar(context);
    }

    private void initTitleBar(final Context context){

        setOrientation(LinearLayout.VERTICAL);
        LinearLayout parentLayout = this;

        // The same centred params object is passed to both the title text and the custom title
        // container, so both sit in the middle of the bar.
        RelativeLayout.LayoutParams RLWW_C = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        RLWW_C.addRule(RelativeLayout.CENTER_IN_PARENT);

        RelativeLayout.LayoutParams RLWW_L =
                new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        RLWW_L.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        // 20dp square, vertically centred, 10dp from the left edge; dp2px converts to pixels for
        // this display.
        RelativeLayout.LayoutParams IMGRLWW_L = new RelativeLayout.LayoutParams(
                DensityUtils.dp2px(getContext(), 20), DensityUtils.dp2px(getContext(), 20));
        IMGRLWW_L.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        IMGRLWW_L.addRule(RelativeLayout.CENTER_VERTICAL);
        IMGRLWW_L.setMargins(DensityUtils.dp2px(getContext(),10), 0,0,0);

        RelativeLayout.LayoutParams RLWW_R =
                new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        RLWW_R.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // Full width, 1dp high and pinned to the bottom, for the divider line.
        RelativeLayout.LayoutParams RLMM_B =
                new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 1));
        RLMM_B.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        lsfb_rly_sublayout = new RelativeLayout(context);
        parentLayout.addView(lsfb_rly_sublayout, new LinearLayout.LayoutParams(
                                            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        lsfb_rly_sublayout.setGravity(Gravity.CENTER_VERTICAL);

        lsfb_iv_leftimage = new ImageView(context);
        lsfb_iv_leftimage.setPadding(DensityUtils.dp2px(getContext(), 5), 0,DensityUtils.dp2px(getContext(), 5),0);
        lsfb_iv_leftimage.setVisibility(View.GONE);
        // The cast requires the bar's context to be an Activity; any other context makes the click
        // throw ClassCastException.
        lsfb_iv_leftimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });
        // Children are added in this order, so where they overlap the right container, added last,
        // draws above the others.
        lsfb_rly_sublayout.addView(lsfb_iv_leftimage, IMGRLWW_L);

        lsfb_leftView = new LinearLayout(context);
        lsfb_leftView.setVisibility(View.GONE);
        lsfb_leftView.setGravity(Gravity.CENTER_VERTICAL);
        lsfb_rly_sublayout.addView(lsfb_leftView, RLWW_L);

        lsfb_bottomLine = new LinearLayout(context);
        lsfb_bottomLine.setBackgroundColor(Color.rgb(231, 231, 231));
        // Config.showTitlebarLine only sets the starting visibility; showTitlebarLine() can change
        // it later.
        if (Config.showTitlebarLine) {
            lsfb_bottomLine.setVisibility(View.VISIBLE);
        }else {
            lsfb_bottomLine.setVisibility(View.GONE);
        }
        lsfb_rly_sublayout.addView(lsfb_bottomLine, RLMM_B);

        lsfb_tv_titleText = new TextView(context);
        lsfb_tv_titleText.setTextColor(Color.rgb(255, 255, 255));
        // This padding is 5 raw pixels, not dp.
        lsfb_tv_titleText.setPadding(5, 0, 5, 0);
        lsfb_tv_titleText.setGravity(Gravity.CENTER_VERTICAL);
        lsfb_tv_titleText.setSingleLine();
        lsfb_rly_sublayout.addView(lsfb_tv_titleText, RLWW_C);

        lsfb_titleView = new LinearLayout(context);
        lsfb_titleView.setVisibility(View.GONE);
        lsfb_rly_sublayout.addView(lsfb_titleView, RLWW_C);

        lsfb_rightView = new LinearLayout(context);
        lsfb_rightView.setVisibility(View.GONE);
        lsfb_rightView.setGravity(Gravity.CENTER_VERTICAL);
        lsfb_rly_sublayout.addView(lsfb_rightView, RLWW_R);

    }

    public void setTitleText(String title){
        // Defaults to size 20 and white; TextView.setTextSize(float) treats the size as sp.
        setTitleText(title, 20, Color.WHITE);
    }

    public void setTitleText(String title, int color){
        setTitleText(title, 20, color);
    }

    /**
     * Shows the text title and hides the custom title container, so the centre never shows both.
     */
    public void setTitleText(String title, int textsize, int color){
        lsfb_tv_titleText.setVisibility(View.VISIBLE);
        lsfb_titleView.setVisibility(View.GONE);
        lsfb_tv_titleText.setText(title);
        lsfb_tv_titleText.setTextSize(textsize);
        lsfb_tv_titleText.setTextColor(color);
    }

    public void setTitleText(int resid){
        setTitleText(resid, 20);
    }

    /**
     * Unlike the String overloads, this leaves the text colour as it was.
     */
    public void setTitleText(int resid, int textsize){
        lsfb_tv_titleText.setVisibility(View.VISIBLE);
        lsfb_titleView.setVisibility(View.GONE);
        lsfb_tv_titleText.setText(resid);
        lsfb_tv_titleText.setTextSize(textsize);
    }

    // 设置标题栏的背景颜色
    public void setTitleBarColor(int color){
        // The inner RelativeLayout has no background of its own, so this colour shows through the
        // whole bar.
        this.setBackgroundColor(color);
    }

    public void setLeftImg(int resId){
        lsfb_leftView.setVisibility(View.GONE);
        lsfb_iv_leftimage.setVisibility(View.VISIBLE);
        lsfb_iv_leftimage.setImageResource(resId);
    }

    /**
     * w and h are used as pixels as given, while the left margin stays 10dp; the new params
     * replace the 20dp defaults.
     */
    public void setLeftImg(int resId, int w, int h){
        lsfb_leftView.setVisibility(View.GONE);
        lsfb_iv_leftimage.setVisibility(View.VISIBLE);
        lsfb_iv_leftimage.setImageResource(resId);

        RelativeLayout.LayoutParams SELFIMGRLWW_L = new RelativeLayout.LayoutParams(w, h);
        SELFIMGRLWW_L.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        SELFIMGRLWW_L.addRule(RelativeLayout.CENTER_VERTICAL);
        SELFIMGRLWW_L.setMargins(DensityUtils.dp2px(getContext(),10), 0,0,0);
        lsfb_iv_leftimage.setLayoutParams(SELFIMGRLWW_L);
    }

    /**
     * Each call appends v to the left container without removing earlier views and hides the back
     * image; a v that already has a parent makes addView throw.
     */
    public void setLeftView(View v){
        lsfb_iv_leftimage.setVisibility(View.GONE);
        lsfb_leftView.setVisibility(View.VISIBLE);
        lsfb_leftView.addView(v);
    }
    /**
     * Appends like setLeftView; the right side has no paired view to hide.
     */
    public void setRightView(View v){
        lsfb_rightView.setVisibility(View.VISIBLE);
        lsfb_rightView.addView(v);
    }

    /**
     * Margins are in pixels. A LinearLayout argument keeps its existing params, which must then be
     * LinearLayout.LayoutParams for the cast to succeed; any other view is wrapped in a new
     * vertically centred LinearLayout, and the margins go on the wrapper.
     */
    public void setRightView(View v, int l, int t, int r, int b){
        LinearLayout.LayoutParams layoutParams = null;
        if (v instanceof LinearLayout){
            layoutParams = (LayoutParams) v.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            layoutParams.setMargins(l, t, r ,b);
            lsfb_rightView.setVisibility(View.VISIBLE);

            lsfb_rightView.addView(v, layoutParams);
        }else {

            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.addView(v);
            // The wrapper has never been added to a parent, so this is null and WRAP_CONTENT by
            // MATCH_PARENT params are built below.
            layoutParams = (LayoutParams) linearLayout.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            layoutParams.setMargins(l, t, r ,b);
            lsfb_rightView.setVisibility(View.VISIBLE);
            lsfb_rightView.addView(linearLayout, layoutParams);

        }
    }


    /**
     * Same rules as the five-argument setRightView, but it also hides the back image, as
     * setLeftView does.
     */
    public void setLeftView(View v, int l, int t, int r, int b){
        if (v instanceof LinearLayout){
            LinearLayout.LayoutParams layoutParams = (LayoutParams) v.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            layoutParams.setMargins(l, t, r, b);
            lsfb_iv_leftimage.setVisibility(View.GONE);
            lsfb_leftView.setVisibility(View.VISIBLE);
            lsfb_leftView.addView(v, layoutParams);
        } else {
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.addView(v);
            LayoutParams layoutParams = (LayoutParams) linearLayout.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            layoutParams.setMargins(l, t, r, b);
            lsfb_iv_leftimage.setVisibility(View.GONE);
            lsfb_leftView.setVisibility(View.VISIBLE);
            lsfb_leftView.addView(linearLayout, layoutParams);
        }
    }

    /**
     * Appends to the custom title container and hides the text title; a later setTitleText
     * switches back to the text.
     */
    public void setTitleView(View v){
        lsfb_titleView.addView(v);
        lsfb_tv_titleText.setVisibility(View.GONE);
        lsfb_titleView.setVisibility(View.VISIBLE);
    }

    /**
     * Expects View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void showTitlebarLine(int ViewVISIBLEOrGone){
        lsfb_bottomLine.setVisibility(ViewVISIBLEOrGone);
    }



    /**
     * Returns the back image while it is VISIBLE, otherwise the left container; right after
     * construction both are GONE, so the container is returned.
     */
    public View getLeftView(){

        if (lsfb_iv_leftimage.getVisibility() != View.VISIBLE){
            return lsfb_leftView;
        }else {
            return lsfb_iv_leftimage;
        }
    }


}

/*
 * Builds a bottom tab bar as a vertical LinearLayout holding a thin top divider and a horizontal
 * RadioGroup, with one RadioButton per BottomBarItem showing its icon above its text. Height and
 * padding must be set before initButtonBar, because setPadding only stores values that
 * initButtonBar then applies to each button instead of to the bar. The listener given to the
 * constructor is attached to every button. setCheckById selects a tab by its item id and needs the
 * group created by initButtonBar.
 */
package com.zendatra.lsfbbasetemplate.view.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.zendatra.lsfbbasetemplate2.R;

import java.util.ArrayList;

/**
 * App 底部的ButtonBar拓展类，适用于App底部的切换按钮的标签组件
 */
public class LsfbBottomBar extends LinearLayout {
    private Context context;
    private RadioGroup radioGroup;

    /**
     * RadioGroup的高度，也是Button的高度
     */
    private int RadioGroupHeight=0;


    /**
     * RadioButton的填充
     */
    private int padding_top=0,
            padding_left=0,
            padding_right=0,
            padding_bottom=0;



    private  View.OnClickListener clickListener;


    public RadioGroup getRadioGroup() {
        return radioGroup;
    }

    public void setRadioGroup(RadioGroup radioGroup) {
        this.radioGroup = radioGroup;
    }

    public void setRadioGroupHeight(int radioGroupHeight) {
        RadioGroupHeight = radioGroupHeight;
    }

    /**
     * Unlike the other constructor, this one leaves child clipping at its default.
     */
    public LsfbBottomBar(Context context, AttributeSet attrs, View.OnClickListener v) {
        super(context, attrs);
        this.context=context;
        this.clickListener =v;
    }

    public LsfbBottomBar(Context context,View.OnClickListener v) {
        super(context);
        this.context=context;
        this.clickListener =v;
        // Children may draw beyond their bounds, so a button taller than a fixed group height is
        // not cut off.
        setClipChildren(false);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Nothing is applied to the bar itself; the values wait for initButtonBar, which gives
        // them to each button.
        this.padding_top=top;
        this.padding_left=left;
        this.padding_bottom=bottom;
        this.padding_right=right;

    }
    /**
     * 初始化Button的列表
     * @param buttonItemList Button的列表
     */
    public void initButtonBar(ArrayList<BottomBarItem> buttonItemList){
        initButtonBar(buttonItemList,android.R.color.white);
    }

    /**
     * 初始化Button的列表
     * @param buttonItemList Button的列表
     * @param radColor radio的 背景颜色，默认为 android.R.color.white
     */
    public void initButtonBar(ArrayList<BottomBarItem> buttonItemList,int radColor){
        // Each call appends another divider and another group to the existing children.
        setOrientation(LinearLayout.VERTICAL);
        addCompatibilityTopDivider(context);
        radioGroup = new RadioGroup(context);
        radioGroup.setOrientation(LinearLayout.HORIZONTAL);
        // A height of 0 lets the group wrap its content; any other value is used as a fixed pixel
        // height.
        if(RadioGroupHeight!=0){
            radioGroup.setClipChildren(false);

            addView(radioGroup,new RadioGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,RadioGroupHeight));
        }else{
            addView(radioGroup,new RadioGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        for(BottomBarItem Item:buttonItemList){
            RadioButton radio = new RadioButton(context);
            radio.setId(Item.getId());
            radio.setText(Item.getName());
            // A ColorStateList, when present, takes precedence over the plain text color, so
            // checked and unchecked tabs can differ.
            if(Item.getColorStateList()==null){
                radio.setTextColor(Item.getTextColor());
            }else{
                radio.setTextColor(Item.getColorStateList());
            }
            radio.setTextSize(Item.getTextSize());
            if(Item.getTextBackground()!=0)
            radio.setBackgroundResource(Item.getTextBackground());
            radio.setPadding(padding_left,padding_top,padding_right,padding_bottom);
            radio.setGravity(Gravity.CENTER | Gravity.BOTTOM);
            // A transparent button drawable hides the radio circle, so only the icon and text
            // show.
            radio.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
            radio.setChecked(Item.isCheck());
            Drawable drawable= getResources().getDrawable(Item.getImgRes());
            // Bounds from the item are used as given; otherwise the drawable's intrinsic size is
            // applied.
            if(Item.getBounds()!=null) {
                drawable.setBounds(Item.getBounds());
                radio.setCompoundDrawables(null, drawable, null, null);
            }else{
                radio.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
            }
            // radColor may be a resource id or a raw color: if loading it as a resource throws,
            // the same int is used as a color value.
            try{
                radio.setBackgroundResource(radColor);
            }catch (Exception exception){
                radio.setBackgroundColor(radColor);
            }

            // A fixed item height aligns the button to the bottom and clears its background to
            // transparent, replacing radColor.
            if(Item.getLayoutHeight()!=0){
                // A width of 0 with weight 1 splits the width evenly, so four items on a
                // 1080-pixel row get 270 pixels each.
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(0,Item.getLayoutHeight(),1);
                params.gravity=Gravity.BOTTOM;
                radio.setLayoutParams(params);
                radio.setBackgroundColor(0);
            }else {
                radio.setLayoutParams(new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            if(clickListener!=null) {
                radio.setOnClickListener(clickListener);
            }
            radioGroup.addView(radio);
        }
        radioGroup.setBackgroundColor(Color.WHITE);
    }


    /**
     * 选中对应id的Button
     * @param id 要选中的id
     */
    public void setCheckById(int id){
        // radioGroup is null until initButtonBar or setRadioGroup has run.
        radioGroup.check(id);
    }




    /**
     * 添加一个Top分割线，注意高度为@dimen/lsfbbasetemplate_dimen_bottom_navigation_shadow_height
     * @param context
     */
    private void addCompatibilityTopDivider(Context context){
        View v = new View(context);
        // The divider color and height come from library resources and are drawn above the group.
        v.setBackgroundColor(ContextCompat.getColor(context,R.color.lsfbbasetemplate_color_bottom_navigation_shadow));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.lsfbbasetemplate_dimen_bottom_navigation_shadow_height));
        v.setLayoutParams(params);
        addView(v);
    }



}

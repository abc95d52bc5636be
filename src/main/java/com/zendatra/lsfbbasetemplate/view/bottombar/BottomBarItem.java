/*
 * Holds one bottom-bar button's id, label, icon resource and text colour list, all set only by the
 * constructor. bounds is the only field with a setter. The text colour, text size, text background
 * and layoutHeight keep their initial values for the life of the object.
 */
package com.zendatra.lsfbbasetemplate.view.bottombar;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;

/**
 * LsfbBottomBar 的一个按钮：id、文字、图标（选中状态由图标的 selector 决定）
 */
public class BottomBarItem {

    private int id;
    private String name;
    private int imgRes;
    private ColorStateList colorStateList;
    private int textColor = Color.GRAY;
    private float textSize = 12;
    private int textBackground = 0;
    private boolean check;
    /**
     * Null until setBounds is called, so getBounds returns null before then.
     */
    private Rect bounds;
    private int layoutHeight = 0;

    public BottomBarItem(int id, String name, int imgRes, ColorStateList colorStateList, boolean check) {
        this.id = id;
        this.name = name;
        this.imgRes = imgRes;
        this.colorStateList = colorStateList;
        this.check = check;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getImgRes() {
        return imgRes;
    }

    public ColorStateList getColorStateList() {
        return colorStateList;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getTextBackground() {
        return textBackground;
    }

    public boolean isCheck() {
        return check;
    }

    public Rect getBounds() {
        return bounds;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    public int getLayoutHeight() {
        return layoutHeight;
    }
}

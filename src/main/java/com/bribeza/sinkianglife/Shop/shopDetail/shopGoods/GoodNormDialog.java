/*
 * A dialog for choosing a goods specification. It uses the FullScreenDialog style and closes on an
 * outside touch. The constructor sets the dialog_good_norm content and then fills its flexbox with
 * seven bordered text chips, all with the same label. When shown, show() makes the window full
 * width, sizes its height to the content, centres it and dims the background to half.
 */
package com.bribeza.sinkianglife.Shop.shopDetail.shopGoods;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.bribeza.sinkianglife.R;
import com.zendatra.lsfbbasetemplate.utils.DensityUtils;

public class GoodNormDialog extends Dialog {

    private Context context;

    public GoodNormDialog(Context context) {
        // Layout and chips are built in the constructor, so the content is ready before the first
        // show().
        super(context, R.style.FullScreenDialog);
        this.context = context;
        setCanceledOnTouchOutside(true);
        initView();
        initEvent();
    }

    private void initView() {
        LayoutInflater dialogInflater = LayoutInflater.from(context);
        //初始化视图
        View dialogView = dialogInflater.inflate(R.layout.dialog_good_norm, null);
        setContentView(dialogView);

        setFlexLayout();

    }

    private void initEvent() {

    }


    @Override
    public void show() {
        super.show();
        //设置窗口宽高和位置
        Window dialogWindow = getWindow();
        if(dialogWindow!=null){
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            // MATCH_PARENT width stretches the dialog across the screen. WRAP_CONTENT height makes
            // it as tall as the chips and layout need.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            lp.gravity = Gravity.CENTER;
            // 0.5f dims the screen behind the dialog to half strength, between 0 (no dimming) and
            // 1 (fully dark).
            lp.dimAmount = 0.5f;
            dialogWindow.setAttributes(lp);
        }

    }

    private void setFlexLayout() {
        // findViewById only finds the flexbox after setContentView in initView, so setFlexLayout
        // must run after that call.
        FlexboxLayout flexboxLayout = findViewById(R.id.dialog_good_norm_flexboxLayout);
        for(int i = 0; i < 7; i++) {
            TextView textView = new TextView(context);
            textView.setTextSize(14);
            textView.setTextColor(context.getResources().getColor(R.color.theme_color));
            textView.setBackground(context.getDrawable( R.drawable.corner_15_border_theme));
            textView.setText("大份啊");
            // 24dp left and right padding and 6dp top and bottom padding, converted to pixels for
            // the screen density.
            textView.setPadding(DensityUtils.dp2px(context,24), DensityUtils.dp2px(context, 6), DensityUtils.dp2px(context,24), DensityUtils.dp2px(context,6));
            flexboxLayout.addView(textView);
            // The layout params are read after addView, because a TextView created in code has
            // none until FlexboxLayout gives it FlexboxLayout.LayoutParams. Casting earlier would
            // fail.
            FlexboxLayout.LayoutParams layoutParams = (FlexboxLayout.LayoutParams) textView.getLayoutParams();
            // The margins are changed on the attached params object. They apply on the next layout
            // pass and put 8dp around each chip.
            layoutParams.setMargins(DensityUtils.dp2px(context,8),DensityUtils.dp2px(context,8),DensityUtils.dp2px(context,8),DensityUtils.dp2px(context,8));
        }
    }
}

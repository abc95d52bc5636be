/*
 * Full-screen dialog that offers a fixed set of gas card types and reports the tapped one to a
 * listener the caller supplies. The layout is inflated in the constructor, while window sizing and
 * click wiring happen in onCreate, which runs when the dialog is first shown. Each type row calls
 * its own listener method with the row's visible text plus a fixed code and type string.
 * Cancelling or tapping the root view dismisses the dialog, but choosing a type does not, so the
 * listener must dismiss it if that is wanted.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.GasPay.GasCard.GasAddCard;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bribeza.sinkianglife.R;

public class CardTypeChooseDialog extends Dialog {

    private Context context;

    /**
     * Read inside each click lambda at tap time, so it can be set before or after show(); while it
     * is null, taps on type rows do nothing.
     */
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }

    public CardTypeChooseDialog(@NonNull Context context) {
        super(context, R.style.FullScreenDialog);
        this.context = context;
        // The content view is set here rather than in onCreate, so findViewById in onCreate finds
        // the inflated views.
        initView();
    }


    private void initView(){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_card_type, null);
        setContentView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the window cover the whole display, with a transparent decor and width and height
        // set to the screen's pixel size, e.g. 1080 by 2340 on such a screen.
        Window dialogWindow = getWindow();
        if (dialogWindow != null){
            dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
            lp.height = d.heightPixels;
            lp.width = d.widthPixels;
            dialogWindow.setAttributes(lp);
        }
        findViewById(R.id.dialog_card_type_tv_cancel).setOnClickListener(v -> {
            dismiss();
        });
        findViewById(R.id.dialog_card_type).setOnClickListener(v -> {
            dismiss();
        });
        // The name passed is the tapped TextView's displayed text, while the code and type strings
        // are fixed per row and match the suffixes in each view id.
        findViewById(R.id.tv_card_type_GC102_1_601901_0).setOnClickListener(v -> {
            if (onClickListener!=null){
                onClickListener.cardTypeGC1021(((TextView)v).getText().toString(),"601901","0");
            }
        });
        findViewById(R.id.tv_card_type_QF_600801_1).setOnClickListener(v -> {
            if (onClickListener!=null){
                onClickListener.cardTypeQF(((TextView)v).getText().toString(),"600801","1");
            }
        });
        findViewById(R.id.tv_card_type_GC102_2_601902_2).setOnClickListener(v -> {
            if (onClickListener!=null){
                onClickListener.cardTypeGC1022(((TextView)v).getText().toString(),"601902","2");
            }
        });
        findViewById(R.id.tv_card_type_GC4442_601900_3).setOnClickListener(v -> {
            if (onClickListener!=null){
                onClickListener.cardTypeGC4442(((TextView)v).getText().toString(),"601900","3");
            }
        });
        findViewById(R.id.tv_card_type_TXLZ_600301_4).setOnClickListener(v -> {
            if (onClickListener!=null){
                onClickListener.cardTypeTXLZ(((TextView)v).getText().toString(),"600301","4");
            }
        });
        findViewById(R.id.tv_card_type_XAJD_600001_5).setOnClickListener(v -> {
            if (onClickListener!=null){
                onClickListener.cardTypeXAJD(((TextView)v).getText().toString(),"600001","5");
            }
        });
        findViewById(R.id.tv_card_type_XFGY_200005_6).setOnClickListener(v -> {
            if (onClickListener!=null){
                onClickListener.cardTypeXFGY(((TextView)v).getText().toString(),"200005","6");
            }
        });
        // Type strings run from 0 to 8 across the rows, with this row passing 8 and the next one
        // passing 7.
        findViewById(R.id.tv_card_type_CQJS_1_600101_8).setOnClickListener(v -> {
            if (onClickListener!=null){
                onClickListener.cardTypeCQJS1(((TextView)v).getText().toString(),"600101","8");
            }
        });
        findViewById(R.id.tv_card_type_CQJS_2_600201_7).setOnClickListener(v -> {
            if (onClickListener!=null){
                onClickListener.cardTypeCQJS2(((TextView)v).getText().toString(),"600201","7");
            }
        });

    }



    /**
     * Callback with one method per card type, all sharing the same name, code and type signature,
     * so callers can handle them alike or separately.
     */
    public interface OnClickListener{
        void cardTypeGC1021(String name,String code,String type);
        void cardTypeQF(String name,String code,String type);
        void cardTypeGC1022(String name,String code,String type);
        void cardTypeGC4442(String name,String code,String type);
        void cardTypeTXLZ(String name,String code,String type);
        void cardTypeXAJD(String name,String code,String type);
        void cardTypeXFGY(String name,String code,String type);
        void cardTypeCQJS1(String name,String code,String type);
        void cardTypeCQJS2(String name,String code,String type);
    }
}

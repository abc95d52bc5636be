/*
 * Shows a full-screen dialog with a store's logo, name, star score, activity text and
 * announcement. The constructor inflates the layout and fills the views at once through initView,
 * so every value to be shown must already be in the fields when initView runs. Later, onCreate
 * wires the close button and stretches the window to the screen size with a transparent decor
 * background.
 */
package com.bribeza.sinkianglife.Shop.shopDetail;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.View.StarBar;

/**
 * 商铺详情公告（Dialog）
 */

public class NoticeDialog extends Dialog {
    private Context context;
    private ImageView imgCancel;
    private TextView tvName, tvActivity, tvAnnounce, tvStar;
    private SimpleDraweeView ivLogo;
    private StarBar sbStar;

    /**
     * These display values are set only by the five-argument constructor; the other two
     * constructors leave them null before initView reads them.
     */
    private String merchantName;
    private String merchantActivity;
    private Float merchantStar;
    private String merchantLogo;
    private String merchantAnnocement;


    /**
     * Stores the five values before calling initView, because initView copies them into the views
     * immediately and later changes to the fields are never shown.
     */
    public NoticeDialog(@NonNull Context context, String merchantLogo, String merchantName, Float merchantStar, String merchantActivity, String merchantAnnouncement) {
        super(context, R.style.FullScreenDialog);
        this.context = context;
        this.merchantLogo = merchantLogo;
        this.merchantName = merchantName;
        this.merchantStar = merchantStar;
        this.merchantActivity = merchantActivity;
        this.merchantAnnocement = merchantAnnouncement;


        initView();
    }


    public NoticeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;

        initView();
    }


    protected NoticeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;

        initView();
    }


    private void initView() {
        // Inflated with no parent, so the root's layout params are not applied; the window size is
        // set in init instead.
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_notice, null);
        setContentView(inflate);
        imgCancel = inflate.findViewById(R.id.dialog_service_area_img_cancel);
        ivLogo = inflate.findViewById(R.id.dialog_business_notice_logo);
        tvName = inflate.findViewById(R.id.dialog_business_notice_name);
        sbStar = inflate.findViewById(R.id.dialog_business_notice_startBar);
        tvStar = inflate.findViewById(R.id.dialog_business_notice_tv_score);
        tvActivity = inflate.findViewById(R.id.dialog_business_notice_tv_base);
        tvAnnounce = inflate.findViewById(R.id.dialog_business_notice_tv);

        ivLogo.setImageURI(merchantLogo);
        tvName.setText(merchantName);
        sbStar.setStarMark(merchantStar);
        // The score text is the Float's string form, e.g. 4.5f becomes 4.5.
        tvStar.setText(String.valueOf(merchantStar));
        tvActivity.setText(merchantActivity);
        tvAnnounce.setText(merchantAnnocement);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once, when the dialog is first shown, after initView has already found all views.
        init();
    }


    private void init() {
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                cancel();
            }
        });

        // Sizes the window to the display in pixels, e.g. a 1080x2340 display gives lp.width 1080
        // and lp.height 2340; with no window the dialog keeps its theme size.
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // With the decor background transparent, only the layout's own background is drawn.
            dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕信息
            lp.height = d.heightPixels;
            lp.width = d.widthPixels;
            dialogWindow.setAttributes(lp);
        }


    }


}

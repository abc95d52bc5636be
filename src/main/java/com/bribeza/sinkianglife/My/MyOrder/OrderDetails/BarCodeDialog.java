/*
 * Shows an order's consumer code as a barcode image with the code text beneath it, in a dialog
 * whose window is resized to the full display. Each constructor stores the context and code and
 * then inflates the layout and looks up the views at once. The barcode itself is only generated
 * later, in onCreate, from the code already stored. The close image ends the dialog.
 */
package com.bribeza.sinkianglife.My.MyOrder.OrderDetails;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.ScanCode.encode.CodeCreator;

public class BarCodeDialog extends Dialog {
    private Context context;
    private ImageView imgCancel;// 关闭按钮
    private String consumerCode;// 消费码
    private SimpleDraweeView iv_bar_code;// 消费码图片
    private TextView tv_bar_code;// 消费码

    public BarCodeDialog(Context context,String consumerCode) {
        super(context, R.style.FullScreenDialog);
        this.context = context;
        this.consumerCode=consumerCode;
        // initView runs inside every constructor, so the view fields are already set when onCreate
        // calls init and writes into them.
        initView();
    }

    public BarCodeDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.consumerCode=consumerCode;
        initView();
    }

    /**
     * The cancelable flag and cancel listener go to the Dialog base; because the close button
     * calls cancel, that listener is also reached through the close image.
     */
    protected BarCodeDialog(Context context, String consumerCode,boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        this.consumerCode=consumerCode;
        initView();
    }


    private void initView(){
        // The layout is inflated with no parent, so its root layout size is not applied; init
        // sizes the window directly instead.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bar_code, null );
        this.setContentView(view);
        imgCancel = view.findViewById(R.id.dialog_service_area_img_cancel);// 关闭按钮
        iv_bar_code=view.findViewById(R.id.iv_bar_code);// 消费码图片
        tv_bar_code=view.findViewById(R.id.tv_bar_code);// 消费码
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // The bitmap is built when the dialog is created for showing rather than at construction,
        // from whatever consumerCode was stored.
        Bitmap bitmap = CodeCreator.createBarcode(consumerCode,240, 50);
        iv_bar_code.setImageBitmap(bitmap);
        tv_bar_code.setText(consumerCode);
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BarCodeDialog.this.dismiss();
                BarCodeDialog.this.cancel();
            }
        });
        // getWindow can return null, so the transparent background and the resizing are applied
        // only when a window exists.
        Window dialogWindow = this.getWindow();

        if (dialogWindow != null) {
            // 消除边框
            dialogWindow.getDecorView().setBackgroundColor(0x00000000);
            // The window takes the display's pixel size; on a 1080x2340 screen, for example, lp
            // becomes 1080 wide and 2340 high rather than wrapping the content.
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
            lp.height = d.heightPixels; // 高度设置为屏幕
        lp.width = d.widthPixels; // 宽度设置为屏幕
         dialogWindow.setAttributes(lp);
        }
      }
}

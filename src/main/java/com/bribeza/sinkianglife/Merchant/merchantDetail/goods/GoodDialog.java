/*
 * Shows a full-screen dialog that lists goods entries in a RecyclerView, with each entry a string
 * map handed to GoodDialogAdapter. The constructor builds the content view at once, so the list
 * and the close button are wired before show() is called. onCreate then clears the window
 * background and sizes the window to the display's pixel width and height. Tapping the close icon
 * ends the dialog.
 */
package com.bribeza.sinkianglife.Merchant.merchantDetail.goods;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bribeza.sinkianglife.R;

import java.util.List;
import java.util.Map;

public class GoodDialog extends Dialog {
    /**
     * Holds the list reference exactly as the caller passed it, and the adapter is built over it.
     */
    private List<Map<String, String>> mapList;
    private Context context;

    public GoodDialog(Context context, List<Map<String, String>> mapList) {
        super(context, R.style.FullScreenDialog);
        this.context = context;
        this.mapList = mapList;
        // Runs in the constructor, before onCreate, so the content view is already set when the
        // dialog is first shown.
        initView();
    }

    //初始化View
    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_good_list, null);
        setContentView(view);
        GoodDialogAdapter goodDialogAdapter = new GoodDialogAdapter(R.layout.item_merchant_goods_dialog, mapList);
        // This lookup works only because setContentView ran just above; called earlier,
        // findViewById would return null.
        RecyclerView recyclerView = findViewById(R.id.rv_dialog_good);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(goodDialogAdapter);
        ImageView iv_observe_details_close = findViewById(R.id.iv_dialog_good_close);
        iv_observe_details_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // cancel also runs any cancel listener set on the dialog, which dismiss alone
                // would not.
                cancel();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            // 0 is a fully transparent colour, so only the inflated layout's own background shows.
            dialogWindow.getDecorView().setBackgroundColor(0);
            //设置弹出窗口的样式
            dialogWindow.setWindowAnimations(R.style.FullScreenDialog);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics d = context.getResources().getDisplayMetrics();
            // A 1080×2340 display, for example, gives a window of 1080 by 2340 pixels, so the
            // dialog covers the screen whatever its layout's own size.
            lp.height = d.heightPixels;
            lp.width = d.widthPixels;
            dialogWindow.setAttributes(lp);
        }
    }
}

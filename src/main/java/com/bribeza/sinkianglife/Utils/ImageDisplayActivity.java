/*
 * Shows a single image full screen: initView gives the status bar black with light text and loads
 * the address passed as the "url" intent extra into the view with Glide. initData and initEvent do
 * nothing.
 */
package com.bribeza.sinkianglife.Utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.bribeza.sinkianglife.R;
import com.zendatra.lsfbbasetemplate.LsfbActivity;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;

@ContentView(R.layout.activity_display_image)
public class ImageDisplayActivity extends LsfbActivity {

    @ViewInject(R.id.activity_display_image)
    private ImageView imageView;


    @Override
    public void initView() {
        ImmersionBar.with(this).statusBarDarkFont(false).statusBarColor(R.color.black).init();
        // Callers must put the image address under the "url" key; this activity reads no other
        // extras.
        String url = getIntent().getStringExtra("url");
        Glide.with(this)
                .load(url)
                .into(imageView)
                .onStart();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {

    }
}

/*
 * Fills an image grid from a list of URL strings. Each cell loads its URL with Glide and logs it,
 * and a tap opens ImageDisplayActivity with the URL in the "url" extra.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.OnlineComplain.ComplainRecord;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.ImageDisplayActivity;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;

import java.util.List;

public class RecordImageAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    private Context context;

    public RecordImageAdapter(Context context, int layoutResId, List<String> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.item_image_img);
        // Glide is bound to the context given to the constructor, not to the cell's view.
        Glide.with(context).load(item)
                .into(imageView);
        LsfbLog.e("加载图片:"+item);
        imageView.setOnClickListener(v -> {
            context.startActivity(new Intent(context,ImageDisplayActivity.class)
                    .putExtra("url",item));
        });
    }
}

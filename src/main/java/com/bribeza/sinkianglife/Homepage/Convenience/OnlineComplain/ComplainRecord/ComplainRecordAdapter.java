/*
 * Binds one complaint record row: a four-column grid of its request images, its content and
 * creation time, and a state label whose colour depends on the state. The comma-separated reqImgs
 * string is split into URLs for a nested RecordImageAdapter. The clean view is hidden but still
 * forwards the row id to the IFRepairsRecord passed in.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.OnlineComplain.ComplainRecord;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeza.sinkianglife.R;

import java.util.Arrays;
import java.util.List;

public class ComplainRecordAdapter extends BaseQuickAdapter<ComplainRecordBean.ListBean, BaseViewHolder> {
    private IFRepairsRecord ifRepairsRecord;
    private Context context;

    public ComplainRecordAdapter(Context context, List<ComplainRecordBean.ListBean> mDatas, int itemLayoutId, IFRepairsRecord ifRepairsRecord) {
        super(itemLayoutId, mDatas);
        this.ifRepairsRecord = ifRepairsRecord;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ComplainRecordBean.ListBean model) {
        //加载图片
        RecyclerView recyclerView = holder.getView(R.id.item_complain_record_recyclerView);
        // TextUtils.isEmpty also covers null, so rows without images hide the grid. A new layout
        // manager and adapter are set on each bind, so "a.jpg,b.jpg" gives exactly two cells even
        // in a recycled row.
        if (!TextUtils.isEmpty(model.getReqImgs())) {
            recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            String[] strImg = model.getReqImgs().split(",");
            RecordImageAdapter recordImageAdapter =
                    new RecordImageAdapter(context, R.layout.item_image, Arrays.asList(strImg));
            recyclerView.setAdapter(recordImageAdapter);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
        holder.setText(R.id.item_text_content, model.getContent());
        holder.setText(R.id.item_text_time, model.getCreateTime());
        TextView tvClean = holder.getView(R.id.item_text_clean);

        //隐藏清除按钮
        tvClean.setVisibility(View.GONE);

        //报修记录状态 ---   0 未处理  1 已派单  2 到达现场  3 已处理  4 异常
        holder.setText(R.id.item_text_state, model.getState());
        TextView tvState = holder.getView(R.id.item_text_state);
        int intStae;
        // The label text is first mapped to a code from the list above, and any unlisted label
        // gives -1.
        switch (model.getState()) {
            case "未处理":
                intStae = 0;
                break;
            case "已派单":
                intStae = 1;
                break;
            case "到达现场":
                intStae = 2;
                break;
            case "已处理":
                intStae = 3;
                break;
            case "异常":
                intStae = 4;
                break;
            default:
                intStae = -1;
                break;
        }
        // Codes 0, 2, 3 and 4 set ARGB literals and code 1 uses the theme colour resource. -1 sets
        // nothing, so the view keeps whatever colour it already has.
        switch (intStae) {
            case 0:
                tvState.setTextColor(0xFF1AC877);
                break;
            case 1:
                tvState.setTextColor(context.getResources().getColor(R.color.theme_color));
                break;
            case 2:
                tvState.setTextColor(0xFFff8000);
                break;
            case 3:
                tvState.setTextColor(0xFF999999);
                break;
            case 4:
                tvState.setTextColor(0xFFEB4451);
                break;
            default:
                break;
        }
        // The listener is set even though the view is hidden; when fired it passes this row's id
        // to the callback.
        holder.getView(R.id.item_text_clean).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ifRepairsRecord.clean(model.getId());
            }
        });
    }
}

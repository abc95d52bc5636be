/*
 * Binds one repair record per list row: its content text, creation time, an optional grid of
 * images and a coloured state label. The grid is rebuilt on each bind from the record's
 * comma-separated image string. State labels are written only when the orderType passed in is -1.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.OnlineRepairs.RepairsRecord;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeza.sinkianglife.Homepage.Convenience.OnlineComplain.ComplainRecord.RecordImageAdapter;
import com.bribeza.sinkianglife.R;

import java.util.Arrays;
import java.util.List;

public class RepairsRecordAdapter extends BaseQuickAdapter<RepairRecordResponse.ListBean, BaseViewHolder> {

    private Context context;
    /**
     * Only -1 makes convert write the state label; for other values the label keeps whatever the
     * layout or an earlier binding left.
     */
    private int orderType;

    public RepairsRecordAdapter(Context context, int layoutResId, List<RepairRecordResponse.ListBean> mList, int orderType) {
        super(layoutResId, mList);
        this.context = context;
        this.orderType = orderType;
    }

    @Override
    protected void convert(BaseViewHolder holder, RepairRecordResponse.ListBean model) {
        holder.setText(R.id.item_text_content, model.getSuggestions());
        holder.setText(R.id.item_text_time, model.getCreateTime());
        // Same view that holder.setText writes below; this reference is kept to set its colour.
        TextView tv = holder.getView(R.id.item_text_state);
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.item_repair_record_recyclerView);
        // Example: "a.jpg,b.jpg" splits into two entries and fills two cells of a four-column
        // grid.
        if (!TextUtils.isEmpty(model.getImages())) {
            recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            String strImg[] = model.getImages().split(",");
            RecordImageAdapter recordImageAdapter = new RecordImageAdapter(context, R.layout.item_image, Arrays.asList(strImg));
            recyclerView.setAdapter(recordImageAdapter);
            recyclerView.setVisibility(View.VISIBLE);
        }else {
            // Rows are reused, so the grid must be hidden explicitly or a previous record's images
            // would show.
            recyclerView.setVisibility(View.GONE);
        }
        if (orderType == -1) {
            // Codes map to awaiting dispatch (0), completed (1), awaiting feedback (2), awaiting
            // confirmation (3) and awaiting completion (-1); any other code leaves the label text
            // and colour untouched.
            switch (model.getState()) {
                case 0:
                    holder.setText(R.id.item_text_state, "待派");
                    tv.setTextColor(context.getResources().getColor(R.color.green_color));
                    break;
                case 1:
                    holder.setText(R.id.item_text_state, "已完成");
                    tv.setTextColor(context.getResources().getColor(R.color.gray));
                    break;
                case 2:
                    holder.setText(R.id.item_text_state, "待反馈");
                    tv.setTextColor(context.getResources().getColor(R.color.gray));
                    break;
                case 3:
                    holder.setText(R.id.item_text_state, "待确认");
                    tv.setTextColor(context.getResources().getColor(R.color.theme_color));
                    break;
                case -1:
                    holder.setText(R.id.item_text_state, "待完成");
                    tv.setTextColor(context.getResources().getColor(R.color.red_ed2d32));
                    break;
            }
        }
    }
}

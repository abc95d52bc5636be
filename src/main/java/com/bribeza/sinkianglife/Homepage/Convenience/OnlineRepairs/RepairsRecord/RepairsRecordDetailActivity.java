/*
 * Shows a single repair record that the list screen passes in as the Serializable extra
 * "listBean". All of the work happens in initView: it fills the content, time, image grid and
 * state label, and lists the record's customer entries. initEvent and initData are empty because
 * every value comes from the intent, with no request made.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.OnlineRepairs.RepairsRecord;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bribeza.sinkianglife.Homepage.Convenience.OnlineComplain.ComplainRecord.RecordImageAdapter;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;

import java.util.Arrays;

@ContentView(R.layout.activity_record_repair_detail)
public class RepairsRecordDetailActivity extends MyActivity {
    @ViewInject(R.id.text_content)
    private TextView tv_content;
    @ViewInject(R.id.text_time)
    private TextView tv_time;
    @ViewInject(R.id.text_state)
    private TextView text_state;
    @ViewInject(R.id.rv_record_repair_list)
    private RecyclerView rv_record_repair;
    @ViewInject(R.id.repair_record_recyclerView)
    private RecyclerView rv_record_img;
    @ViewInject(R.id.ll_customer)
    private LinearLayout ll_customer;

    private RepairsRecordDetailItemAdapter adapter;
    private RepairRecordResponse.ListBean listBean;

    @Override
    public void initView() {
        LittleUtils.setsimpletitlebar(this, "详情");
        // Returns null when the extra is missing, and the lines below dereference it, so this
        // screen must be started with "listBean" set.
        listBean = (RepairRecordResponse.ListBean) getIntent().getSerializableExtra("listBean");
        if (!TextUtils.isEmpty(listBean.getImages())){
            rv_record_img.setLayoutManager(new GridLayoutManager(this, 4));
            // The image string is comma-separated; each piece becomes one cell in a four-column
            // grid.
            String strImg[] = listBean.getImages().split(",");
            RecordImageAdapter recordImageAdapter = new RecordImageAdapter(this, R.layout.item_image, Arrays.asList(strImg));
            rv_record_img.setAdapter(recordImageAdapter);
            rv_record_img.setVisibility(View.VISIBLE);
        }else {
            rv_record_img.setVisibility(View.GONE);
        }
        // Hides the whole customer section when the record has no customer entries.
        if (listBean.getList() == null || listBean.getList().size() == 0)
            ll_customer.setVisibility(View.GONE);
        adapter = new RepairsRecordDetailItemAdapter(R.layout.item_record_repair, listBean.getList());
        rv_record_repair.setLayoutManager(new LinearLayoutManager(this));
        rv_record_repair.setAdapter(adapter);
        tv_content.setText(listBean.getSuggestions());
        tv_time.setText(listBean.getCreateTime());
        // Same code-to-label mapping as the list rows, but applied without any orderType check;
        // unknown codes keep the layout's default text.
        switch (listBean.getState()) {
            case 0:
                text_state.setText("待派");
                text_state.setTextColor(getResources().getColor(R.color.green_color));
                break;
            case 1:
                text_state.setText("已完成");
                text_state.setTextColor(getResources().getColor(R.color.gray));
                break;
            case 2:
                text_state.setText("待反馈");
                text_state.setTextColor(getResources().getColor(R.color.gray));
                break;
            case 3:
                text_state.setText("待确认");
                text_state.setTextColor(getResources().getColor(R.color.theme_color));
                break;
            case -1:
                text_state.setText("待完成");
                text_state.setTextColor(getResources().getColor(R.color.red_ed2d32));
                break;
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
    }

}

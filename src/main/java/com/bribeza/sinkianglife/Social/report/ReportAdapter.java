/*
 * Shows each report reason as a checkbox and makes the list single-choice.
 */
package com.bribeza.sinkianglife.Social.report;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bribeza.sinkianglife.R;

import java.util.List;

public class ReportAdapter extends BaseQuickAdapter<ReportListBean, BaseViewHolder> {
    List<ReportListBean> reportListBeanList;
    CheckBox checkBox;

    public ReportAdapter(int layoutId, List<ReportListBean> data) {
        super(layoutId, data);
        // Keeps the very list passed in, the one ReportActivity refills and scans.
        this.reportListBeanList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportListBean item) {
        helper.setText(R.id.social_report_cb, item.getReportReason());
        // The tick is reapplied from the bean on every bind, so recycled rows never show a stale
        // state.
        helper.setChecked(R.id.social_report_cb, item.getIsChecked());

        checkBox = helper.getView(R.id.social_report_cb);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every bean, checks the tapped one and redraws all rows; tapping an
                // already checked box leaves it checked.
                for (ReportListBean reportListBean : reportListBeanList) {
                    reportListBean.setIsChecked(false);
                }
                item.setIsChecked(true);
                notifyDataSetChanged();
            }
        });

    }
}

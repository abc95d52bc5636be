/*
 * Sets up the bill screen from layout activity_bill. It has a titled bar with a filter button on
 * the right, whose click listener has an empty body. initEvent and initData have no statements.
 */
package com.bribeza.sinkianglife.My.bill;

import android.view.View;
import android.widget.TextView;

import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.utils.DensityUtils;
import com.zendatra.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

@ContentView(R.layout.activity_bill)
public class BillActivity extends MyActivity {

    @Override
    public void initView() {
        LsfbTitleBar titleBar = LittleUtils.setsimpletitlebar(this, "账单");
        // LittleUtils.rightbtn creates the button text view, which is attached to the bar only
        // after its listener is set.
        TextView textView = LittleUtils.rightbtn(this, "筛选");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The only nonzero spacing argument passed for the button is DensityUtils.dp2px(this, 10).
        titleBar.setRightView(textView, 0, 0, DensityUtils.dp2px(this, 10), 0);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

}

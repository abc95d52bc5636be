/*
 * Shows the notice details screen, which only sets its title bar heading; its event and data hooks
 * are empty.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.CommunityNotice.NoticeDetails;

import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;

@ContentView(R.layout.aty_notice_details)
public class NoticeDetailsActivity extends MyActivity {
    @Override
    public void initView() {
        LittleUtils.setsimpletitlebar(this,"公告详情");
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }
}

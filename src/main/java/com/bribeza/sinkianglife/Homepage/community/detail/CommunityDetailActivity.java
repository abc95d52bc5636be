/*
 * Shows one community activity passed in by CommunityActivity. Title, creation time and content
 * are set once in initView, and no events or data loads follow.
 */
package com.bribeza.sinkianglife.Homepage.community.detail;

import android.text.Html;
import android.widget.TextView;

import com.bribeza.sinkianglife.Homepage.CommunityManageBean;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;

@ContentView(R.layout.activity_commuity_detail)
public class CommunityDetailActivity extends MyActivity {


    @ViewInject(R.id.activity_info_detail_tv_time)
    private TextView tv_time;
    @ViewInject(R.id.activity_info_detail_tv_title)
    private TextView tv_title;
    @ViewInject(R.id.activity_info_detail_tv_content)
    private TextView tv_content;

    private CommunityManageBean communityManageBean;

    @Override
    public void initView() {
        LittleUtils.setsimpletitlebar(this, "活动详情");
        // The "communityManageBean" extra must be present, since the next lines call getters on
        // the result.
        communityManageBean = (CommunityManageBean) getIntent().getSerializableExtra("communityManageBean");
        // Title and content are parsed as HTML markup; the time is shown as plain text.
        tv_title.setText(Html.fromHtml(communityManageBean.getTitle()));
        tv_time.setText(communityManageBean.getCreatedAt());
        tv_content.setText(Html.fromHtml(communityManageBean.getContent()));
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }
}

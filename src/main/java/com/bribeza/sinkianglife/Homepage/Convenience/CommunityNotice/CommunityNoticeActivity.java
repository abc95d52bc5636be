/*
 * Shows the community notice screen under its heading and opens the notice details screen when the
 * item view is clicked. The event and data hooks are empty, so setting the title bar and handling
 * that one click are all this screen does.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.CommunityNotice;

import android.content.Intent;
import android.view.View;

import com.bribeza.sinkianglife.Homepage.Convenience.CommunityNotice.NoticeDetails.NoticeDetailsActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;

@ContentView(R.layout.aty_community_notice)
public class CommunityNoticeActivity extends MyActivity {
    @Override
    public void initView() {
        LittleUtils.setsimpletitlebar(this,"社区公告");
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.item})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.item:
               // A bare intent with no extras, so no notice data travels to the details screen.
               startActivity(new Intent(this, NoticeDetailsActivity.class));

                break;
        }
    }

}

/*
 * Shows the community news screen under its heading and, when the item view is clicked, opens a
 * web page screen with a page address and that same heading. The event and data hooks are empty,
 * so the title bar and the click are all this screen sets up.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.CommunityNews;

import android.content.Intent;
import android.view.View;

import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.Utils.WebActivity;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;

@ContentView(R.layout.aty_community_news)
public class CommunityNewsActivity extends MyActivity {
    @Override
    public void initView() {
        LittleUtils.setsimpletitlebar(this,"社区资讯");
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
                // The address goes in the extra keyed url and the heading in the extra keyed
                // title.
                startActivity(new Intent(this, WebActivity.class).putExtra("url","http://news.example/news.html").putExtra("title","社区资讯"));
                break;
        }
    }
}

/*
 * Shows the detail of one announcement or news item. initView sets the title from the "type" extra
 * and right away requests the item by its "id" extra. getCommunityNoticeDetail fills the title and
 * time views and renders the HTML content, with images resolved through MImageGetter. A failed
 * response shows the server message as a short toast.
 */
package com.bribeza.sinkianglife.Homepage.notice;

import android.text.Html;
import android.widget.TextView;

import com.bribeza.sinkianglife.Homepage.CommunityManageBean;
import com.bribeza.sinkianglife.Homepage.notice.encodeHtml.MImageGetter;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.T;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

@ContentView(R.layout.activity_community_notice_detail)
public class CommunityNoticeDetailActivity extends MyActivity {
    @ViewInject(R.id.activity_community_notice_detail_title)
    TextView tvTitle;
    @ViewInject(R.id.activity_community_notice_detail_time)
    TextView tvTime;
    @ViewInject(R.id.activity_community_notice_detail_content)
    TextView tvContent;

    @Override
    public void initView() {
        // The request below adds its subscription to this container, so it is created first if it
        // is still null.
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        int type = getIntent().getIntExtra("type", 0);
        // Type 1 means announcement and 2 means news, matching what InfoActivity passes. Any other
        // value leaves the title unset.
        if (type == 1) {
            LittleUtils.setsimpletitlebar(this, "公告详情");
        } else if (type == 2) {
            LittleUtils.setsimpletitlebar(this, "资讯详情");
        }
        String id = getIntent().getStringExtra("id");
        getCommunityNoticeDetail(id);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }
    public void getCommunityNoticeDetail(String id) {
        Disposable disposable = ApiUtil.getService(1)
                .getCommunityNoticeDetail(id)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        CommunityManageBean data = response.getData();
                        // A successful response without data changes nothing on screen.
                        if (data != null) {
                            tvTitle.setText(data.getTitle());
                            tvTime.setText(data.getCreatedAt());
                            //创建ImageGetter对象
                            MImageGetter mImageGetter = new MImageGetter(tvContent, getApplicationContext());
                            //设置显示富文本
                            tvContent.setText(Html.fromHtml(data.getContent(), mImageGetter, null));
                        }
                    } else {
                        T.showShort(CommunityNoticeDetailActivity.this, response.getMsg());
                    }
                });
        mDisposables.add(disposable);
    }
}

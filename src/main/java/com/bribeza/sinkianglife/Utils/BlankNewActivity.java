/*
 * Shows one article as rich text. It fetches the whole web-content list from the service, picks
 * the entry whose id matches the intent's "id" extra, and renders that entry's HTML into a text
 * view, with an image getter for inline pictures. The request starts when the view is initialised,
 * and its subscription is added to the inherited disposable set.
 */
package com.bribeza.sinkianglife.Utils;

import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.bribeza.sinkianglife.Homepage.notice.encodeHtml.MImageGetter;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.common.WebViewBean;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.bribeza.sinkianglife.retrofitHttp.base.Response;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.T;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_blank_two)
public class BlankNewActivity extends MyActivity {

    @ViewInject(R.id.activity_blank_content)
    private TextView tvContent;

    private List<WebViewBean> webViewBeanList;

    @Override
    public void initView() {
        // Creates the disposable set lazily, so getWebView has a set to register its subscription
        // in.
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        getWebView();
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    public void getWebView() {

        Disposable disposable = ApiUtil.getService(4)
                .getWebList().compose(ResponseTransform.transformer())
                .subscribe(new Consumer<Response<List<WebViewBean>>>() {
                    @Override
                    public void accept(Response<List<WebViewBean>> data) throws Exception {
                        if (data.isSuccess()) {
                            webViewBeanList = new ArrayList<>();
                            webViewBeanList.clear();
                            webViewBeanList.addAll(data.getRows());
                            // Defaults to 0 when no id extra was passed, so in that case only an
                            // entry with id 0 matches.
                            int id = getIntent().getIntExtra("id", 0);
                            for (WebViewBean bean : webViewBeanList
                            ) {
                                // Every matching entry is rendered in turn, so if ids repeat, the
                                // last match is the one left on screen.
                                if (bean.getId() == id) {
                                    Log.e("获取的文章是", bean.getContent());
                                    tvContent.setText(Html.fromHtml(bean.getContent(), new MImageGetter(tvContent, getApplicationContext()), null));
                                    // Prefers the article's own title and falls back to the
                                    // intent's "title" extra when that title is empty.
                                    LittleUtils.setsimpletitlebar(BlankNewActivity.this, TextUtils.isEmpty(bean.getTitle()) ? getIntent().getStringExtra("title") : bean.getTitle());

                                }
                            }

                        } else {
                            // On a failed response only the server message is shown, and the
                            // content view keeps whatever it held before.
                            T.showShort(BlankNewActivity.this, data.getMsg());
                        }
                    }
                });

        mDisposables.add(disposable);
    }
}

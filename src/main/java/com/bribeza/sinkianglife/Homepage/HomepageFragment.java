/*
 * Builds the home tab. Each onCreateView sets up the notice and info lists, then starts two
 * requests, one for the home page data and one for the weather text. The inflated view is kept and
 * reused across calls, while the lists and adapters are rebuilt every time. Both requests add
 * their subscriptions to mDisposables, and a tap on a list row opens one detail screen with a type
 * number and the row's id.
 */
package com.bribeza.sinkianglife.Homepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bribeza.sinkianglife.Homepage.Convenience.ConvenienceActivity;
import com.bribeza.sinkianglife.Homepage.entrance_guard.guide.EntranceGuardGuideActivity;
import com.bribeza.sinkianglife.Homepage.notice.CommunityNoticeDetailActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.GlideImageLoader;
import com.bribeza.sinkianglife.base.BaseFragment;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.annotation.ViewInjectUtils;
import com.zendatra.lsfbbasetemplate.utils.T;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：天气、轮播图、社区公告、社区资讯，以及社区便民和小区门禁的入口
 */
public class HomepageFragment extends BaseFragment {

    /** 天气所在区县（乌鲁木齐） */
    private static final String WEATHER_DISTRICT = "650100";
    /** 天气接口的 ak：未随代码提供 */
    private static final String WEATHER_AK = "";

    /**
     * Bound by ViewInjectUtils.inject in onCreateView; these four view fields are null before that
     * runs.
     */
    @ViewInject(R.id.fg_home_tv_weather)
    private TextView tv_weather;
    @ViewInject(R.id.fg_home_banner)
    private Banner banner;
    @ViewInject(R.id.fg_home_notice_recyclerView)
    private RecyclerView noticeRecyclerView;
    @ViewInject(R.id.fg_home_info_recyclerView)
    private RecyclerView infoRecyclerView;

    /**
     * Kept across onCreateView calls so the layout is inflated and injected only once per fragment
     * instance.
     */
    private View view;
    /**
     * Set in onAttach and used as the Context for intents and toasts, so it must be set before a
     * click or a response uses it.
     */
    private Activity mactivity;

    /**
     * Backing lists of the two adapters; responses clear and refill them in place, so the adapters
     * see the change on notify.
     */
    private List<CommunityManageBean> noticeList;
    private List<CommunityManageBean> infoList;
    private CommunityNoticeAdapter noticeAdapter;
    private CommunityInfoAdapter infoAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_homepage, null);
            ViewInjectUtils.inject(this, view);
        }
        // mDisposables comes from BaseFragment; it is created here if still null so the adds in
        // both requests never hit null.
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        // initView runs before the requests so the lists and adapters exist when a response
        // arrives; a second onCreateView replaces them with new empty ones.
        initView();
        getHomePageData();
        getWeather();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mactivity = activity;
    }

    private void initView() {
        noticeList = new ArrayList<>();
        noticeAdapter = new CommunityNoticeAdapter(noticeList);
        noticeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        noticeRecyclerView.setAdapter(noticeAdapter);

        infoList = new ArrayList<>();
        infoAdapter = new CommunityInfoAdapter(getContext(), R.layout.item_homepage_news, infoList);
        infoRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        infoRecyclerView.setAdapter(infoAdapter);

        // Clicks read the backing list at the clicked position, so that list must be the one the
        // adapter shows.
        noticeAdapter.setOnItemClickListener((adapter, v, position) -> openDetail(1, noticeList.get(position)));
        infoAdapter.setOnItemClickListener((adapter, v, position) -> openDetail(2, infoList.get(position)));
    }

    /**
     * 公告、资讯详情（类型 1 公告，2 资讯），与 InfoActivity 的条目相同
     */
    private void openDetail(int type, CommunityManageBean item) {
        // The id goes as a String extra, not an int, so the detail screen must read it as a
        // string.
        startActivity(new Intent(mactivity, CommunityNoticeDetailActivity.class).putExtra("type", type)
                .putExtra("id", String.valueOf(item.getId())));
    }

    @OnClick({R.id.fg_home_convenience, R.id.fg_home_entrance_guard})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fg_home_convenience://社区便民
                startActivity(new Intent(mactivity, ConvenienceActivity.class));
                break;
            case R.id.fg_home_entrance_guard://小区门禁
                startActivity(new Intent(mactivity, EntranceGuardGuideActivity.class));
                break;
        }
    }

    /**
     * 首页数据：轮播图、公告、社区资讯
     */
    private void getHomePageData() {
        Disposable disposable = ApiUtil.getService(1)
                .getHomePageData()
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    // On failure the server message is toasted; on success a null data body leaves
                    // the banner and both lists as they were.
                    if (response.isSuccess()) {
                        HomePageData data = response.getData();
                        if (data == null) {
                            return;
                        }
                        // The banner is set only when there is at least one image; an empty or
                        // null list keeps the current banner.
                        if (data.getHomebanner() != null && data.getHomebanner().size() > 0) {
                            setBanner(data.getHomebanner());
                        }
                        // Clear before addAll, so a null part empties its list rather than keeping
                        // old rows.
                        noticeList.clear();
                        if (data.getPublicNotice() != null) {
                            noticeList.addAll(data.getPublicNotice());
                        }
                        noticeAdapter.notifyDataSetChanged();
                        infoList.clear();
                        if (data.getCommunityInfo() != null) {
                            infoList.addAll(data.getCommunityInfo());
                        }
                        infoAdapter.notifyDataSetChanged();
                    } else {
                        T.showShort(mactivity, response.getMsg());
                    }
                });
        mDisposables.add(disposable);
    }

    /**
     * Collects one image string per banner in the given order, then configures and restarts the
     * banner with auto play.
     */
    private void setBanner(List<BannerBean> listBeans) {
        List<String> images = new ArrayList<>();
        for (BannerBean bannerBean : listBeans) {
            images.add(bannerBean.getImages());
        }
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(images);
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(true);
        // 3 * 1000 = 3000 ms between slides.
        banner.setDelayTime(3 * 1000);
        banner.start();
    }

    /**
     * 天气
     */
    private void getWeather() {
        Disposable disposable = ApiUtil.getService(1)
                .getWeather(WEATHER_DISTRICT, WEATHER_AK, "now")
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    // A failed weather call is silent: the text view keeps what it had.
                    if (response.isSuccess()) {
                        // The data is shown as is, so it must already be display text.
                        tv_weather.setText(response.getData());
                    }
                });
        mDisposables.add(disposable);
    }
}

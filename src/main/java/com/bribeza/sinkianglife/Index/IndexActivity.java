/*
 * Builds a five-tab bottom bar with its pages. addTab fills two parallel lists that share indexes,
 * initView hands them over, and tabOnClick maps a clicked button id back to its index to switch
 * pages.
 */
package com.bribeza.sinkianglife.Index;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bribeza.sinkianglife.Homepage.HomepageFragment;
import com.bribeza.sinkianglife.Merchant.MerchantFragment;
import com.bribeza.sinkianglife.My.MyFragment;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Shop.ShopFragment;
import com.bribeza.sinkianglife.Social.SocialFragment;
import com.zendatra.lsfbbasetemplate.LsfbFragmentActivity;
import com.zendatra.lsfbbasetemplate.view.bottombar.BottomBarItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：底部栏切换的页签（首页、门店、商家、社区、我的）
 */
public class IndexActivity extends LsfbFragmentActivity {

    private final ArrayList<BottomBarItem> tabs = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    public void initView() {
        // The order of these calls fixes both tab order and page order.
        addTab(R.id.tab_home, "首页", R.drawable.tab_home, new HomepageFragment());
        addTab(R.id.tab_shop, "门店", R.drawable.tab_shop, new ShopFragment());
        addTab(R.id.tab_merchant, "商家", R.drawable.tab_merchant, new MerchantFragment());
        addTab(R.id.tab_social, "社区", R.drawable.tab_social, new SocialFragment());
        addTab(R.id.tab_my, "我的", R.drawable.tab_my, new MyFragment());
        // Called after every addTab, so both lists are full when handed over.
        getButtonBar().initButtonBar(tabs);
        setTabFragments(fragments);
    }

    /**
     * 加入一个页签：按钮 id、文字、图标（选中与未选中的 selector）和对应的页面
     */
    private void addTab(int id, String name, int icon, Fragment fragment) {
        // The last argument is true only for the first tab, which is added while tabs is still
        // empty.
        tabs.add(new BottomBarItem(id, name, icon, null, tabs.isEmpty()));
        fragments.add(fragment);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void tabOnClick(View v, ViewPager viewPager) {
        // Scans every tab for the clicked id and jumps to its page without animation; an id with
        // no match leaves the page unchanged.
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getId() == v.getId()) {
                viewPager.setCurrentItem(i, false);
            }
        }
    }
}

/*
 * Hosts the message centre, a five-tab screen where each tab switches one content area between
 * five lazily created fragments. onCreate injects views, registers the activity with the app
 * manager, styles the status bar, wires the tab and back listeners, then shows tab 0. Each switch
 * runs one transaction that hides every fragment created so far, then either adds the chosen one
 * on first use or shows it again. After a recreation the fields are refilled from the fragment
 * manager, so existing fragments are reused instead of being added a second time.
 */
package com.bribeza.sinkianglife.My.Msg;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.bribeza.sinkianglife.My.Msg.fragment.CommentFragment2;
import com.bribeza.sinkianglife.My.Msg.fragment.MerchantFragment;
import com.bribeza.sinkianglife.My.Msg.fragment.MsgFragment;
import com.bribeza.sinkianglife.My.Msg.fragment.OrderFragment;
import com.bribeza.sinkianglife.My.Msg.fragment.ShopFragment;
import com.bribeza.sinkianglife.R;
import com.zendatra.lsfbbasetemplate.LsfbAppManager;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.annotation.ViewInjectUtils;

/**
 * The layout is set through the ContentView annotation and bound by ViewInjectUtils.inject in
 * onCreate, so the injected fields stay null until that call.
 */
@ContentView(R.layout.aty_msg)
public class MsgActivity extends FragmentActivity {
    @ViewInject(R.id.activity_msg_img_back)
    ImageView iv_back;
    @ViewInject(R.id.msg_tab_layout)
    TabLayout tabLayout;
    /**
     * These five fields start null and are filled either on first selection or from restored
     * fragments; a null field is what makes setCurrentFragment create and add a new instance.
     */
    private MsgFragment msgFragment;
    private OrderFragment orderFragment;
    private ShopFragment shopFragment;
    private MerchantFragment merchantFragment;
    private CommentFragment2 commentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, which uses tabLayout and iv_back.
        ViewInjectUtils.inject(this);
        LsfbAppManager.getAppManager().addActivity(this);
        ImmersionBar.with(this)
                .navigationBarEnable(false)
                .navigationBarWithKitkatEnable(false)
                .fitsSystemWindows(true)
                .barColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        initView();
        // Without this step, restored fragments would stay attached while the null fields caused
        // fresh copies to be added over them in the same container.
        if (savedInstanceState != null) {
            // Fragments restored by the fragment manager are taken back, so they are hidden and shown again.
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                // Uses exact class comparison rather than instanceof, so only fragments of exactly
                // these types are matched and any others in the manager are ignored.
                if (f.getClass() == MsgFragment.class) msgFragment = (MsgFragment) f;
                else if (f.getClass() == OrderFragment.class) orderFragment = (OrderFragment) f;
                else if (f.getClass() == ShopFragment.class) shopFragment = (ShopFragment) f;
                else if (f.getClass() == MerchantFragment.class) merchantFragment = (MerchantFragment) f;
                else if (f.getClass() == CommentFragment2.class) commentFragment = (CommentFragment2) f;
            }
        }
        // Always shows tab 0 at start, including after a restore, whatever tab was shown before;
        // the TabLayout's own selection is not changed here.
        setCurrentFragment(0);
    }

    private void initView() {
        tabLayout.addOnTabSelectedListener((new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions 0 to 4 map to the same indices in setCurrentFragment, and any other
                // position does nothing.
                switch (tab.getPosition()) {
                    case 0:
                        Log.e("TAG", "onTabSelected: 系统");
                        setCurrentFragment(0);
                        break;
                    case 1:
                        Log.e("TAG", "onTabSelected: 订单");
                        setCurrentFragment(1);
                        break;
                    case 2:
                        Log.e("TAG", "onTabSelected: 店铺");
                        setCurrentFragment(2);
                        break;
                    case 3:
                        Log.e("TAG", "onTabSelected: 商家");
                        setCurrentFragment(3);
                        break;
                    case 4:
                        Log.e("TAG", "onTabSelected: 评论");
                        setCurrentFragment(4);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        }));
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Example: first selecting tab 1 hides the message fragment and adds a new OrderFragment into
     * frame_layout_msg; selecting tab 0 afterwards hides both and shows the existing message
     * fragment. An index outside 0 to 4 still commits a transaction that hides everything.
     */
    public void setCurrentFragment(int currentTab) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        hideFragments(transaction);
        switch (currentTab) {
            case 0:
                if (msgFragment == null) {
                    msgFragment = new MsgFragment();
                    transaction.add(R.id.frame_layout_msg, msgFragment);
                } else {
                    transaction.show(msgFragment);
                }
                break;
            case 1:
                if (orderFragment == null) {
                    orderFragment = new OrderFragment();
                    transaction.add(R.id.frame_layout_msg, orderFragment);
                } else {
                    transaction.show(orderFragment);
                }
                break;
            case 2:
                if (shopFragment == null) {
                    shopFragment = new ShopFragment();
                    transaction.add(R.id.frame_layout_msg, shopFragment);
                } else {
                    transaction.show(shopFragment);
                }
                break;
            case 3:
                if (merchantFragment == null) {
                    merchantFragment = new MerchantFragment();
                    transaction.add(R.id.frame_layout_msg, merchantFragment);
                } else {
                    transaction.show(merchantFragment);
                }
                break;
            case 4:
                if (commentFragment == null) {
                    commentFragment = new CommentFragment2();
                    transaction.add(R.id.frame_layout_msg, commentFragment);
                } else {
                    transaction.show(commentFragment);
                }
                break;
        }
        transaction.commit();
    }

    /**
     * Skips null fields because hide needs an existing fragment. The chosen fragment is shown
     * later in the same transaction, so only that one ends up visible.
     */
    public void hideFragments(FragmentTransaction transaction) {
        if (msgFragment != null) {
            transaction.hide(msgFragment);
        }
        if (orderFragment != null) {
            transaction.hide(orderFragment);
        }
        if (shopFragment != null) {
            transaction.hide(shopFragment);
        }
        if (merchantFragment != null) {
            transaction.hide(merchantFragment);
        }
        if (commentFragment != null) {
            transaction.hide(commentFragment);
        }
    }
}

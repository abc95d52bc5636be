/*
 * Shows the user's collections in two tabs, shops and merchants, each backed by a fragment in
 * collect_frameLayout. onCreate runs initView, initEvent and initData in that order. initView
 * styles the status bar and binds the views. initEvent sets fragmentManager before showing the
 * first tab, because setChoiceItem uses it. Tab clicks restyle both labels and indicator views,
 * then switch fragments. Each switch runs in one transaction: recover fragments by tag, hide every
 * known one, then add the chosen one on first use or show it afterwards.
 */
package com.bribeza.sinkianglife.My.collect;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.barlibrary.ImmersionBar;
import com.bribeza.sinkianglife.My.collect.fragment.CollectMerchantFragment;
import com.bribeza.sinkianglife.My.collect.fragment.CollectShopFragment;
import com.bribeza.sinkianglife.R;

public class CollectActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Each tab has a label and an indicator view. The selected tab gets theme_color and a visible
     * indicator; the other gets font_color and GONE.
     */
    private TextView tvShop;
    private View viewShop;
    private TextView tvMerchant;
    private View viewMerchant;
    private ImageView back;

    /**
     * The fragment fields stay null until their tab is first chosen or a fragment with a matching
     * tag is found in the manager.
     */
    private FragmentManager fragmentManager;
    private CollectShopFragment collectShopFragment;
    private CollectMerchantFragment collectMerchantFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        initView();
        initEvent();
        initData();
    }

    // 初始化布局
    private void initView() {
        //布局内容防止遮挡
        ImmersionBar.with(this)
                .navigationBarEnable(false)
                .navigationBarWithKitkatEnable(false)
                .fitsSystemWindows(true)
                .barColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // The casts assume these ids are a TextView and an ImageView in activity_collect.
        tvShop = (TextView) findViewById(R.id.activity_collect_tv_shop);
        viewShop = findViewById(R.id.activity_collect_view_shop);
        tvMerchant = (TextView) findViewById(R.id.activity_collect_tv_merchant);
        viewMerchant = findViewById(R.id.activity_collect_view_merchant);
        back = (ImageView) findViewById(R.id.iv_back);

        // The activity handles all three clicks itself and dispatches them by view id in onClick.
        tvShop.setOnClickListener(this);
        tvMerchant.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    private void initEvent() {
        fragmentManager = getSupportFragmentManager();
        // Shows the shop tab at startup without touching tab styling, so the labels keep the
        // colors set in the layout.
        setChoiceItem(0);
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        // Clicking the tab that is already selected repeats the same styling and transaction,
        // which hides the fragment and shows it again.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.activity_collect_tv_shop:
                tvShop.setTextColor(getResources().getColor(R.color.theme_color));
                viewShop.setVisibility(View.VISIBLE);

                tvMerchant.setTextColor(getResources().getColor(R.color.font_color));
                viewMerchant.setVisibility(View.GONE);
                setChoiceItem(0);
                break;
            case R.id.activity_collect_tv_merchant:
                tvShop.setTextColor(getResources().getColor(R.color.font_color));
                viewShop.setVisibility(View.GONE);

                tvMerchant.setTextColor(getResources().getColor(R.color.theme_color));
                viewMerchant.setVisibility(View.VISIBLE);
                setChoiceItem(1);
                break;
            default:
                break;
        }
    }

    /**
     * Index 0 is the shop fragment and 1 the merchant fragment. Any other index, such as 2,
     * commits a transaction that only hides both fragments and leaves the container empty.
     */
    private void setChoiceItem(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // After the activity is recreated, the manager restores its fragments under their tags
        // while these fields start out null. Looking them up first stops a second copy from being
        // added over the restored one.
        if (collectShopFragment == null) {
            collectShopFragment = (CollectShopFragment) fragmentManager.findFragmentByTag(CollectShopFragment.class.getName());
        }
        if (collectMerchantFragment == null) {
            collectMerchantFragment = (CollectMerchantFragment) fragmentManager.findFragmentByTag(CollectMerchantFragment.class.getName());
        }
        // Hiding every known fragment first means only the chosen one is visible once the
        // transaction commits.
        hideFragments(transaction);
        switch (index) {
            case 0:
                if (collectShopFragment == null) {
                    collectShopFragment = new CollectShopFragment();
                    // The tag is the class name, the same key that the findFragmentByTag lookup
                    // above uses.
                    transaction.add(R.id.collect_frameLayout, collectShopFragment, CollectShopFragment.class.getName());
                } else {
                    transaction.show(collectShopFragment);
                }
                break;
            case 1:
                if (collectMerchantFragment == null) {
                    collectMerchantFragment = new CollectMerchantFragment();
                    transaction.add(R.id.collect_frameLayout, collectMerchantFragment, CollectMerchantFragment.class.getName());
                } else {
                    transaction.show(collectMerchantFragment);
                }
                break;
            default:
                break;
        }
        // commit() schedules the transaction; hide, add and show take effect together when it
        // runs.
        transaction.commit();
    }

    /**
     * 页面切换时 隐藏fragment
     *
     * @param transaction
     */
    private void hideFragments(FragmentTransaction transaction) {
        // The null checks skip fragments that have never been created or restored.
        if (collectShopFragment != null) {
            transaction.hide(collectShopFragment);
        }
        if (collectMerchantFragment != null) {
            transaction.hide(collectMerchantFragment);
        }

    }

}

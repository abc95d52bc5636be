/*
 * Hosts two order lists in one container and switches between them with two tabs. onCreate runs
 * initView, which styles the status bar, wires the tab and back clicks, picks up any fragments the
 * FragmentManager has already restored, and selects the first list. Each switch goes through
 * setChoiceItem, which in one transaction hides every fragment created so far and then either adds
 * the chosen one on first use or shows it again. A fragment is therefore created once and kept
 * alive while hidden. The two fragment fields are the state that setChoiceItem and hideFragments
 * share.
 */
package com.bribeza.sinkianglife.My.MyOrder;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.barlibrary.ImmersionBar;
import com.bribeza.sinkianglife.My.MyOrder.fragment.OrderMerchantFragment;
import com.bribeza.sinkianglife.My.MyOrder.fragment.OrderShopFragment;
import com.bribeza.sinkianglife.R;

public class MyOrderActivity extends FragmentActivity implements View.OnClickListener {
    private TextView tvShop, tvMerchant;
    private View viewShop, viewMerchant;
    /**
     * Each stays null until its tab is first chosen or initView finds a restored instance;
     * setChoiceItem relies on that null to choose between add and show.
     */
    private OrderShopFragment orderShopFragment;
    private OrderMerchantFragment orderMerchantFragment;
    private FragmentManager fragmentManager;
    private ImageView back;
    public ImmersionBar immersionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_my_order);
        initView();
        initEvent();
        initData();
    }


    private void initView() {

        immersionBar = ImmersionBar.with(this);
        immersionBar.navigationBarEnable(false)
                .navigationBarWithKitkatEnable(false)
                .fitsSystemWindows(true).barColor(R.color.white)
                .statusBarDarkFont(true, 0.2f).init();

        tvShop = (TextView) findViewById(R.id.activity_collect_tv_shop);
        viewShop = findViewById(R.id.activity_collect_view_shop);

        tvMerchant = (TextView) findViewById(R.id.activity_collect_tv_merchant);
        viewMerchant = findViewById(R.id.activity_collect_view_merchant);

        back = (ImageView) findViewById(R.id.iv_back);


        tvShop.setOnClickListener(this);
        tvMerchant.setOnClickListener(this);
        back.setOnClickListener(this);

        fragmentManager = getSupportFragmentManager();
        // After the activity is recreated, the FragmentManager has already re-added the earlier
        // fragments, so reusing them here keeps setChoiceItem from adding a second copy into
        // frame_layout_order.
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof OrderShopFragment) {
                orderShopFragment = (OrderShopFragment) fragment;
            } else if (fragment instanceof OrderMerchantFragment) {
                orderMerchantFragment = (OrderMerchantFragment) fragment;
            }
        }
        // Switches only the fragment; the tab text colors and indicator views are not touched
        // here, only in onClick.
        setChoiceItem(0);

    }

    private void initEvent() {

    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;//商店
            case R.id.activity_collect_tv_shop:
                // Each tab branch recolors both labels and toggles both indicators before
                // switching, so exactly one tab looks selected after any click.
                tvShop.setTextColor(getResources().getColor(R.color.theme_color));
                viewShop.setVisibility(View.VISIBLE);
                tvMerchant.setTextColor(getResources().getColor(R.color.font_color));
                viewMerchant.setVisibility(View.GONE);
                setChoiceItem(0);
                break;
            //商家
            case R.id.activity_collect_tv_merchant:
                tvShop.setTextColor(getResources().getColor(R.color.font_color));
                viewShop.setVisibility(View.GONE);
                tvMerchant.setTextColor(getResources().getColor(R.color.theme_color));
                viewMerchant.setVisibility(View.VISIBLE);
                setChoiceItem(1);
                break;
        }
    }

    // 根据位置信息调用相应方法
    private void setChoiceItem(int index) {
        // Hiding everything first means at most one fragment is visible after the commit; an index
        // other than 0 or 1 would only hide both.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideFragments(fragmentTransaction);
        switch (index) {
            case 0:
                if (null == orderShopFragment) {
                    orderShopFragment = new OrderShopFragment();
                    fragmentTransaction.add(R.id.frame_layout_order, orderShopFragment);
                } else {
                    fragmentTransaction.show(orderShopFragment);
                }
                break;
            case 1:
                if (null == orderMerchantFragment) {
                    orderMerchantFragment = new OrderMerchantFragment();
                    fragmentTransaction.add(R.id.frame_layout_order, orderMerchantFragment);
                } else {
                    fragmentTransaction.show(orderMerchantFragment);
                }
                break;
        }
        // commit schedules the transaction rather than running it at once, so the fragment fields
        // are already set before the new fragment is attached.
        fragmentTransaction.commit();
    }

    /**
     * 隐藏所有Fragment
     *
     * @param transaction
     */
    private void hideFragments(FragmentTransaction transaction) {
        // The null checks skip fragments that have not been created yet, since nothing has been
        // added for them.
        if (orderShopFragment != null) {
            transaction.hide(orderShopFragment);
        }
        if (orderMerchantFragment != null) {
            transaction.hide(orderMerchantFragment);
        }
    }


}

/*
 * Shows the order confirmation screen with two tabs, delivery and pickup, each backed by a
 * fragment in the collect_frameLayout container. onCreate binds views, reads the cart and shop
 * name from the intent, wires the back button and tab listener, recovers fragments by tag and
 * shows delivery. setChoiceConfirmType hides both fragments, then adds or shows the chosen one in
 * a single transaction.
 */
package com.bribeza.sinkianglife.Shop.shopDetail.confirm;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Shop.shopDetail.confirm.fragment.DispatchingFragment;
import com.bribeza.sinkianglife.Shop.shopDetail.confirm.fragment.SelfFragment;
import com.bribeza.sinkianglife.Shop.shopDetail.shopGoods.GoodsBean;
import com.zendatra.lsfbbasetemplate.LsfbAppManager;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.annotation.ViewInjectUtils;

import java.util.ArrayList;

@ContentView(R.layout.activity_shop_confirm_2)
public class ShopConfirmActivity extends FragmentActivity {
	@ViewInject(R.id.confirm_top_tab_layout)
	TabLayout tabLayout;
    @ViewInject(R.id.iv_back)
	ImageView ivBack;

	private DispatchingFragment dispatchingFragment;
	private SelfFragment selfFragment;
	/**
	 * Read from the "carList" parcelable extra and passed unchanged to whichever fragment is
	 * created.
	 */
	private ArrayList<GoodsBean> carList;
	private String shopName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initEvent, because ivBack and tabLayout are filled here.
		ViewInjectUtils.inject(this);
		LsfbAppManager.getAppManager().addActivity(this);
		carList=getIntent().getParcelableArrayListExtra("carList");
		shopName=getIntent().getStringExtra("shopName");
		initView();
		initEvent();
		// After a recreation the fragment manager has restored the fragments; keep those instead of adding new ones.
		dispatchingFragment = (DispatchingFragment) getSupportFragmentManager().findFragmentByTag("dispatching");
		selfFragment = (SelfFragment) getSupportFragmentManager().findFragmentByTag("self");
		// Type 0 is delivery. After a recreation the recovered fragments are reused, so self is
		// hidden and dispatching is shown.
		setChoiceConfirmType(0);

	}
	private void initView() {
		// White system bars with dark status bar icons; the content fits the system windows.
		ImmersionBar.with(this).navigationBarEnable(false).navigationBarWithKitkatEnable(false).fitsSystemWindows(true).barColor(R.color.white).statusBarDarkFont(true,0.2f).init();

	}

	/**
	 * 事件处理
	 */
	public void initEvent() {
	ivBack.setOnClickListener(v ->{
		finish();
	});

	// Tab position maps directly to the confirm type: 0 is delivery and 1 is pickup.
	tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
		@Override
		public void onTabSelected(TabLayout.Tab tab) {
			int position = tab.getPosition();   //0是外卖配送  1是到店自取
			switch (position){
				case 0:
				{
					Log.e("TAG", "onTabSelected: 外卖配送");
					setChoiceConfirmType(0);
				}
				break;
				case 1:
				{
					Log.e("TAG", "onTabSelected: 到店自取");
					setChoiceConfirmType(1);
				}
				break;
			}
		}

		@Override
		public void onTabUnselected(TabLayout.Tab tab) {

		}

		@Override
		public void onTabReselected(TabLayout.Tab tab) {

		}
	});

	}


	public void setChoiceConfirmType(int type)
	{
		// Coordinates default to 0 when the extras are absent. They are read on every switch but
		// used only when the delivery fragment is first built.
		double flat = getIntent().getDoubleExtra("flat",0);
		double flng=getIntent().getDoubleExtra("flng",0);
		String shopSite=getIntent().getStringExtra("shopSite");
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Hiding both before showing one keeps exactly one fragment visible.
		hideFragments(ft);		//先隐藏之前显示的fragment
		switch (type)
		{
			case 0:
			{
				if(dispatchingFragment==null){
					dispatchingFragment=new DispatchingFragment(carList,flat,flng,shopName);
					// The tag must match the one looked up in onCreate, or a recreated activity
					// would add a second copy.
					ft.add(R.id.collect_frameLayout,dispatchingFragment,"dispatching");
				}else{
					ft.show(dispatchingFragment);
				}
			}
			break;

			case 1:
			{
				if(selfFragment==null){
					selfFragment=new SelfFragment(carList,shopName,shopSite);
					// Built once with the shop address extra, then only shown or hidden on later
					// switches.
					ft.add(R.id.collect_frameLayout,selfFragment,"self");
				}else{
					ft.show(selfFragment);
				}
			}
			break;
		}
		// commit is asynchronous, so the fragment changes after the pending transaction runs, not
		// on return.
		ft.commit();
	}
	/**
	 * 点击按钮时隐藏全部fragment
	 * @param fragmentTransaction
	 */
	private void hideFragments(FragmentTransaction fragmentTransaction) {
		// A fragment that has never been created is null and is skipped.
		if(dispatchingFragment!=null){
			fragmentTransaction.hide(dispatchingFragment);
		}
		if(selfFragment!=null){
			fragmentTransaction.hide(selfFragment);
		}
	}

}

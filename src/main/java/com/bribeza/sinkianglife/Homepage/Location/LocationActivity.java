/*
 * Lets the user pick a location on a Baidu map and returns it to the caller. initView requests
 * location permissions, sets up the map and starts a LocationClient. The first location fix
 * centres the map, stores its coordinates in LittleUtils and calls geoCode. geoCode moves the map
 * to a point and starts reverse geocoding; its listener fills text_address and choiceAddress. Map
 * gestures, the relocate button and LocationSearchEvent2 all go through geoCode. Confirming writes
 * lat, lng and choiceAddress to LittleUtils and to the result intent. A keyboard search opens
 * LocationSearchActivity, and a layout listener hides the relocate bar while the soft keyboard is
 * up.
 */
package com.bribeza.sinkianglife.Homepage.Location;

import android.content.Intent;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bribeza.sinkianglife.Homepage.Location.LocationSearch.LocationSearchActivity;
import com.bribeza.sinkianglife.Homepage.Location.LocationSearch.LocationSearchEvent2;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.Utils.PermissionSetting;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.List;

@ContentView(R.layout.aty_location)
public class LocationActivity extends MyActivity {


	/**
	 * This rationale continues the permission request at once, without showing any explanation.
	 */
	private Rationale mRationale = (context, data, executor) -> executor.execute();
	private PermissionSetting mSetting;




	@Override
	public void initView() {

		mSetting = new PermissionSetting(LocationActivity.this);

		// onGranted does nothing. The map and location client below are set up whatever the
		// outcome of this request.
		AndPermission.with(LocationActivity.this)
				.runtime()
				.permission("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_WIFI_STATE", "android.permission.CHANGE_WIFI_STATE", "android.permission.WRITE_EXTERNAL_STORAGE")
				.rationale(mRationale)
				.onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
					@Override
					public void onAction(List<String> permissions) {

			}
		} ).onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
					@Override
					public void onAction(List<String> permissions) {
		T.showShort(LocationActivity.this, R.string.no_have_permission);
		// 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
		if (AndPermission.hasAlwaysDeniedPermission(LocationActivity.this, permissions)) {
			mSetting.showSetting(permissions);
		}
	}

		}).start();

		//定位

		geoCode = GeoCoder.newInstance();
		// geoCode, mBaiduMap and builder must exist before mLocationClient starts, because the
		// location listener uses all three.
		mBaiduMap = mMapView.getMap();
		builder = new MapStatus.Builder();
		// 设置普通地图模式
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;//定位模式(普通态，跟踪态，罗盘态)
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker));
		mBaiduMap.setMyLocationEnabled(true);//显示定位图层
		mBaiduMap.setCompassEnable(false);

		// 隐藏缩放控件
		mMapView.showZoomControls(false);

		//定位初始化
		mLocationClient = new LocationClient(this);
		mLocationClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setIsNeedAddress(true);//设置需要地址信息
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Fixes are requested every 1000 ms, but the listener acts only on the first one.
		option.setScanSpan(1000);
		mLocationClient.setLocOption(option);
		mLocationClient.start();

		initListener();
	}



	@Override
	public void initEvent() {

		et_address.setOnEditorActionListener(new android.widget.TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(android.widget.TextView textView, int actionId, KeyEvent keyEvent) {
				// Only the search action is handled. The keyboard is hidden, and the search screen
				// opens only for non-empty text. city_name is "" until the first fix has arrived.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					LsfbLog.e("搜索");
					//隐藏键盘
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(et_address.getWindowToken(), 0);
					if (!et_address.getText().toString().isEmpty()){
						startActivity(new Intent(LocationActivity.this,LocationSearchActivity.class)
								.putExtra("address",et_address.getText().toString()).putExtra("city_name",city_name));
					}
					// Returning true consumes the search action even when the text was empty and
					// nothing was opened.
					return true;
				}
				return false;
			}
		});
	}


	private String choiceAddress;
	@OnClick({R.id.aty_location_back, R.id.aty_location_finish,R.id.aty_location_goback,R.id.aty_location_img_x})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.aty_location_back://返回确认
				//隐藏键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(et_address.getWindowToken(), 0);
				// chooseCity and city both get the reverse-geocoded city. The address extra is
				// that city followed by the displayed text. If no reverse geocode has succeeded
				// yet, choiceAddress is null and the extra begins with "null".
				LittleUtils.chooseCity = choiceAddress;
				LittleUtils.city = choiceAddress;
				LittleUtils.lat = lat;
				LittleUtils.lng = lng;
				Intent intent = new Intent();
				intent.putExtra("lat",lat);
				intent.putExtra("lng",lng);
				intent.putExtra("address",(choiceAddress+text_address.getText().toString()));
				setResult(RESULT_OK,intent);
				finish();
				break;
			case R.id.aty_location_finish://返回取消
				finish();
				break;
			case R.id.aty_location_goback://重新定位
				//重新定位
				LatLng latLng = new LatLng(now_lat, now_lng);
				// now_lat keeps its default of 0 until the first fix, so the button does nothing
				// before then. If geoCode returns false, it is called one more time.
				if (now_lat != 0 && !geoCode(latLng)) {
					geoCode(latLng);
				}
				break;
			case R.id.aty_location_img_x:
				et_address.setText("");
				break;
		}
	}

	@Override
	public void initData() {


	}




	/**
	 * 地址
	 */
	@ViewInject(R.id.aty_location_et_address)
	private EditText et_address;
	@ViewInject(R.id.aty_location_text_address)
	private TextView text_address;//地址

	@ViewInject(R.id.aty_location_again)
	private RelativeLayout location_again;

	/**
	 * Holds the most recent map centre or chosen point, written by the first fix, updateMapState
	 * and geoCode, and read on confirm.
	 */
	private double lat, lng;
	private GeoCoder geoCode;
	private ReverseGeoCodeOption options;//地址转换

	// 定位相关声明
	private BitmapDescriptor bitmap;
	private MapStatus.Builder builder;
	private BitmapDescriptor mCurrentMarker;
	private MyLocationConfiguration.LocationMode mCurrentMode;//定位模式
	// 定位相关声明
	/**
	 * MapView 是地图主控件
	 */
	@ViewInject(R.id.bmapView)
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	/**
	 * Set only by the first fix, so relocating always returns to the position found at startup.
	 */
	private double now_lat, now_lng;//当前位置经纬度

	private void initListener() {
		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
			/**
			 * 手势操作地图，设置地图状态等操作导致地图状态开始改变。
			 * @param status 地图状态改变开始时的地图状态
			 */
			public void onMapStatusChangeStart(MapStatus status) {
			}

			/**
			 * 地图状态变化中
			 * @param status 当前地图状态
			 */
			public void onMapStatusChange(MapStatus status) {
			}

			/**
			 * 地图状态改变结束
			 * @param status 地图状态改变结束后的地图状态
			 */
			public void onMapStatusChangeFinish(MapStatus status) {
				// Only the end of a gesture or status change acts, so reverse geocoding runs once
				// per drag or zoom, not on every frame.
				updateMapState(status);
			}

			@Override
			public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

			}
		});
	}

	private void updateMapState(MapStatus status) {

		LatLng mCenterLatLng = status.target;
		lat = mCenterLatLng.latitude;
		lng = mCenterLatLng.longitude;
		if (!geoCode(mCenterLatLng)) {
			geoCode(mCenterLatLng);
		}
	}

	/**
	 * Moves the map to the point at zoom 18, records it in lat and lng, and sends a reverse
	 * geocode request. The return value is what reverseGeoCode reported for sending the request.
	 * Each caller retries once on false.
	 */
	public boolean geoCode(LatLng mCenterLatLng) {
		final boolean[] res = {false};
		builder.target(mCenterLatLng).zoom(18f);//地图缩放比例
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
		lat = mCenterLatLng.latitude;
		lng = mCenterLatLng.longitude;

		options = new ReverseGeoCodeOption().location(mCenterLatLng);
		res[0] = geoCode.reverseGeoCode(options);
		// Each call sets a new listener on the shared GeoCoder. The result arrives through this
		// callback rather than as the return value.
		geoCode.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			@Override
			public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
			}

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult Result) {
				if (Result != null && Result.error == SearchResult.ERRORNO.NO_ERROR) {
					LsfbLog.e("地址：" + Result.getAddressDetail().province
							+ Result.getAddressDetail().city + Result.getAddressDetail().district);
					LsfbLog.e("地址2：" + Result.getAddress());
					res[0] = true;
					// The first POI name is shown when there is one; otherwise the full address is
					// shown. Only the city is kept for the confirm step.
					if (Result.getPoiList() != null && !Result.getPoiList().isEmpty()) {
						text_address.setText(Result.getPoiList().get(0).name);//获取反向地理编码结果
					} else {
						text_address.setText(Result.getAddress());
					}
					choiceAddress = Result.getAddressDetail().city;
				}
			}
		});
		if (res[0]) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 0 until the first layout callback, which always shows the relocate bar.
	 */
	private int isfirst = 0;
	private View.OnLayoutChangeListener layoutListener;

	@Override
	protected void onResume() {
		super.onResume();
		//监听软键盘
		getWindow().getDecorView().removeOnLayoutChangeListener(layoutListener);
		getWindow().getDecorView().addOnLayoutChangeListener(layoutListener = new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				Rect rect = new Rect();
				//获取当前界面可视部分
				getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
				if (isfirst == 0) {
					location_again.setVisibility(View.VISIBLE);
					isfirst = 1;
				} else {
					// A zero bottom, as seen before a full layout, hides the bar.
					if (bottom == 0 || oldBottom == 0) {
						location_again.setVisibility(View.GONE);
					} else {
						// A gap of 400 px or more between the decor bottom and the visible frame
						// is taken as the keyboard being open. For example, 1920 - 1100 = 820, so
						// the bar is hidden.
						if (bottom - rect.bottom >= 400) {
							location_again.setVisibility(View.GONE);
						} else {
							location_again.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		});
	}

	// 定位SDK监听函数
	public LocationClient mLocationClient = null;
	public MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * Cleared on the first fix, so later fixes never move the map again.
	 */
	boolean isFirstLoc = true;
	private String city_name = "";

	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			//Receive Location
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null) {
				return;
			}
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				builder.target(ll).zoom(18f);
				mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
				lat = location.getLatitude();
				lng = location.getLongitude();

				now_lat = location.getLatitude();
				now_lng = location.getLongitude();

				LsfbLog.e("经纬度：" + ll.latitude + "," + ll.longitude);
				LsfbLog.e("位置：" + location.getAddrStr());//获取详细地址信息
				LsfbLog.e("省名称：" + location.getProvince());
				LsfbLog.e("城市名称：" + location.getCity());
				LsfbLog.e("区县名称：" + location.getDistrict());
				// Kept for the search screen, and also published as the shared city.
				city_name=location.getCity();
				LittleUtils.city = location.getCity();
				LittleUtils.lat = lat;
				LittleUtils.lng = lng;
				LatLng mCenterLatLng = new LatLng(lat, lng);
				if (!geoCode(mCenterLatLng)) {
					geoCode(mCenterLatLng);
				}
			}
		}

		public void onReceivePoi(BDLocation location) {
		}

		public void onConnectHotSpotMessage(String s, int i) {

		}
	}

	@EventAnnotation
	public void LocationSearchEvent2(LocationSearchEvent2 event2) {
		LsfbLog.e("选中："+event2.getData().latitude+","+event2.getData().longitude);
		if (!geoCode(event2.getData())) {
			geoCode(event2.getData());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The GeoCoder is destroyed, and the location client is stopped only if it is still
		// running.
		geoCode.destroy();
		// 退出时销毁定位
		if (mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
	}
}

/*
 * Shows a store's address, phone, business hours and environment images. The store id and type
 * come from the fragment arguments. onCreateView inflates the layout once, wires the address and
 * phone rows, and then requests the store detail by id. The response replaces storeBean and fills
 * the views, so until it arrives the clicks act on a freshly constructed StoreBean. The address
 * row opens Baidu Map at the store's location, and the phone row asks for the CALL_PHONE
 * permission and then opens the dialer.
 */
package com.bribeza.sinkianglife.Shop.shopDetail.shopInfo;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bribeza.sinkianglife.Homepage.Convenience.OnlineComplain.ComplainRecord.RecordImageAdapter;
import com.bribeza.sinkianglife.Merchant.StoreBean;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.PermissionSetting;
import com.bribeza.sinkianglife.base.BaseFragment;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.yanzhenjie.permission.AndPermission;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.annotation.ViewInjectUtils;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate.utils.T;

import io.reactivex.disposables.CompositeDisposable;

import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 商家详情界面的商家信息fragment
 */
public class ShopInfoFragment extends BaseFragment {
    /**
     * Sent as the "id" parameter of the store detail request.
     */
    public int id;
    public int storeType;
    /**
     * Kept so that a recreated view reuses the same layout and view injection runs only once.
     */
    private View rootView;

    @ViewInject(R.id.fragment_shop_info_tv_address)
    private TextView tvAddress;
    @ViewInject(R.id.fragment_shop_info_tv_tel)
    private TextView tvPhone;
    @ViewInject(R.id.fragment_shop_info_tv_business_hour)
    private TextView tvBusinessHour;
    @ViewInject(R.id.fragment_shop_info_store_img)
    private RecyclerView storeImg;
    @ViewInject(R.id.fragment_shop_info_ll_address)
    LinearLayout llAddress;
    @ViewInject(R.id.fragment_shop_info_ll_tel)
    LinearLayout llPhone;

    private StoreBean storeBean;
    private PermissionSetting mSetting;

    public ShopInfoFragment() {
    }

    /**
     * Stores both values in the arguments Bundle, which onCreateView reads back.
     */
    public ShopInfoFragment(int id, int storeType) {
        this.id = id;
        this.storeType = storeType;
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putInt("storeType", storeType);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment the fragment manager restores is built with no arguments, so it reads them back.
        id = getArguments().getInt("id");
        storeType = getArguments().getInt("storeType");
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        // Inflates on the first call only, while the click listeners below are set again on every
        // call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_shop_info, null);
            ViewInjectUtils.inject(this, rootView);
        }
        // Reset on every view creation, so the clicks read empty data until the new response
        // arrives.
        storeBean = new StoreBean();
        mSetting = new PermissionSetting(getActivity());
        //调用百度地图
        llAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToBaiduMap(storeBean);
            }
        });
        //调用打电话功能
        llPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(storeBean);
            }
        });

        getStoreDetail();

        return rootView;
    }

    /**
     * 点击事件
     *
     * @param view 点击的view
     */
    @OnClick({R.id.fragment_shop_info_ll_address, R.id.fragment_shop_info_ll_tel})
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    /**
     * 获取商铺详情，配置商铺信息
     */
    public void getStoreDetail() {
        // The request carries only the store id, sent as a string.
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", String.valueOf(id));
        ApiUtil.getService(1)
                .getStoreDetail(map)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                            // On success the response replaces storeBean and fills the views; on
                            // failure only the message is logged and the views stay as they were.
                            if (response.isSuccess()) {
                                storeBean = response.getData();
                                setViewData(storeBean);
                            } else {
                                Log.e("TAG", "getStoreDetail: " + response.getMsg());
                            }
                        }
                );
    }

    private void setViewData(StoreBean storeBean) {
        tvAddress.setText(storeBean.getStroeAddress());
        tvPhone.setText(storeBean.getPifPersionPhone());
        // Hours are shown only when both the start and end are non-empty, so "08:00" and "20:00"
        // give "营业时间 08:00~20:00".
        if (!TextUtils.isEmpty(storeBean.getStartBusiness()) && !TextUtils.isEmpty(storeBean.getEndBusiness())) {
            tvBusinessHour.setText("营业时间 " + storeBean.getStartBusiness() + "~" + storeBean.getEndBusiness());
        } else {
            tvBusinessHour.setText("营业时间 未设置");
        }



        //是否有商家图片，有则显示
        String strImgs = storeBean.getStoreEnvironmentImages();
        // A null or empty value hides the grid; otherwise the value is split on commas, so
        // "a.jpg,b.jpg" fills two cells of a four-column grid.
        if (!TextUtils.isEmpty(strImgs)) {
            storeImg.setLayoutManager(new GridLayoutManager(getContext(), 4));
            String[] strImg = strImgs.split(",");
            RecordImageAdapter recordImageAdapter = new RecordImageAdapter(getContext(), R.layout.item_image, Arrays.asList(strImg));
            storeImg.setAdapter(recordImageAdapter);
            storeImg.setVisibility(View.VISIBLE);
        } else {
            storeImg.setVisibility(View.GONE);
        }
    }

    /**
     * 调用百度地图标注商家位置
     *
     * @param storeBean 商家信息
     */
    private void jumpToBaiduMap(StoreBean storeBean) {
        // Checks that the app is installed before building the intent; otherwise only a toast is
        // shown.
        if (LittleUtils.isBaiduInstalled(getActivity())) {
            // The location is built as getDimension, then getLongitude, separated by a comma.
            // Title and content are URI-encoded.
            String URI = "intent://map/marker?location=" + String.valueOf(storeBean.getDimension()) +
                    "," + String.valueOf(storeBean.getLongitude()) +
                    "&title=" + Uri.encode(storeBean.getStoreNames()) +
                    "&content=" + Uri.encode(storeBean.getStroeAddress()) +
                    "&&src=example|shopapp#Intent;" +
                    "scheme=bdapp;package=com.baidu.BaiduMap;end";
            // Stays null when parsing fails, which skips startActivity after the error toast.
            Intent intent = null;
            try {
                // Parses the intent: URI, whose part after #Intent; sets the bdapp scheme and the
                // target package.
                intent = Intent.getIntent(URI);
            } catch (URISyntaxException e) {
                LsfbLog.e(e.getMessage());
                T.showShort(getActivity(), "跳转百度出错");
            }
            if (intent != null) {
                startActivity(intent);
            }
        } else {
            T.showShort(getActivity(), "尚未安装百度地图");
        }
    }

    /**
     * 商家打电话
     */
    private void callPhone(StoreBean storeBean) {
        // With no phone number, it returns without asking for the permission.
        if (storeBean.getStorePhone() == null) {
            return;
        }
        // Asks for CALL_PHONE at runtime and opens the dialer only when the permission is granted.
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.CALL_PHONE)
                .onGranted(permissions -> {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // Dashes are removed, so "010-1234" becomes "tel:0101234".
                    Uri data = Uri.parse("tel:" + storeBean.getStorePhone().replace("-", ""));
                    intent.setData(data);
                    startActivity(intent);
                })
                .onDenied(permissions -> {
                    T.showShort(getActivity(), "权限获取失败,请给予权限后再使用");

                    // When the user has denied the permission permanently, it also shows the
                    // settings prompt through PermissionSetting.
                    if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
                        mSetting.showSetting(permissions);
                    }
                })
                .start();
    }
}

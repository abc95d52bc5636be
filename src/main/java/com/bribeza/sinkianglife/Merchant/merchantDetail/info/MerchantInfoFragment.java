/*
 * Shows a store's address, phone number, business hours and photos of the store, and lets the user
 * open the address in a map app or dial the store. onCreateView reads the store id and type from
 * the arguments and injects the views once. It then sets both click listeners, which read the
 * storeBean field, and requests the store detail by id. A successful response replaces storeBean
 * and fills in the views. Until then the listeners see the empty StoreBean made in onCreateView.
 * Dialing goes through a runtime CALL_PHONE permission request.
 */
package com.bribeza.sinkianglife.Merchant.merchantDetail.info;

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
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.annotation.ViewInjectUtils;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate.utils.T;

import io.reactivex.disposables.CompositeDisposable;

import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class MerchantInfoFragment extends BaseFragment {
    @ViewInject(R.id.fragment_merchant_info_ll_address)
    LinearLayout llAddress;
    @ViewInject(R.id.fragment_merchant_info_ll_tel)
    LinearLayout llPhone;
    @ViewInject(R.id.fragment_merchant_info_tv_address)
    TextView tvAddress;
    @ViewInject(R.id.fragment_merchant_info_tv_tel)
    TextView tvPhone;
    @ViewInject(R.id.fragment_merchant_info_tv_business_hour)
    TextView tvBusinessHour;
    @ViewInject(R.id.fragment_merchant_info_store_img)
    RecyclerView storeImg;

    private int storeId, storeType;
    private View rootView;
    private PermissionSetting mSetting;
    /**
     * The click listeners read this field when they are tapped, not when they are set up, so they
     * use the fetched bean once the response has replaced it.
     */
    private StoreBean storeBean;

    public MerchantInfoFragment() {
    }

    public MerchantInfoFragment(int storeId, int storeType) {
        this.storeId = storeId;
        this.storeType = storeType;
        Bundle args = new Bundle();
        args.putInt("storeId", storeId);
        args.putInt("storeType", storeType);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment the fragment manager restores is built with no arguments, so it reads them back.
        storeId = getArguments().getInt("storeId");
        storeType = getArguments().getInt("storeType");
        // Only a null check is made here; an existing composite is kept as it is.
        if (mDisposables==null){
            this.mDisposables= new CompositeDisposable();
        }
        if (rootView==null){
            rootView = inflater.inflate(R.layout.fragment_merchant_info,null);
            ViewInjectUtils.inject(this,rootView);
        }
        // Gives the listeners a non-null bean to pass on if they are tapped before the response
        // arrives.
        storeBean = new StoreBean();
        mSetting = new PermissionSetting(getActivity());
        llAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到百度地图SDK
                jumpToBaiduMap(storeBean);
            }
        });
        llPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(storeBean);
            }
        });
        getStoreDetail();
        return rootView;
    }

    public void getStoreDetail(){
        Map<String, String> requestMap = new HashMap<>();
        // The id is sent as its decimal string, so 42 goes as "42".
        requestMap.put("id", String.valueOf(storeId));

        ApiUtil.getService(1)
                .getStoreDetail(requestMap)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    // On failure only the message is logged, and the views keep whatever they
                    // showed before.
                    if (response.isSuccess()){
                        storeBean = response.getData();
                        setViewData(storeBean);
                    }else{
                        Log.e("TAG", "getStoreDetail: " + response.getMsg());
                    }
                });
    }

    /**
     * 初始化view数据加载
     * @param bean 初始化网络请求的数据
     */
    private void setViewData(StoreBean bean){
        tvAddress.setText(bean.getStroeAddress());
        tvPhone.setText(bean.getPifPersionPhone());
        // Both times must be non-empty; for example, "09:00" and "21:00" give "营业时间 09:00~21:00",
        // while a missing end time shows the unset text.
        if (!TextUtils.isEmpty(bean.getStartBusiness())&&!TextUtils.isEmpty(bean.getEndBusiness())){
            tvBusinessHour.setText("营业时间 "+bean.getStartBusiness()+"~"+bean.getEndBusiness());
        }else{
            tvBusinessHour.setText("营业时间 未设置");
        }
        String environmentImages = bean.getStoreEnvironmentImages();
        if (!TextUtils.isEmpty(environmentImages)){
            // The photos are laid out in a grid of four columns.
            storeImg.setLayoutManager(new GridLayoutManager(getContext(), 4));
            // The URLs are comma-separated, so "a.jpg,b.jpg" gives two cells; String.split drops
            // trailing empty strings, so "a.jpg," gives one.
            String[] strImg = environmentImages.split(",");
            RecordImageAdapter recordImageAdapter = new RecordImageAdapter(getContext(), R.layout.item_image, Arrays.asList(strImg));
            storeImg.setAdapter(recordImageAdapter);
            storeImg.setVisibility(View.VISIBLE);
        }else{
            // Hidden entirely, so an empty grid takes up no space.
            storeImg.setVisibility(View.GONE);
        }
    }

    /**
     * 跳转百度地图SDK
     * @param bean 获取到的商铺信息详情，实体类
     */
    private void jumpToBaiduMap(StoreBean bean) {
        if (LittleUtils.isBaiduInstalled(getActivity())) {
            // The location joins getDimension and getLongitude with a comma. The title and content
            // are URL-encoded so that spaces or '&' in the name or address cannot break the query.
            // The #Intent fragment names the scheme and package the parsed intent targets.
            String URI = "intent://map/marker?"
                    + "location="+bean.getDimension()+","+bean.getLongitude()
                    + "&title="+Uri.encode(bean.getStoreNames())+"&content="+Uri.encode(bean.getStroeAddress())+"&&src=lsfb|duishangbao"
                    + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
            Intent intent = null;
            try {
                // If parsing fails, a toast is shown and the method returns, so startActivity is
                // never given a null intent.
                intent = Intent.getIntent(URI);
            } catch (URISyntaxException e) {
                LsfbLog.e(e.getMessage());
                T.showShort(getActivity(), "跳转百度出错");
                return;
            }
            startActivity(intent);
        } else {
            T.showShort(getActivity(), "尚未安装百度地图");
        }
    }

    /**
     * 拨打电话
     * @param bean 获取到的商铺信息详情，实体类
     */
    private void callPhone(StoreBean bean) {
        // With no store phone, a tap does nothing and no permission prompt appears.
        if (bean.getStorePhone() == null) {
            return;
        }
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.CALL_PHONE)
                .onGranted(permissions -> {
                    // ACTION_DIAL opens the dialer with the number filled in. Hyphens are removed
                    // first, so "123-456" becomes "tel:123456".
                    Intent intent = new Intent("android.intent.action.DIAL");
                    Uri data = Uri.parse("tel:" + bean.getStorePhone().replace("-", ""));
                    intent.setData(data);
                    startActivity(intent);
                })
                .onDenied(permissions -> {
                    // 用户否定了请求，并且不再提醒，这时要让用户到设置中去手动授权。
                    T.showShort(getActivity(), "权限获取失败,请给予权限后再使用");
                    // The settings prompt appears only when the permission is denied for good;
                    // after an ordinary denial only the toast shows, and the next tap asks again.
                    if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
                        mSetting.showSetting(permissions);
                    }
                })
                .start();
    }

}

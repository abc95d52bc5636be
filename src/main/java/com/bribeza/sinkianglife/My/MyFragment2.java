package com.bribeza.sinkianglife.My;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bribeza.sinkianglife.My.JoinUs.ApplyActivity;
import com.bribeza.sinkianglife.My.JoinUs.BecomeDeliveryman.BecomeDeliverymanActivity;
import com.bribeza.sinkianglife.My.JoinUs.MerchantsJoin.MerchantsJoinActivity;
import com.bribeza.sinkianglife.My.JoinUs.StoreJoin.StoreEntryActivity;
import com.bribeza.sinkianglife.My.MyPersonal.MyPersonalActivity;
import com.bribeza.sinkianglife.My.Setting.SettingActivity;
import com.bribeza.sinkianglife.My.collect.CollectActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.DialogShare;
import com.bribeza.sinkianglife.Utils.PopWindowManager;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.bribeza.sinkianglife.retrofitHttp.SpUtil;
import com.bribeza.sinkianglife.retrofitHttp.base.Response;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.annotation.ViewInjectUtils;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.io.Serializable;

public class MyFragment2 extends Fragment implements View.OnClickListener {
    private View view;
    @Override
    @OnClick({R.id.topLayout, R.id.myPushLayout,
            R.id.my_collect_layout, R.id.my_evaluation_layout, R.id.voucherLayout,
            R.id.my_setting, R.id.merchant_order_layout,R.id.shop_order_layout
            ,R.id.join_us_layout,R.id.internal_mall_layout,R.id.messageLayout,R.id.unpaidShopOrderLayout
            ,R.id.noGetShopOrderLayout,R.id.distributionShopOrderLayout,R.id.consumptionMerchantOrderLayout
    ,R.id.consumedMerchantOrderLayout,R.id.yz_data_layout2,R.id.completedShopOrderLayout
    ,R.id.delivery_address_layout,R.id.noEvaluatedShopOrderLayout,R.id.shared_layout})

    // 点击事件
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topLayout:
                startActivity(new Intent(getActivity(), MyPersonalActivity.class));
                break;
            case R.id.my_collect_layout:
                startActivity(new Intent(getActivity(), CollectActivity.class));
                break;
            case R.id.my_evaluation_layout://评价
                T.showShort(getContext(), "尚未开放，敬请期待！···");
                break;
            case R.id.messageLayout://消息
                T.showShort(getContext(), "尚未开放，敬请期待！···");
                break;
            case R.id.join_us_layout://加入我们
                T.showShort(getContext(), "尚未开放，敬请期待！···");
                break;
            case R.id.my_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;

            case R.id.shared_layout://分享
                showShareWindow();
                break;
            case R.id.myPushLayout://我的推送
                T.showShort(getContext(), "尚未开放，敬请期待！···");

                break;


            case R.id.shop_order_layout:
                T.showShort(getContext(), "尚未开放，敬请期待！···");

                break;


            case R.id.merchant_order_layout:
                T.showShort(getContext(), "尚未开放，敬请期待！···");

                break;
            case R.id.voucherLayout:
                T.showShort(getContext(), "尚未开放，敬请期待！···");

                break;
            case R.id.internal_mall_layout:
                T.showShort(getContext(), "尚未开放，敬请期待！···");

                break;

            case R.id.noGetShopOrderLayout://门店待取货
                T.showShort(getContext(), "尚未开放，敬请期待！···");
                break;

            case R.id.distributionShopOrderLayout://门店配送中
                T.showShort(getContext(), "尚未开放，敬请期待！···");
                break;

            case R.id.unpaidShopOrderLayout://门店待付款
                T.showShort(getContext(), "尚未开放，敬请期待！···");
                break;

            case R.id.consumptionMerchantOrderLayout://商家消费券待核销
                T.showShort(getContext(), "尚未开放，敬请期待！···");
                break;

            case R.id.consumedMerchantOrderLayout://商家消费券已核销
                T.showShort(getContext(), "尚未开放，敬请期待！···");
                break;

            case R.id.yz_data_layout2://申请售后
                T.showShort(getContext(), "尚未开放，敬请期待！···");
                break;

            case R.id.noEvaluatedShopOrderLayout://待用户评价
                T.showShort(getContext(), "尚未开放，敬请期待！···");
                break;

            case R.id.completedShopOrderLayout://已完成
                T.showShort(getContext(), "尚未开放，敬请期待！···");
                break;

            case R.id.delivery_address_layout://收货地址
                T.showShort(getContext(), "尚未开放，敬请期待！···");
                break;

            case R.id.popup_share_window_QQ://QQ
                dialogShare.dismiss();
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(shareListener).share();
                break;

            case R.id.popup_share_window_QZONE://QQ空间
                dialogShare.dismiss();
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QZONE).withMedia(web).setCallback(shareListener).share();
                break;

            case R.id.popup_share_window_WEIXIN://微信
                dialogShare.dismiss();
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(shareListener).share();
                break;

            case R.id.popup_share_window_WEIXIN_CIRCLE://微信朋友圈
                dialogShare.dismiss();
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(shareListener).share();

                break;

        }
    }

    @ViewInject(R.id.iv_header)
    private SimpleDraweeView img_head;//头像
    @ViewInject(R.id.user_name)
    private TextView userName;
    @ViewInject(R.id.my_integral)//积分
    private TextView myIntegral;

    @ViewInject(R.id.messageNum)//消息数量
    private TextView messageNum;

    @ViewInject(R.id.messageNoticeFlag)//未读消息标记
    private View messageNoticeFlag;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_my2, null);
            ViewInjectUtils.inject(this, view);
        }
        initView();
        config = new ShareBoardConfig();
        //去除标题和取消按钮
        config.setTitleVisibility(false);
        config.setCancelButtonVisibility(false);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        return view;
    }

    private PopWindowManager po_join_us;
    private ShareBoardConfig config;
    private void initView() {
        web = new UMWeb("http://www.baidu.com");
        web.setTitle("梨城云");//标题
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.img_logo,null);
        UMImage umImage = new UMImage(getActivity(), bitmap);//图片
        umImage.compressFormat = Bitmap.CompressFormat.PNG;
        web.setThumb(umImage);//缩略图
        web.setDescription("梨城云");//描述
    }


    //获取个人数据
    public void getData() {
        ApiUtil.getService(1).getUserInfo("app")
                .compose(ResponseTransform.<UserInfoBean>transformer())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        if (response.getUser() != null) {
                            if (!TextUtils.isEmpty(response.getUser().getNickName())) {
                                userName.setText(response.getUser().getNickName());
                                SpUtil.save(getActivity(), "nickName", response.getUser().getNickName());
                            } else {
                                userName.setText(response.getUser().getUserName());
                                SpUtil.save(getActivity(), "nickName", response.getUser().getUserName());
                            }
                            SpUtil.save(getActivity(), "userId", response.getUser().getUserId());
                            if (!TextUtils.isEmpty(response.getUser().getAvatar())) {
                                if(response.getUser().getAvatar().startsWith("http")){
                                    img_head.setImageURI(Uri.parse(response.getUser().getAvatar()));
                                }else {
                                    img_head.setImageURI(Uri.parse("https://oss.example/" +response.getUser().getAvatar()));
                                }
                            } else {
                                img_head.setImageURI(Uri.parse("res:///" + R.mipmap.img_head));
                            }
                            myIntegral.setVisibility(View.VISIBLE);
                            myIntegral.setText("积分 " + (response.getUser().getUserScore() == null ? 0.0 : response.getUser().getUserScore().doubleValue()));
                        }
                    } else {
                        T.showShort(getActivity(),response.getMsg());
                    }
                });
    }



    public void getMsgCount() {
        ApiUtil.getService(1).getMsgCount().compose(ResponseTransform.<Integer>transformer()).subscribe(response -> {
            if (response.isSuccess()) {
                messageNum.setText( String.valueOf(response.getData())+"条未读消息");
                if (response.getData() > 0) {
                    messageNoticeFlag.setVisibility(View.VISIBLE);
                } else {
                    messageNoticeFlag.setVisibility(View.GONE);
                }
            }
        });
    }

    @EventAnnotation

    public void UserInfoEvent(UserInfoEvent<UserInfoBean> event) {
    }


    //其他Fragment显示和隐藏之后回调该方法
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (Config.getUserId() != null) {
                getData();
                getMsgCount();
            } else {
                userName.setText("立即登录");
                myIntegral.setVisibility(View.GONE);
                img_head.setImageURI(Uri.parse("res:///" + R.mipmap.img_head));
            }


        }

    }

    @Override
    public void onPause() {
        super.onPause();
        LsfbEvent.getInstantiation().unregister2(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        LsfbEvent.getInstantiation().register2(this);

        if (Config.getUserId() != null) {
            getData();
            getMsgCount();
        } else {
            userName.setText("立即登录");
            myIntegral.setVisibility(View.GONE);
            img_head.setImageURI(Uri.parse("res:///" + R.mipmap.img_head));
        }

    }

    private ProgressDialog progressDialog;

    public void joinUsPop() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_join_us, null);
        if (dialogJoinUs == null) {
            dialogJoinUs = new DialogShare(getActivity(), view);

        }
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.join_relativeLayout);
        TextView pop_join_tv_store = (TextView) view.findViewById(R.id.pop_join_tv_store);
        TextView pop_join_tv_merchants = (TextView) view.findViewById(R.id.pop_join_tv_merchants);
        TextView pop_join_tv_deliveryman = (TextView) view.findViewById(R.id.pop_join_tv_deliveryman);
        TextView pop_store_center = (TextView) view.findViewById(R.id.pop_store_center);
        pop_join_tv_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getJoinUsApply(-1);
                dialogJoinUs .dismiss();
            }
        });
        pop_join_tv_merchants.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getJoinUsApply(1);
                dialogJoinUs .dismiss();
            }
        });
        pop_join_tv_deliveryman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getJoinUsApply(0);
                dialogJoinUs .dismiss();
            }
        });

        //云店详情
        pop_store_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogJoinUs .dismiss();
            }
        });
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogJoinUs.dismiss();
            }
        });

        dialogJoinUs.show();
    }

    // storeType: -1 门店, 1 商家, 0 配送员
    private void getJoinUsApply(int storeType) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage("请稍等");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
        if(storeType==0) {
            ApiUtil.getService(1).getDeliveryApplyInfo().compose(ResponseTransform
                    .<Integer>transformer()).subscribe(response -> {
                progressDialog.dismiss();
                if (response.isSuccess()) {
                    switch (response.getData()) {
                        case 0:
                            Intent intent = new Intent(getActivity(), BecomeDeliverymanActivity.class);
                            startActivity(intent);
                            break;
                        case 1:
                            T.showShort(getContext(), "申请中");
                            break;
                        case 2:
                        case 3:
                            Intent intent1 = new Intent();
                            intent1.putExtra("storeType", storeType);
                            intent1.putExtra("data", (Serializable) response.getData());
                            intent1.putExtra("msg", response.getMsg());
                            intent1.setClass(getActivity(), ApplyActivity.class);
                            startActivity(intent1);
                            break;
                    }
                } else {
                    T.showShort(getContext(), response.getMsg());
                }
            });
        }else {
            ApiUtil.getService(1).getStoreApplyInfo(storeType).compose(ResponseTransform
                    .<Integer>transformer()).subscribe(response -> {
                progressDialog.dismiss();
                if (response.isSuccess()) {
                    if (storeType == -1) {
                        switch (response.getData()) {
                            case 0:
                                Intent intent = new Intent(getActivity(), StoreEntryActivity.class);
                                startActivity(intent);
                                break;
                            case 1:
                                T.showShort(getContext(), "申请中");
                                break;
                            case 2:
                            case 3:
                                Intent intent1 = new Intent();
                                intent1.putExtra("storeType", storeType);
                                intent1.putExtra("data", (Serializable) response.getData());
                                intent1.putExtra("msg", response.getMsg());
                                intent1.setClass(getActivity(), ApplyActivity.class);
                                startActivity(intent1);
                                break;
                        }
                    } else {
                        switch (response.getData()) {
                            case 0:
                                Intent intent = new Intent(getActivity(), MerchantsJoinActivity.class);
                                startActivity(intent);
                                break;
                            case 1:
                                T.showShort(getContext(), "申请中");
                                break;
                            case 2:
                            case 3:
                                Intent intent1 = new Intent();
                                intent1.putExtra("storeType", storeType);
                                intent1.putExtra("data", (Serializable) response.getData());
                                intent1.putExtra("msg", response.getMsg());
                                intent1.setClass(getActivity(), ApplyActivity.class);
                                startActivity(intent1);
                                break;
                        }
                    }
                } else {
                    T.showShort(getContext(), response.getMsg());
                }
            });
        }
    }

    private UMWeb web;

    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getActivity(), "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };
   private DialogShare dialogShare;
   private DialogShare dialogJoinUs;
    private void showShareWindow() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_share_window, null);
        if (dialogShare == null) {
            dialogShare = new DialogShare(getActivity(), view);
        }
        view.findViewById(R.id.popup_share_window_QQ).setOnClickListener(this);
        view.findViewById(R.id.popup_share_window_QZONE).setOnClickListener(this);
        view.findViewById(R.id.popup_share_window_WEIXIN).setOnClickListener(this);
        view.findViewById(R.id.popup_share_window_WEIXIN_CIRCLE).setOnClickListener(this);
        dialogShare.show();
    }

}

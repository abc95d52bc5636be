/*
 * Shows the user's account page: a header with name, points and avatar, plus entries that open
 * account, order and sign-up screens. While resumed, the fragment is registered with LsfbEvent.
 * onResume or onHiddenChanged either requests the user info, whose reply arrives in UserInfoEvent,
 * or shows the logged-out header when Config.getUserId() is null. The same onClick serves the
 * annotated menu items and the buttons of the share dialog, which pass the shared UMWeb to the
 * chosen platform through ShareAction. The share and join dialogs are created on first use and
 * kept in fields.
 */
package com.bribeza.sinkianglife.My;

import android.app.Activity;
import android.content.Intent;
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
import com.bribeza.sinkianglife.My.Address.AddressActivity;
import com.bribeza.sinkianglife.My.JoinUs.BecomeDeliveryman.BecomeDeliverymanActivity;
import com.bribeza.sinkianglife.My.JoinUs.MerchantsJoin.MerchantsJoinActivity;
import com.bribeza.sinkianglife.My.JoinUs.StoreJoin.StoreEntryActivity;
import com.bribeza.sinkianglife.My.MyOrder.MyOrderActivity;
import com.bribeza.sinkianglife.My.MyPersonal.MyPersonalActivity;
import com.bribeza.sinkianglife.My.MyVoucher.MyVoucherActivity;
import com.bribeza.sinkianglife.My.OwnerInfo.OwnerInfoActivity;
import com.bribeza.sinkianglife.My.Setting.SettingActivity;
import com.bribeza.sinkianglife.My.bill.BillActivity;
import com.bribeza.sinkianglife.My.collect.CollectActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.DialogShare;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.PopWindowManager;
import com.bribeza.sinkianglife.retrofitHttp.SpUtil;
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

import java.util.HashMap;
import java.util.Map;

/***
 * 我的页面
 */
public class MyFragment extends Fragment implements View.OnClickListener {


    /**
     * Set in onAttach and used as the context for intents, dialogs, toasts and SpUtil, so it is
     * only valid once the fragment is attached.
     */
    private Activity mactivity;
    @ViewInject(R.id.fg_my_text_name)
    private TextView text_name;
    @ViewInject(R.id.fg_my_text_integral)
    private TextView text_integral;
    private PopWindowManager po_join_us;
    @ViewInject(R.id.fg_my_text_join_us)
    private TextView text_join_us;
    /**
     * Both dialogs are created lazily: dialogShare in showShareWindow and dialogJoinUs in
     * joinUsPop.
     */
    private DialogShare dialogShare;
    private DialogShare dialogJoinUs;
    @ViewInject(R.id.fg_my_img_head)
    private SimpleDraweeView img_head;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mactivity = activity;
    }

    /**
     * Cached root view: inflation and view injection happen only on the first onCreateView, and
     * later calls return the same view.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_my, null);
            ViewInjectUtils.inject(this, view);
        }
        // Runs on every onCreateView and sets the share content again on the same UMWeb.
        initView();

        config = new ShareBoardConfig();
        config.setTitleVisibility(false);
        config.setCancelButtonVisibility(false);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        return view;
    }
    /**
     * web is a field initialised with the instance, so it already exists when onCreateView calls
     * this; the thumbnail needs mactivity, which onAttach set earlier.
     */
    private void initView() {

        //分享内容
        web.setTitle("This is music title");//标题
        UMImage thumb = new UMImage(mactivity, R.mipmap.ic_launcher);
        web.setThumb(thumb);  //缩略图
        web.setDescription("my description");//描述
    }

    //绑定一个网站加分享的内容
    UMWeb web = new UMWeb("http://www.baidu.com");

    private ShareBoardConfig config;

    //友盟分享的监听
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Only failures are reported, as a long toast with the error message; start, result
            // and cancel do nothing.
            Toast.makeText(mactivity,"失败"+t.getMessage(),Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    /**
     * The click targets must stay in step with the R.id cases in the switch below.
     */
    @OnClick({R.id.fg_my_share, R.id.fg_my_details, R.id.fg_my_order, R.id.fg_my_bill, R.id.fg_my_voucher,
            R.id.fg_my_setting, R.id.fg_my_address, R.id.fg_my_owner, R.id.fg_my_comment, R.id.fg_my_join_us,
            R.id.fg_my_collect, R.id.fg_my_system})
    @Override
    public void onClick(View v) {
        // Ids not covered by a case fall to default and are ignored.
        switch (v.getId()) {
            // Owner info, personal details and settings need a login. Owner info and details
            // return silently when logged out, while settings shows a toast first.
            case R.id.fg_my_owner:        //店主
                if (LittleUtils.isLogin(mactivity))
                    startActivity(new Intent(mactivity, OwnerInfoActivity.class));
                else
                    return;
                break;

            case R.id.fg_my_join_us://加入我们
                joinUsPop();
                break;

            case R.id.fg_my_setting://设置
                if (LittleUtils.isLogin(mactivity))
                    startActivity(new Intent(mactivity, SettingActivity.class));
                else {
                    T.showShort(getContext(), "请先登录后再进行操作");
                    return;
                }
                break;
            // Collect, address, voucher, bill and order open without a login check; collect takes
            // its context from getActivity() instead of mactivity.
            case R.id.fg_my_collect://收藏
                startActivity(new Intent(this.getActivity(), CollectActivity.class));
                break;
            case R.id.fg_my_details://个人信息
                if (LittleUtils.isLogin(mactivity))
                    startActivity(new Intent(mactivity, MyPersonalActivity.class));
                else
                    return;
                break;
            case R.id.fg_my_address://收货地址
                startActivity(new Intent(mactivity, AddressActivity.class));
                break;
            case R.id.fg_my_voucher://我的优惠券
                startActivity(new Intent(mactivity, MyVoucherActivity.class));
                break;
            case R.id.fg_my_bill://我的账单
                startActivity(new Intent(mactivity, BillActivity.class));
                break;
            case R.id.fg_my_order://我的订单
                startActivity(new Intent(mactivity, MyOrderActivity.class));
                break;
            // The comment entry only shows a not-yet-open message.
            case R.id.fg_my_comment:
                T.showShort(getContext(), "尚未开放，敬请期待！···");
                break;
            case R.id.fg_my_share://分享
                showShareWindow();
                break;
            // The share window buttons are wired to this same listener in showShareWindow: each
            // closes the dialog and shares the app to its platform.
            case R.id.popup_share_window_QQ:
                dialogShare.dismiss();
                new ShareAction(mactivity).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(shareListener).share();
                break;
            case R.id.popup_share_window_QZONE:
                dialogShare.dismiss();
                new ShareAction(mactivity).setPlatform(SHARE_MEDIA.QZONE).withMedia(web).setCallback(shareListener).share();
                break;
            case R.id.popup_share_window_WEIXIN_CIRCLE:
                dialogShare.dismiss();
                new ShareAction(mactivity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(shareListener).share();
                break;
            case R.id.popup_share_window_WEIXIN:
                dialogShare.dismiss();
                new ShareAction(mactivity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(shareListener).share();
                break;
            case R.id.popup_share_window_SINA:
                dialogShare.dismiss();
                new ShareAction(mactivity).setPlatform(SHARE_MEDIA.SINA).withMedia(web).setCallback(shareListener).share();
                break;
            default:
                break;

        }


    }

    public void getData() {
        Map<String, String> params = new HashMap<>();

        new BaseInternet().getData_Get("http://203.0.113.10:18000/system/user/getInfo", params,
                UserInfoBean.class, new UserInfoEvent<>(), true);
    }

    //我的信息事件处理
    @EventAnnotation
    public void UserInfoEvent(UserInfoEvent<UserInfoBean> event) {
        // Any code other than 200 shows the server message and leaves the header unchanged.
        if (event.getCode() != 200) {
            T.showShort(mactivity, event.getMsg());
            return;
        } else {
            // The points line, hidden while logged out, is shown again on a successful reply.
            text_integral.setVisibility(View.VISIBLE);
            // An empty nickname keeps whatever name is already shown; the like handlers show the
            // saved nickName (else the user name).
            if (!TextUtils.isEmpty(event.getData().getNickName())) {
                text_name.setText(event.getData().getNickName());
            }
            // Saves the nickname under "nickName", falling back to the user name when the nickname
            // is empty.
            SpUtil.save(mactivity, "nickName", TextUtils.isEmpty(event.getData().getNickName())
                    ? event.getData().getUserName() : event.getData().getNickName());
            if (!TextUtils.isEmpty(event.getData().getAvatar())) {
                if (event.getData().getAvatar().startsWith("http")) {
                    img_head.setImageURI(Uri.parse(event.getData().getAvatar()));
                } else {
                    img_head.setImageURI(Uri.parse("https://media-bucket.example/" + event.getData().getAvatar()));
                }
            } else {
                img_head.setImageURI(Uri.parse("res:///" + R.mipmap.img_head));
            }

        }
    }

    /**
     * Showing the fragment again through show/hide does not call onResume, so the header refresh
     * is repeated here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // A null user id means logged out: the header shows the login prompt, hides the points
            // and resets the avatar.
            if (Config.getUserId() != null) {
                getData();
            } else {
                text_name.setText("立即登录");
                text_integral.setVisibility(View.GONE);
                img_head.setImageURI(Uri.parse("res:///" + R.mipmap.img_head));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters so that UserInfoEvent replies are not delivered while the fragment is
        // paused.
        LsfbEvent.getInstantiation().unregister2(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration comes before getData so the reply to the request made just below can reach
        // UserInfoEvent.
        LsfbEvent.getInstantiation().register2(this);
        if (Config.getUserId() != null) {
            getData();
        } else {
            text_name.setText("立即登录");
            text_integral.setVisibility(View.GONE);
            img_head.setImageURI(Uri.parse("res:///" + R.mipmap.img_head));
        }
    }

    private void showShareWindow() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_share_window, null);
        // The dialog is built once from the first inflated layout and reused on later taps.
        if (dialogShare == null)
            dialogShare = new DialogShare(mactivity, view);

        view.findViewById(R.id.popup_share_window_QQ).setOnClickListener(this);
        view.findViewById(R.id.popup_share_window_QZONE).setOnClickListener(this);
        view.findViewById(R.id.popup_share_window_SINA).setOnClickListener(this);
        view.findViewById(R.id.popup_share_window_WEIXIN).setOnClickListener(this);
        view.findViewById(R.id.popup_share_window_WEIXIN_CIRCLE).setOnClickListener(this);
        dialogShare.show();

    }
    //点击加入我们弹窗
    public void joinUsPop(){

        //弹窗已创建时其内容和监听已绑定，直接显示
        if (dialogJoinUs!=null){
            dialogJoinUs.show();
            return;
        }
        // Runs on the first call only: inflates the join layout, wraps it in a DialogShare and
        // wires each option.
        View view=LayoutInflater.from(getContext()).inflate(R.layout.pop_join_us,null);
        dialogJoinUs=new DialogShare(mactivity,view);
        RelativeLayout relativeLayout=view.findViewById(R.id.join_relativeLayout);
        TextView tv_join_store=view.findViewById(R.id.pop_join_tv_store);
        TextView tv_join_merchants=view.findViewById(R.id.pop_join_tv_merchants);
        TextView tv_join_deliveryman=view.findViewById(R.id.pop_join_tv_deliveryman);
        TextView pop_join_tv_cancel=view.findViewById(R.id.pop_store_center);

        // Each join option opens its sign-up screen and then closes the dialog.
        tv_join_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mactivity, StoreEntryActivity.class));//门店入驻
                dialogJoinUs.dismiss();
            }
        });

        tv_join_merchants.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mactivity, MerchantsJoinActivity.class));//商家入驻
                dialogJoinUs.dismiss();
            }
        });

        tv_join_deliveryman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mactivity, BecomeDeliverymanActivity.class));//成为配送员
                dialogJoinUs.dismiss();
            }
        });

        // The cancel text uses the pop_store_center id.
        pop_join_tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogJoinUs.dismiss();
            }
        });

        // Tapping the background layout closes the dialog as well.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogJoinUs.dismiss();
            }
        });

        // Shown here on the first call; later calls show the stored dialog through the early
        // return.
        dialogJoinUs.show();
    }
}

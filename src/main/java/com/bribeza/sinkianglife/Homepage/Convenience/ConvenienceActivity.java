/*
 * Hub of community services: each tile click opens another screen, often the same screen with a
 * different extra, or shows a toast for services not yet open. Water, gas, electricity and
 * property payment first need LittleUtils.isLogin to pass, and property payment also needs the
 * owner flag, else a notice dialog is shown. Parking initialization works in two steps:
 * getStopCarInfo shows a blocking progress dialog and sends a request tagged with a CStopcarEvent,
 * and the result comes back to the @EventAnnotation handler, which closes the dialog and opens
 * StopCarActivity when the answer holds a non-blank uid. A focus listener and a weak-reference
 * handler reapply the status bar color.
 */
package com.bribeza.sinkianglife.Homepage.Convenience;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bribeza.sinkianglife.Homepage.Convenience.CallPhone.CallPhoneActivity;
import com.bribeza.sinkianglife.Homepage.Convenience.CircumQuery.CircumQueryActivity;
import com.bribeza.sinkianglife.Homepage.Convenience.ElectricityPay2.ElectricityPayFirstActivity;
import com.bribeza.sinkianglife.Homepage.Convenience.GasPay.GasPayActivity;
import com.bribeza.sinkianglife.Homepage.Convenience.OnlineRepairs.OnlineRepairsActivity;
import com.bribeza.sinkianglife.Homepage.Convenience.Parking.ParkActivity;
import com.bribeza.sinkianglife.Homepage.Convenience.PropertyPay.PropertyPayActivity;
import com.bribeza.sinkianglife.Homepage.Convenience.WaterPay.WaterPayFirstActivity;
import com.bribeza.sinkianglife.Homepage.Convenience.courier.CourierActivity;
import com.bribeza.sinkianglife.Homepage.Convenience.housekeeping.HousekeepingActivity;
import com.bribeza.sinkianglife.Homepage.Convenience.moveHouse.MoveHouseActivity;
import com.bribeza.sinkianglife.Homepage.Convenience.questionnaireSurvey.QuestionnaireSurveyActivity;
import com.bribeza.sinkianglife.Homepage.Convenience.rentBuyHouse.RentBuyHouseActivity;
import com.bribeza.sinkianglife.Homepage.Convenience.unlock.UnLockActivity;
import com.bribeza.sinkianglife.Homepage.HStopCarbean;
import com.bribeza.sinkianglife.Homepage.NoHouseholdNoticeDialog;
import com.bribeza.sinkianglife.Homepage.car.StopCarActivity;
import com.bribeza.sinkianglife.Homepage.community.CommunityActivity;
import com.bribeza.sinkianglife.Homepage.info.InfoActivity;
import com.bribeza.sinkianglife.R;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.Utils.PopWindowManager;
import com.bribeza.sinkianglife.Utils.WebActivity;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.lang.ref.WeakReference;
import java.util.HashMap;

@ContentView(R.layout.activity_convenience)
public class ConvenienceActivity extends MyActivity {
    private PopWindowManager replay;
    /**
     * Made on the first remind call and reused by later calls.
     */
    private NoHouseholdNoticeDialog noticeDialog;
    /**
     * Progress dialog for the parking request; getStopCarInfo creates it and the result handler
     * dismisses it.
     */
    private ProgressDialog dialog;
    private MHandler handler = new MHandler(this);

    @Override
    public void initData() {
    }

    /**
     * Static, and holds the activity only through a WeakReference, so queued messages do not keep
     * a closed activity in memory.
     */
    static class MHandler extends Handler {
        private WeakReference<ConvenienceActivity> activity;

        MHandler(ConvenienceActivity activity) {
            this.activity = new WeakReference<ConvenienceActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Message 1 resets the status bar to the lucency color on the activity.
            if (msg.what == 1) {

                activity.get().immersionBar.statusBarColor(R.color.lucency_color).init();
            }
        }
    }

    @Override
    public void initView() {
        LittleUtils.setsimpletitlebar(this, "社区便民");
    }

    @Override
    public void initEvent() {
    }

    /**
     * Every id must be listed here and also have a case in the switch: an id listed without a case
     * does nothing when tapped, and a case whose id is not listed never runs.
     */
    @OnClick({R.id.aty_zhoubian_yiyuan, R.id.aty_zhoubian_xuexiao, R.id.aty_zhoubian_yinhang, R.id.aty_bianming_zixun,      //周边服务
            R.id.aty_richang_chuxin, R.id.aty_zaixian_tousu, R.id.aty_zaixian_baoxiu,R.id.aty_tingche,       //日常出行
            R.id.aty_baoxian_fuwu, R.id.aty_kuaidi_fuwu, R.id.aty_zhegnwu_chaxun, R.id.aty_jiazheng_fuwu, R.id.aty_fanganzhuangshi,  // 生活服务
            R.id.aty_zufang_maifang, R.id.aty_banjia_fuwu, R.id.aty_weizhang_chaxun, R.id.aty_jinji_kaisuo,  //其他
            R.id.aty_wenjuan_toupiao,R.id.aty_ranqi, R.id.aty_shuifei, R.id.aty_dianfei, R.id.aty_nuanqi, R.id.aty_wuye_jiaofei, R.id.aty_shequ_gonggao, R.id.aty_lianxi_wuye, R.id.aty_shequ_zixun, R.id.aty_shequ_huodong})
    public void onClick(View view) {
        switch (view.getId()) {
            // Four tiles share CircumQueryActivity and differ only in the "type" extra, a String
            // from "1" to "4"; for InfoActivity below, "type" is an int, so each receiver must
            // read it with the matching getter.
            case R.id.aty_zhoubian_yiyuan:          //周边查询跳转
                startActivity(new Intent(ConvenienceActivity.this, CircumQueryActivity.class).putExtra("type", "1"));
                break;
            case R.id.aty_zhoubian_xuexiao:
                startActivity(new Intent(ConvenienceActivity.this, CircumQueryActivity.class).putExtra("type", "2"));
                break;
            case R.id.aty_zhoubian_yinhang:
                startActivity(new Intent(ConvenienceActivity.this, CircumQueryActivity.class).putExtra("type", "3"));
                break;
            case R.id.aty_zhegnwu_chaxun:
                startActivity(new Intent(ConvenienceActivity.this, CircumQueryActivity.class).putExtra("type", "4"));
                break;
            case R.id.aty_jiazheng_fuwu:        //生活服务
                startActivity(new Intent(ConvenienceActivity.this, HousekeepingActivity.class));
                break;
            case R.id.aty_banjia_fuwu:          //搬家服务
                startActivity(new Intent(ConvenienceActivity.this, MoveHouseActivity.class));
                break;
            case R.id.aty_kuaidi_fuwu:          //快递服务
                startActivity(new Intent(ConvenienceActivity.this, CourierActivity.class));
                break;
            case R.id.aty_baoxian_fuwu:      //保险服务
                // Service not open yet: shows a toast and opens nothing.
                T.showShort(ConvenienceActivity.this, "尚未开放，敬请期待！...");
                break;
            case R.id.aty_jinji_kaisuo:      //紧急开锁
                startActivity(new Intent(ConvenienceActivity.this, UnLockActivity.class));
                break;
            case R.id.aty_zufang_maifang:        //租房买房
                startActivity(new Intent(ConvenienceActivity.this, RentBuyHouseActivity.class));
                break;
            case R.id.aty_zaixian_baoxiu:          //在线报修
                // Repairs and complaints share one screen; orderType -1 marks a repair and 1 marks
                // a complaint.
                startActivity(new Intent(ConvenienceActivity.this, OnlineRepairsActivity.class).putExtra("orderType",-1));
                break;
            case R.id.aty_zaixian_tousu:      //在线投诉
                startActivity(new Intent(ConvenienceActivity.this, OnlineRepairsActivity.class).putExtra("orderType",1));
                break;
            case R.id.aty_wenjuan_toupiao:       //问卷投票
                startActivity(new Intent(ConvenienceActivity.this, QuestionnaireSurveyActivity.class));
                break;
            case R.id.aty_tingche:      //停车
                startActivity(new Intent(ConvenienceActivity.this, ParkActivity.class));
                break;
            case R.id.aty_bianming_zixun:      //便民资讯
                // Web-backed services open WebActivity with the page in "url" and the screen title
                // in "title".
                startActivity(new Intent(ConvenienceActivity.this, WebActivity.class).putExtra("url", "https://mp.weixin.qq.com/mp/homepage?__biz=YOUR_BIZ_ID&hid=2&sn=YOUR_SN").putExtra("title", "便民资讯"));
                break;
            case R.id.aty_richang_chuxin:      //日常出行
                startActivity(new Intent(ConvenienceActivity.this, WebActivity.class).putExtra("url", "https://map.baidu.com/mobile/webapp/index/index/qt=cur&wd=&from=maponline&tn=m01&ie=utf-8=utf-8/tab=line?qq-pf-to=pcqq.c2c/?fromhash=1").putExtra("title", "日常出行"));
                break;
            case R.id.aty_weizhang_chaxun:      //违章
                startActivity(new Intent(ConvenienceActivity.this, WebActivity.class).putExtra("url", "http://xj.122.gov.cn/views/inquiry.html").putExtra("title", "违章查询"));
                break;
            case R.id.aty_shuifei:      //水费
                // When the login check fails, the method returns without opening the payment
                // screen.
                if (!LittleUtils.isLogin(this))
                    return;
                startActivity(new Intent(ConvenienceActivity.this, WaterPayFirstActivity.class));
                break;
            case R.id.aty_ranqi:      //燃气费
                if (!LittleUtils.isLogin(this))
                    return;
                startActivity(new Intent(ConvenienceActivity.this, GasPayActivity.class));
                break;
            case R.id.aty_nuanqi:      //暖气
                T.showShort(this,"尚未开放，敬请期待！...");
                break;
            case R.id.aty_dianfei:      //电费
                if (!LittleUtils.isLogin(this))
                    return;
                startActivity(new Intent(ConvenienceActivity.this, ElectricityPayFirstActivity.class));
                break;
            case R.id.aty_wuye_jiaofei:                            //物业缴费
                if (!LittleUtils.isLogin(this))
                    return;
                // The static owner flag is loaded from preferences in MainActivity; when it is
                // false, the user sees the notice dialog instead of the payment screen.
                if(LittleUtils.ishave_owner){
                    startActivity(new Intent(ConvenienceActivity.this,PropertyPayActivity.class));
                }else{
                    remind();
                }
                break;
            case R.id.aty_shequ_gonggao:            //社区公告
                Intent intentGongGao = new Intent(ConvenienceActivity.this, InfoActivity.class);
                // InfoActivity gets the int type 1 for notices here and 2 for community news
                // below.
                intentGongGao.putExtra("type", 1);
                startActivity(intentGongGao);
                break;
            case R.id.aty_lianxi_wuye:            //联系物业
                // Opens the contact screen with the string "5" in the "claid" extra.
                startActivity(new Intent(ConvenienceActivity.this, CallPhoneActivity.class).putExtra("claid", "5"));
                break;
            case R.id.aty_shequ_zixun:            //社区资讯
                Intent intentZiXun = new Intent(ConvenienceActivity.this, InfoActivity.class);
                intentZiXun.putExtra("type", 2);
                startActivity(intentZiXun);
                break;
            case R.id.aty_shequ_huodong:            //社区活动
                startActivity(new Intent(ConvenienceActivity.this, CommunityActivity.class));
                break;
        }
    }

    public void remind() {
        // Lazy creation keeps one dialog for this activity, so repeated taps show the same
        // instance.
        if (noticeDialog == null) {
            noticeDialog = new NoHouseholdNoticeDialog(this);
        }
        noticeDialog.show();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Applies the status bar again each time the window gains focus, for example after a
        // dialog closes or another screen returns.
        if (hasFocus) {
            initStatusBar();
        }
    }

    /**
     * 获取停车系统初始化信息
     */
    private void getStopCarInfo() {
        // Built once and not cancellable, so the user waits until the result handler closes it.
        if (dialog == null) {
            dialog = new ProgressDialog(this);
            dialog.setMessage("正在初始化停车系统···");
            dialog.setCancelable(false);
        }
        dialog.show();
        HashMap<String, String> params = new HashMap<>();
        BaseInternet baseInternet = new BaseInternet();
        // Sends an empty parameter map; the response is parsed as HStopCarbean and delivered as a
        // CStopcarEvent to the @EventAnnotation method below.
        baseInternet.getData("http://203.0.113.10:18000/transfer/API/ParkingFee/getPake", params, HStopCarbean.class, new CStopcarEvent(), true);
    }

    /**
     * 停车系统初始化信息
     */
    @EventAnnotation
    public void CStopcarEvent(CStopcarEvent<HStopCarbean> event) {
     // The dialog is closed first, so it goes away whatever the outcome.
     if(dialog!=null) dialog.dismiss();
        // Any code other than 200 shows the server's message and opens nothing.
        if (event.getCode() != 200) {
            T.showShort(this, event.getMsg());
        } else {
            // A blank uid counts as a failed initialization: for example " " trims to "" and shows
            // the error toast.
            if(event.getData().getUid().trim().equals("")) {
                T.showShort(this,"停车系统初始化错误");
                return;
            }
            // Passes appId, secret and uid from the response on to the parking screen.
            startActivity(new Intent(ConvenienceActivity.this, StopCarActivity.class).putExtra("appId",event.getData().getAppId()).putExtra("secret",event.getData().getSecret()).putExtra("uid",event.getData().getUid()));
        }
    }
}

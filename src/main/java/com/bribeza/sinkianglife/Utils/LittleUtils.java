package com.bribeza.sinkianglife.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;

import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.retrofitHttp.TokenUtil;
import com.zendatra.lsfbbasetemplate.LsfbActivity;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.utils.DensityUtils;
import com.zendatra.lsfbbasetemplate.utils.SPUtils;
import com.zendatra.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

/**
 * 小工具：登录状态、标题栏、第三方应用检测，以及全局的第三方用户信息与业主标志
 */
public class LittleUtils {

    /**
     * 第三方授权得到的用户信息
     */
    public static String uid, name, sex, head;

    /**
     * 是否已是业主（与 SPUtils 的 ishave_owner 一致）
     */
    public static boolean ishave_owner = false;

    /**
     * 保存登录令牌：MainActivity 以 userid1 判断是否已登录
     */
    public static void saveuser(String token, Context context) {
        SPUtils.put(context, "userid1", token);
        Config.setUserId(token);
    }

    /**
     * 保存用户 id
     */
    public static void saveId(String id, Context context) {
        SPUtils.put(context, "userId", id);
    }

    /**
     * 退出登录：清除令牌与用户 id
     */
    public static void exit(Context context) {
        TokenUtil.logout();
        SPUtils.getSp(context).edit().remove("userid1").remove("userId").apply();
        Config.setUserId("");
        ishave_owner = false;
        SPUtils.put(context, "ishave_owner", false);
    }

    public static boolean isMobileNO(String mobiles) {
        return mobiles != null && mobiles.matches("^1[3-9]\\d{9}$");
    }

    public static String getVersionCode(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isQQClientAvailable(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    public static boolean isWeiboInstalled(Context context) {
        return isInstalled(context, "com.sina.weibo");
    }

    /**
     * 标准标题栏：返回键加标题
     */
    public static LsfbTitleBar setsimpletitlebar(Activity activity, String title) {
        LsfbActivity lsfbActivity = (LsfbActivity) activity;
        lsfbActivity.settitleBarHeight(DensityUtils.dp2px(activity, 45));
        LsfbTitleBar titleBar = lsfbActivity.getTitleBar();
        titleBar.setTitleBarColor(Color.WHITE);
        titleBar.setTitleText(title, 18, Color.BLACK);
        titleBar.setLeftImg(R.mipmap.img_back);
        return titleBar;
    }
}

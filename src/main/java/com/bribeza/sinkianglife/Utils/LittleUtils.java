/*
 * Gathers small helpers for login state, input checks, formatting, title bars and checking whether
 * other apps are installed, plus static fields shared across screens. Login state lives in
 * SharedPreferences through SPUtils. saveuser stores the token under "userid1", isLogin reads it
 * back with "-1" as the missing value, and exit removes it along with "userId" and resets the
 * owner flag. The static fields live only in process memory.
 */
package com.bribeza.sinkianglife.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.bribeza.sinkianglife.Login.LoginActivity;
import com.bribeza.sinkianglife.R;
import com.bumptech.glide.Glide;
import com.bribeza.sinkianglife.retrofitHttp.TokenUtil;
import com.zendatra.lsfbbasetemplate.LsfbActivity;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.utils.DensityUtils;
import com.zendatra.lsfbbasetemplate.utils.SPUtils;
import com.zendatra.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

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
     * 当前位置与城市（定位页写入），选择的城市
     */
    public static double lat, lng;
    public static String city, chooseCity;

    /**
     * 保存登录令牌：MainActivity 以 userid1 判断是否已登录
     */
    public static void saveuser(String token, Context context) {
        // Any saved value other than "-1", even an empty string, later counts as logged in.
        SPUtils.put(context, "userid1", token);
        // exit sets this back to an empty string.
        Config.setUserId(token);
    }

    /**
     * 保存用户 id
     */
    public static void saveId(String id, Context context) {
        SPUtils.put(context, "userId", id);
    }

    /**
     * 保存的用户 id
     */
    public static String getId(Context context) {
        // Returns "" when no id was saved, or after exit.
        return (String) SPUtils.get(context, "userId", "");
    }

    /**
     * 是否已登录；未登录时打开登录页
     */
    public static boolean isLogin(Activity activity) {
        // Returns true as soon as a token is stored. Otherwise it opens LoginActivity and returns
        // false, so callers only need to stop on false.
        if (!"-1".equals(SPUtils.get(activity, "userid1", "-1"))) return true;
        activity.startActivity(new Intent(activity, LoginActivity.class));
        return false;
    }

    /**
     * 退出登录：清除令牌与用户 id
     */
    public static void exit(Context context) {
        TokenUtil.logout();
        // apply writes in the background, but later reads through the same preferences already see
        // the removal.
        SPUtils.getSp(context).edit().remove("userid1").remove("userId").apply();
        Config.setUserId("");
        ishave_owner = false;
        // The flag is reset in memory and in preferences together, so the two stay in step.
        SPUtils.put(context, "ishave_owner", false);
    }

    public static boolean isMobileNO(String mobiles) {
        // Exactly 11 digits: a 1, then a digit from 3 to 9, then nine more. A leading country
        // code, space or dash makes it fail.
        return mobiles != null && mobiles.matches("^1[3-9]\\d{9}$");
    }

    public static boolean isEmail(String email) {
        return email != null && email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }

    /**
     * 车牌号：省份简称 + 字母 + 5 位（新能源 6 位）字母或数字
     */
    public static boolean isCarnumberNO(String carnumber) {
        // Eight or nine characters: one CJK character, one capital letter, then five or six
        // capitals or digits. Lowercase letters fail.
        return carnumber != null && carnumber.matches("^[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}$");
    }

    /**
     * 金额：两位小数
     */
    public static String doubleToString(double num) {
        // valueOf works from the decimal text of the double, so 2.005 becomes "2.01" and 3 becomes
        // "3.00".
        return BigDecimal.valueOf(num).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 的毫秒数，无法解析时为当前时间
     */
    public static long getTimeMillis(String time) {
        try {
            // Uses the device time zone. Text after the seconds is ignored, and a null or
            // unparseable string yields the current time.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return System.currentTimeMillis();
        }
    }

    public static int dp2px(Context context, int dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 竖直列表的分隔线：颜色 colorRes，高 height 像素
     */
    public static RecyclerView.ItemDecoration getVERTICALLineDivider(Context context, int colorRes, int height) {
        GradientDrawable line = new GradientDrawable();
        // colorRes is a color resource id, not a color value.
        line.setColor(context.getResources().getColor(colorRes));
        // The drawable's height becomes the divider thickness. A width of 0 works because the
        // decoration stretches the drawable across the item.
        line.setSize(0, height);
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        divider.setDrawable(line);
        return divider;
    }

    public static void setImg(Context context, Object img, ImageView imageView) {
        Glide.with(context).load(img).into(imageView);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getVersionCode(Context context) {
        try {
            // Returns versionCode as text. Both version helpers return "" if the package lookup
            // fails.
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Only whether the package exists matters; a missing package throws
            // NameNotFoundException, which becomes false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Each of the next four checks looks up one fixed package name through isInstalled.
     */
    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isQQClientAvailable(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    public static boolean isWeiboInstalled(Context context) {
        return isInstalled(context, "com.sina.weibo");
    }

    public static boolean isBaiduInstalled(Context context) {
        return isInstalled(context, "com.baidu.BaiduMap");
    }

    /**
     * 标准标题栏：返回键加标题
     */
    public static LsfbTitleBar setsimpletitlebar(Activity activity, String title) {
        // The activity must be an LsfbActivity, or this cast throws ClassCastException.
        LsfbActivity lsfbActivity = (LsfbActivity) activity;
        lsfbActivity.settitleBarHeight(DensityUtils.dp2px(activity, 45));
        LsfbTitleBar titleBar = lsfbActivity.getTitleBar();
        titleBar.setTitleBarColor(Color.WHITE);
        titleBar.setTitleText(title, 18, Color.BLACK);
        titleBar.setLeftImg(R.mipmap.img_back);
        return titleBar;
    }

    /**
     * 标准标题栏，无底线
     */
    public static LsfbTitleBar setsimpletitlebarNoLine(Activity activity, String title) {
        LsfbTitleBar titleBar = setsimpletitlebar(activity, title);
        titleBar.showTitlebarLine(View.GONE);
        return titleBar;
    }

    /**
     * 主题色标题栏：缴费页
     */
    public static LsfbTitleBar setsimpletitlebar2(Activity activity, String title) {
        // Reuses the no-line bar, then overrides its background color and title text color.
        LsfbTitleBar titleBar = setsimpletitlebarNoLine(activity, title);
        titleBar.setTitleBarColor(activity.getResources().getColor(R.color.theme_color));
        titleBar.setTitleText(title, 18, Color.WHITE);
        return titleBar;
    }

    /**
     * 标题栏右侧文字按钮（调用者自己用 setRightView 放入标题栏）
     */
    public static TextView rightbtn(Activity activity, String text) {
        return RightText(activity, text, R.color.font_color, null);
    }

    public static TextView RightText(Activity activity, String text, int colorRes, View.OnClickListener listener) {
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextSize(15);
        // setTextSize(15) is in sp. colorRes is a resource id, and a null listener leaves the view
        // with no click handler.
        textView.setTextColor(activity.getResources().getColor(colorRes));
        textView.setOnClickListener(listener);
        return textView;
    }
}

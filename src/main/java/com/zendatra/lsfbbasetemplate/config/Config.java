/*
 * Holds app-wide static settings: theme, screen mode, debug flag, version, cache time, user id,
 * image loader switches, network token prefix and suffix, and the POST encoding mode.
 * Config(Context) must run first at startup. It stores the context, checks the LSFBTOKEN meta-data
 * against a value derived from the package name, reads the token prefix and suffix meta-data, and
 * initializes Fresco over OkHttp when userFresco is set; any failure ends the process. getUserId
 * and setUserId depend on that stored context for SPUtils storage.
 */
package com.zendatra.lsfbbasetemplate.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.squareup.okhttp.OkHttpClient;
import com.zendatra.lsfbbasetemplate.BaseServer.LsfbURLString;
import com.zendatra.lsfbbasetemplate.net.MD5;
import com.zendatra.lsfbbasetemplate.utils.AES;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate.utils.SPUtils;
import com.zendatra.lsfbbasetemplate.utils.valid.Valid;

/**
 * 配置信息
 */

public class Config {

    //主题样式颜色
    public static boolean Style_Immersion = true;
    /**
     * Packed ARGB colour; the leading ff byte makes it fully opaque.
     */
    public static int Style_AppColor = 0xffff4081;


    /**
     * Set only by Config(Context); until then getUserId and setUserId pass null to SPUtils.
     */
    private static Context mContext;

    //是否是手机模式标准版
    public static boolean vertica = true;

    //是否执行debug模式
    public static boolean isDebug = true;

    private static String VERSION = "1.0";

    private static String userid;

    /**
     * Defaults to 600 (10 * 60); being private, it is read and changed only through getCacheTime
     * and setCacheTime.
     */
    private static int cacheTime = 10 * 60;

    /**
     * 是否使用Fresco网络加载器
     */
    public static boolean userFresco = true;

    public static boolean userPicasso = true;

    public static int TOKENTYPE = 1;


    /**
     * 支持网络访问后缀的前缀
     */
    public static String Net_Token_Prefix = null;

    /**
     * 支持网络访问的后缀
     */
    public static String Net_Token_Suffix = null;


    //是否是默认的加密方式  0 不加密  1 默认AES加密
    public static int POST_ENCODE = 0;



    public static boolean showTitlebarLine = false;


    /**
     * 初始化手机模式 手机版或者标准版
     *
     * @param vertica
     */
    public static void setScreen(boolean vertica) {
        Config.vertica = vertica;
    }


    public static String getVERSION() {
        return VERSION;
    }

    public static void setVERSION(String VERSION) {
        Config.VERSION = VERSION;
    }

    public static int getCacheTime() {
        return cacheTime;
    }

    public static void setCacheTime(int cacheTime) {
        Config.cacheTime = cacheTime;
    }

    public static Context getmContext() {
        return mContext;
    }

    /**
     * 内部密钥的指定，补齐或截取为16位
     *
     * @param secretkey
     */
    public static void setPOSTSecretkey(String secretkey) {
        // Set before the key is normalized, so any call switches encoding on; secretkey must be
        // non-null because length() is called on it.
        Config.POST_ENCODE = 1;
        // Example: "abc" (3 chars) gets 13 'a' characters appended to reach 16, while a 20-char
        // key keeps only its first 16.
        if (secretkey.length() < 16) {
            StringBuffer stringBuffer = new StringBuffer(secretkey);
            for (int i = secretkey.length(); i < 16; i++) {
                stringBuffer.append("a");
            }
            secretkey = stringBuffer.toString();
        } else if (secretkey.length() > 16) {
            secretkey = secretkey.substring(0, 16);
        }
        AES.keyBytes = secretkey;
    }

    /**
     * 在程序启动的时候调用初始化 Application中的的 attachBaseContext
     *
     * @param context
     */
    public static void Config(Context context) {
        // Stored first so getmContext and the user-id methods have it before the checks below can
        // exit.
        mContext = context;
        try {
            LsfbLog.e(context.getPackageName());
            // GET_META_DATA is required for metaData to be filled; a manifest without meta-data
            // leaves it null, and the resulting exception reaches the catch and exits.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (!checkToken(appInfo.metaData.getString("LSFBTOKEN"), context.getPackageName())) {
                LsfbLog.e("密钥不正确");
                // A token mismatch ends the process with exit status 0 before any other setup
                // runs.
                System.exit(0);
            }
            Net_Token_Prefix = appInfo.metaData.getString("Net_Token_Prefix");
            Net_Token_Suffix = appInfo.metaData.getString("Net_Token_Suffix");
            // userFresco must be set before this method runs, because Fresco is initialized only
            // here.
            if (userFresco) {
                ImagePipelineConfig config = OkHttpImagePipelineConfigFactory.newBuilder(context, new OkHttpClient())
                        .build();
                Fresco.initialize(context, config);
            }

        } catch (Exception e) {
            // Any failure, including an unknown package name or missing meta-data, is logged with
            // its stack trace and then ends the process.
            LsfbLog.e("参数配置有误" + Log.getStackTraceString(e.fillInStackTrace()));
            System.exit(0);
        }

    }

    /**
     * 基础URL
     *
     * @param URL
     */
    public static void ConfigBaseURL(String URL) {
        LsfbURLString.Build().setBASEURL(URL);
    }


    public static String getUserId() {
        if (!Valid.noNull(userid)) {
            // Reloads from SPUtils whenever the cached value fails Valid.noNull, and stores ""
            // when nothing is saved.
            userid = SPUtils.get(mContext, "userid", "").toString();
        }
        // Callers get null rather than "" when no user id is stored.
        return userid.isEmpty() ? null : userid;
    }

    public static void setUserId(String userid) {
        Config.userid = userid;
        SPUtils.put(mContext, "userid", userid);
    }


    /**
     * 校验 meta-data 中的 LSFBTOKEN 是否与包名推导出的值一致
     */
    private static boolean checkToken(String Token, String packagename) {
        // Splits the hex digest into halves, shifts the second half by -i at even and +i at odd
        // positions, and adds 1 to each char of the first half. It then hashes the shifted second
        // half followed by the shifted first half. Example: second half "ab..." becomes "ac...",
        // and first half "0..." becomes "1...".
        String temp = MD5.GetMD5Code(packagename);
        LsfbLog.e(temp);
        String frist = temp.substring(0, temp.length() / 2);
        LsfbLog.e(frist);
        String end = temp.substring(temp.length() / 2, temp.length());
        LsfbLog.e(end);

        char[] ends = end.toCharArray();
        char[] frists = frist.toCharArray();
        for (int i = 0; i < ends.length; i++) {
            if (i % 2 == 0) {
                ends[i] = (char) (ends[i] - i);
            } else {
                ends[i] = (char) (ends[i] + i);
            }
        }

        for (int i = 0; i < frists.length; i++) {
            frists[i] = (char) (frists[i] + 1);
        }
        // equals is called on the computed string, so a null Token yields false.
        return MD5.GetMD5Code(new String(ends) + new String(frists)).equals(Token);

    }


}

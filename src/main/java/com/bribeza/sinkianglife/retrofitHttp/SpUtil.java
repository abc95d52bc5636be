/*
 * Thin facade over SPUtils: save and get delegate directly, so the type of the value or of the
 * default picks the stored type. remove deletes the key from the same file with an asynchronous
 * apply.
 */
package com.bribeza.sinkianglife.retrofitHttp;

import android.content.Context;

import com.zendatra.lsfbbasetemplate.utils.SPUtils;

/**
 * SharedPreferences 工具：与基础库的 SPUtils 共用同一个文件（SPUtils.FILE_NAME），两边读得到对方存的键
 */
public class SpUtil {

    public static void save(Context context, String key, Object value) {
        SPUtils.put(context, key, value);
    }

    public static Object get(Context context, String key, Object defaultValue) {
        return SPUtils.get(context, key, defaultValue);
    }

    public static void remove(Context context, String key) {
        SPUtils.getSp(context).edit().remove(key).apply();
    }
}

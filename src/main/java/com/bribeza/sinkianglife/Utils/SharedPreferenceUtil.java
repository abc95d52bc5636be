/*
 * Stores and reads string values in the single private preferences file "EntranceGuard", opened
 * from the application context, so both methods share it. Errors are caught, and the caller gets
 * false or a fallback instead.
 */
package com.bribeza.sinkianglife.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bribeza.sinkianglife.MyApplication;

/**
 * 应用持久化存储数据的工具类
 */
public class SharedPreferenceUtil {

    /**
     * 存入字符串
     */
    public static boolean saveStringToSharedPref(String name, String value) {
        boolean issave = false;//代表保存失败
        try {
            SharedPreferences sp = MyApplication.getAppContext().getSharedPreferences("EntranceGuard", Context.MODE_PRIVATE);
            // commit writes synchronously and returns whether the write succeeded. An exception
            // leaves issave false.
            issave = sp.edit().putString(name, value).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return issave;
    }


    /**
     * 通过key取出字符串，如果key不存在，则取出defValue这个默认值
     */
    public static String getStringFromSharedPref(String name, String defValue) {
        String string = "";
        try {
            SharedPreferences sharedPreferences = MyApplication.getAppContext().getSharedPreferences("EntranceGuard", Context.MODE_PRIVATE);
            // A null default tells a missing key apart from a stored value. If an exception is
            // thrown, the empty string is returned, not defValue.
            string = sharedPreferences.getString(name, null);  // getString之后参数是null，则表示要查找的key不存在
            if (string == null) { // 则将 defValue 作为默认值返回
                string = defValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return string;
    }


}

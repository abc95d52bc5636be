/*
 * Stores and reads SharedPreferences values in one private file, choosing the typed accessor by
 * runtime type: put uses the value's type and get uses the default's. Writes use apply, so they
 * are asynchronous.
 */
package com.zendatra.lsfbbasetemplate.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具：值的类型由所存的值或默认值决定
 */
public class SPUtils {

    /**
     * 保存文件名，App 的 SpUtil 也用它
     */
    public static final String FILE_NAME = "share_data";

    public static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else {
            // Any other type, Double and null included, is stored in its string form, so a null
            // value is saved as the text "null".
            editor.putString(key, String.valueOf(object));
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = getSp(context);
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        }
        // A default that is neither null nor a String makes this cast throw ClassCastException.
        // Reading a key with another type's getter throws too, so a Double saved here as a string
        // must be read back with a String default.
        return sp.getString(key, (String) defaultObject);
    }
}

/*
 * Lets a null check sit inline in an expression, since the argument comes back unchanged.
 */
package com.bribeza.sinkianglife.retrofitHttp;

/** 空值检查：为空时抛出 NullPointerException，否则原样返回 */
public class Util {

    public static <T> T checkNotNull(T obj) {
        // Passes a null message, so the NullPointerException carries none.
        return checkNotNull(obj, null);
    }

    public static <T> T checkNotNull(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }
}

// Stands in for JPush's JPushInterface: never registers, so the registration id is empty and no push arrives.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static String getRegistrationID(Context context) { return ""; }
    public static void setAlias(Context context, int sequence, String alias) {}
    public static void getAlias(Context context, int sequence) {}
    public static void deleteAlias(Context context, int sequence) {}
}

/*
 * Keeps the login token and a second token in static fields, loads them lazily from SpUtil
 * preferences and clears them on logout.
 */
package com.bribeza.sinkianglife.retrofitHttp;

public class TokenUtil {

    private static String mToken;
    private static String mOtherToken;
    private static final String TOKEN = "userid"; //这里写自己保存token的名称

    public static final String otherTokenKey = "TOKEN";//其他token

    public static void saveToken(String token){
        setToken(token);
        SpUtil.save(AppManager.getInstance().getApplicationContext(),TOKEN,token);
    }

    public static void setToken(String token) {
        mToken=token;
    }

    /**
     * After logout mToken is empty rather than null, so it is not read from preferences again
     * until saveToken or setToken changes it.
     */
    public static String getToken(){
        if (mToken==null) {
            mToken=((String) SpUtil.get(AppManager.getInstance().getApplicationContext(),TOKEN,""));
        }
        return mToken;
    }

    /**
     * The first non-empty value read is cached until logout, and later calls return it whatever key is passed.
     */
    public static String getOtherToken(String otherTokenKey){
        if (mOtherToken==null || mOtherToken.isEmpty()) {
            mOtherToken=((String) SpUtil.get(AppManager.getInstance().getApplicationContext(),otherTokenKey,""));
        }
        return mOtherToken;
    }

    /**
     * Only the login token's stored value is removed; the second token's stored value stays, so
     * the next getOtherToken call reads it back.
     */
    public static void logout(){
        mToken="";
        mOtherToken=null;
        SpUtil.remove(AppManager.getInstance().getApplicationContext(),TOKEN);
    }

}

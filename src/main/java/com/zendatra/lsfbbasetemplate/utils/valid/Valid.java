/*
 * Static helpers validate text from a TextView or a String: phone numbers against one shared
 * pattern, non-empty content and equality of two views. They also provide a click debounce and a
 * login check based on Config. Instances keep a map from views to AbsCheck rules, and test runs
 * one rule on a view's current text through AbsCheck.check.
 */
package com.zendatra.lsfbbasetemplate.utils.valid;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zendatra.lsfbbasetemplate.config.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 一个校验工具类，用于校验一些正则表达式内容，如手机号邮箱等
 */
public class Valid {
    private Map<TextView,AbsCheck> viewMap  = new HashMap<TextView,AbsCheck>();

    /**
     * The pattern is an optional two-digit prefix with an optional plus sign and hyphen, then 1,
     * any digit and nine more digits. "13812345678" and "+86-13812345678" both match, while the
     * ten-digit "1381234567" does not.
     */
    static final String PHONE_REGEX = "^(\\+?\\d{2}-?)?(1[0-9])\\d{9}$";
    
    /**
     * 初始化
     */
    public Valid(){

    }

    /**
     * 快速点击的间隔
     */
    public static long CLICKTIME=500;
    /**
     * One value is shared by every caller in the process. It starts at 0, so the first call is
     * never treated as a fast click.
     */
    private static long lastClickTime;

    /**
     * 判断是否「快速点击」；自定义时间间隔在 {@link Valid#CLICKTIME}
     * 这个可以防止「快速点击」时多次触发点击事件。
     * @return
     */
    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // Only an accepted click moves lastClickTime. With CLICKTIME 500 and a last click at 1000,
        // a call at 1300 returns true and keeps 1000, so a call at 1600 is accepted again.
        if ( time - lastClickTime < CLICKTIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 添加一个原件和校验规则
     * @param v 要校验的View
     * @param check 校验规则
     */
    public void add(TextView v, AbsCheck check){
        this.viewMap.put(v,check);
    }
    /**
     * 执行测试
     * @return
     */
    public boolean check(){
        for(Map.Entry<TextView, AbsCheck> entry:viewMap.entrySet()){
        }
        return false;
    }

    public  boolean test(AbsCheck absCheck,TextView v){
        return absCheck.check(v.getText().toString());
    }

    /**
     * 电话校验
     * @param v
     * @return
     */
    public static boolean phone(TextView v){
        try {
            // A null view throws here, and the catch below turns that into false.
            enforceViewNotNull(v);
            Pattern pattern = Pattern.compile(PHONE_REGEX);
            Matcher matcher = pattern.matcher(v.getText());
            return matcher.matches();
        }catch (Exception exception){
            return false;
        }
    }


    public static boolean noNull(TextView v){
        try {
            enforceViewNotNull(v);
            return !(v.getText().toString().isEmpty()||v.getText().equals(""));
        }catch (Exception exception){
            return false;
        }
    }

    private static void enforceViewNotNull(TextView view) {
        if (view == null) {
            throw new IllegalArgumentException("校验的View不能为空(Target view cannot be null)");
        }
    }



    /**
     * 非空校验
     * @param string
     * @return
     */
    public static boolean noNull(String string){
      // Besides null and empty, the four-character text "null" is rejected too.
      if(string!=null&&!string.isEmpty()&&!string.equals("null")){
          return true;
      }else{
          return false;
      }
    }


    /**
     * 电话校验
     * @param v
     * @return
     */
    public static boolean phone(String v){
        // noNull runs first, so a null string returns false before it reaches the matcher.
        return noNull(v)&&Pattern.compile(PHONE_REGEX).matcher(v).matches();
    }

    /**
     * 内容是否一致测试
     * @param v1 要对比的文本
     * @param v2 要对比的文本
     * @return
     */
    public static  boolean isEques(TextView v1,TextView v2){
        return v1.getText().toString().equals(v2.getText().toString());
    }

    /**
     * 判断是否登录
     *
     * @return
     */
    public static  boolean isLogin() {
        if (Config.getUserId() == null) {
            return  false;
        } else {
            return true;
        }

    }


    /**
     * 跳转到登录Activity
     *
     * @param activity
     */
    public static void checkLogin(Activity activity,Class loginActiviy) {
        // Starts the given activity class without consulting isLogin.
        activity.startActivity(new Intent(activity, loginActiviy));
    }





}

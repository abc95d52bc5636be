/*
 * Error-level logging that runs only in debug builds: every overload calls Log.e only when
 * Config.isDebug is true. The tag is the given one, MTAG, or the class's full name, and the
 * exception overload logs its stack trace under MTAG.
 */
package com.zendatra.lsfbbasetemplate.utils;

import android.util.Log;

import com.zendatra.lsfbbasetemplate.config.Config;

public class LsfbLog {

    private static final String MTAG = "LsfbBaseTemplate";

    public static void e(String TAG,String str){
        if(Config.isDebug){
            Log.e(TAG,str);
        }
    }
    public static void e(String str){
        if(Config.isDebug){
            Log.e(MTAG,str);
        }
    }
    public static void e(Class claz ,String str){
        if(Config.isDebug){
            Log.e(claz.getName(),str);
        }
    }
    public static void e(Exception e){
        if(Config.isDebug){
            Log.e(MTAG,Log.getStackTraceString(e));
        }
    }
}

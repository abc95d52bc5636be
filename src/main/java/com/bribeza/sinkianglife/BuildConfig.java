package com.bribeza.sinkianglife;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.bribeza.sinkianglife";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "huiju";
  public static final int VERSION_CODE = 39;
  public static final String VERSION_NAME = "V2.1.9";
public static final boolean DEBUG_FLAG = false;////////////////////////////////////////////////////////////////////////////////////****************************真实环境请修改此值
}

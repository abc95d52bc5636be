/*
 * Holds app-wide settings: a mutable debug flag and fixed integer codes, 101 and 2001 to 2007,
 * used to pair activity requests with their results.
 */
package com.bribeza.sinkianglife.Utils;

public class AppConfig {
    /// App调试配置
    public static boolean isDebug = true;   //是否为debug调试

	/// 返回结果码配置
    public static final int RESULT_CODE_ADDRESS = 2001;

	public static final int RESULT_CODE_REMARK = 2002;

	public static final int RESULT_CODE_GAS = 2003;

    /**
     * Sits outside the 200x range, so it cannot clash with the other codes.
     */
    public static final int DELETE_RESULT = 101;

    public static final int REQUEST_CODE_GAS = 2004;

	public static final int H_REQUEST_CODE_ADDRESS = 2005;

	public static final int H_RESULT_CODE_ADDRESS = 2006;

	public static final int RESULT_CODE_COUPON = 2007;
}

/*
 * Builds the server endpoint URLs for login, SMS check codes, registration, password reset,
 * third-party login, feedback, image upload and crash reporting by appending a fixed path to a
 * base address. Build() always returns the same shared instance, so a base stored with setBASEURL
 * is seen by every caller. Each method reads BASEURL at call time, so set the base before asking
 * for any URL. CODE_SUCCESS and CODE_OTHERLOGIN_NOREG are the two response codes callers compare
 * against.
 */
package com.zendatra.lsfbbasetemplate.BaseServer;

/**
 * 链接字符串
 */
public class LsfbURLString {
    /**
     * 成功返回
     */
    public static final int CODE_SUCCESS = 200;
    /**
     * 三方登陆未注册
     */
    public static final int CODE_OTHERLOGIN_NOREG = 202;
    /**
     * Created eagerly when the class loads and handed out by Build(); nothing else assigns it.
     */
    private static LsfbURLString URLString = new LsfbURLString();
    /**
     * 基本链接
     */
    public String BASEURL = "";

    public void setBASEURL(String BASEURL) {
        this.BASEURL = BASEURL;
    }

    /**
     * 登陆
     */
    public String LOGIN() {
        return BASEURL+"/Template/register/act/logonin";
    }

    /**
     * 获取短信验证码
     */
    public final String GETCHECKCODE() {
        return BASEURL+"/Template/register/act/checkcode";
    }
    /**
     * 注册
     **/
    public final String REGISTER() {
        return BASEURL+"/Template/register/act/register";
    }

    /**
     * 忘记密码验证码
     **/
    public final String GETCHECKCODE_FORGETPWD() {
        return BASEURL+"/Template/register/act/forgetpwd";
    }

    /**
     * 忘记密码
     **/
    public final String FORGETPWD() {
        return BASEURL+"/Template/register/act/forgetpwdpost";
    }
    /**
     * 关于我们 反馈
     **/
    public final String FEEDBACK() {
        return BASEURL+"/Template/singer/act/feedback";
    }

    /**
     * 三方登陆检测
     */
    public final String OTHERLOGONCHECK() {
        return BASEURL+"/Template/register/act/logoninsf";
    }

    /**
     * 三方登陆注册
     */
    public final String OTHERLOGONRG() {
        return BASEURL+"/Template/register/act/logoninsfpost";
    }

    /**
     * 图片上传
     */
    public final String UPLOADS() {
        return BASEURL+"/Template/imgupload";
    }

    /**
     * 错误提交
     */
    public final String SUBMITCRASH() {
        return BASEURL+"/Template/register/act/CrashRecord";
    }


    /**
     * 构造
     */
    public static LsfbURLString Build() {
        return URLString;
    }

}

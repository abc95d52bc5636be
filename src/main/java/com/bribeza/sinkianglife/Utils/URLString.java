/*
 * Holds backend endpoint addresses as constants: module path prefixes, several base hosts, and
 * full endpoints made by joining a base, an optional module prefix and a path. All of them are
 * compile-time constant expressions, so the compiler inlines them into the classes that use them,
 * and callers must be recompiled when a value changes.
 */
package com.bribeza.sinkianglife.Utils;

public class URLString {
    /**
     * These private prefixes are combined only inside this class.
     */
    private static final String MODULE_CARD = "card/";//卡
    private static final String MODULE_UPLOAD = "uploadoss/";//上传相关
    /**
     * Public prefixes that other classes may also append to.
     */
    public static final String MODULE_PROPERTY = "property/";//物业相关
    public static final String MODULE_HOMEPAGE = "transfer/";
    public static final String MODULE_REGISTER = "register/";//注册相关

    /**
     * The prefix for most endpoints below, so changing it moves nearly every request to another
     * host.
     */
    public static final String BASE_URL = "http://203.0.113.1:18000/";
    /**
     * No endpoint in this class is built from this base.
     */
    public static final String BASE_URL2 = "http://203.0.113.2:8088/";
    /**
     * The base for the parking web pages. The index and result pages below append their path to
     * it.
     */
    public static final String PARKINGWEB = "http://192.168.16.233:4104/";
    public static final String PARKINGINDEX = PARKINGWEB + "index/";
    public static final String PARKINGPAYRESULT = PARKINGWEB + "result/";
        /**
         * Only the merchant and shop search is built on this base.
         */
        public static final String BASE_URL_NEW = "http://192.168.16.45:18546/";
    public static final String SEARCH_MERCHANT_OR_SHOP = BASE_URL_NEW + "store/list";//搜索商家店铺
    /**
     * Ends with a slash, so callers append the specific action.
     */
    public static final String PARKINGFEEPAY = BASE_URL + "card/API/";
    /**
     * Path segments mix "API" and "api", and the server may treat case as significant, so copy
     * each one exactly.
     */
    public static final String GETCODE = BASE_URL + "API/register/getcheckcode";//获取验证码
    public static final String OAUTHTOKEN = BASE_URL + "auth/oauth/token";//登录获取token
    public static final String APIREGISTERCREATE = BASE_URL + "api/user/api/register";//注册新用户
    public static final String OTHERCREATE = BASE_URL + "API/register/othercreate";//注册新用户
    public static final String ADDCARD = BASE_URL + "API/owner/addcard";//添加卡
    public static final String CARDLIST = BASE_URL + "API/owner/cardlist";//卡列表
    public static final String DELCARD = BASE_URL + "API/owner/delcard";//删除卡
    public static final String OTHERLOGIN = BASE_URL + "API/login/otherlogin";//第三方登录第一次
    public static final String BOUND = BASE_URL + "API/login/bound";
    public static final String OWNERPAYRECHARGE = BASE_URL + "API/ownerPay/recharge";//支付充值
    public static final String PAYRECORD = BASE_URL + "API/ownerPay/payrecord";//支付记录
    public static final String SHOWNEW = BASE_URL + "transfer/Show/new/";//公共资讯展示地址
    public static final String SHOWNOTICE = BASE_URL + "transfer/Show/notice/";//公共资讯展示地址
    public static final String SHOWWEB = BASE_URL + "transfer/Show/web/";//公共资讯展示地址

    /**
     * Resolves to the card module followed by "API/card/search", for example BASE_URL +
     * "card/API/card/search".
     */
    public static final String APICARDSEARCH = BASE_URL + MODULE_CARD + "API/card/search";//查询用户安桥卡信息
    public static final String APIPARKSEARCH = BASE_URL + MODULE_CARD + "API/park/search";//查询用户物业卡信息
    public static final String APICARDBINDCARDCREATE = BASE_URL + MODULE_CARD + "API/card/bindcard/create";
    public static final String APICARDBINDCARDDEL = BASE_URL + MODULE_CARD + "API/card/bindcard/del";
    public static final String APICARDBINDCARDLIST = BASE_URL + MODULE_CARD + "API/card/bindcard/list";
    public static final String APICARDBINDCARDSEARCH = BASE_URL + MODULE_CARD + "API/card/bindcard/search";
    public static final String APICARDPREPAIDPREBUYGAS = BASE_URL + MODULE_CARD + "API/card/Prepaid/prebuygas";
    /**
     * The register segment is written out literally here, so changing MODULE_REGISTER does not
     * affect these three endpoints.
     */
    public static final String APIFORGETCHECKCODE = BASE_URL + "register/API/Forget/checkcode";//忘记密码验证码校验
    public static final String APIFORGETUPDATEPWD = BASE_URL + "register/API/Forget/updatepwd";//忘记密码修改密码
    public static final String APIRESTPWDUPDATEPWD = BASE_URL + "register/API/Restpwd/updatepwd";//重设密码修改密码
    public static final String APICARDRECHARGE = BASE_URL + MODULE_CARD + "API/card/recharge";//安桥卡充值接口
    public static final String APICARDRECORD = BASE_URL + MODULE_CARD + "API/card/record";//安桥卡充值记录列表
    public static final String APICARDRECORDDETAILS = BASE_URL + MODULE_CARD + "API/card/recordDetails";//安桥卡充值记录详情
    public static final String APIWATERRECHARGE = BASE_URL + MODULE_CARD + "API/water/recharge";//水费充值接口
    public static final String APIWATERRECORD = BASE_URL + MODULE_CARD + "API/water/record";//水费充值记录列表
    public static final String APIWATERRECORDDETAILS = BASE_URL + MODULE_CARD + "API/water/recordDetails";//水费充值记录详情
    public static final String APIPROPERTYGETCOMMUNITY = BASE_URL + MODULE_PROPERTY + "API/property/getCommunity";//小区信息
    public static final String APIPROPERTYDELTOWER = BASE_URL + MODULE_PROPERTY + "API/property/delTower";//删除栋
    public static final String APIPROPERTYDELROOM = BASE_URL + MODULE_PROPERTY + "API/property/delRoom";//删除单元房号
    public static final String APIPROPERTYDELPROPERTY = BASE_URL + MODULE_PROPERTY + "API/property/delProperty";//删除物业
    /**
     * This sits under "payment/", not under MODULE_PROPERTY, despite its name.
     */
    public static final String APIPROPERTYBINDHOUSE = BASE_URL + "payment/owner/list";//绑定房屋列表
    public static final String APIPROPERTYSEARCH = BASE_URL + MODULE_PROPERTY + "API/property/search";//小区信息搜索下
    /**
     * The trailing slash means callers append an identifier to the path.
     */
    public static final String APIPROPERTYCELLLIST = BASE_URL + MODULE_PROPERTY + "API/property/cellList/";
    public static final String APIPROPERTYDETAILS = BASE_URL + MODULE_PROPERTY + "API/property/details";
    public static final String APIPROPERTYSHOWPAYEDCOSTITEMDETAIL = BASE_URL + MODULE_PROPERTY + "API/property/showPayedCostItemDetail";
    public static final String APIPROPERTYAPPLY = BASE_URL + MODULE_PROPERTY + "API/property/apply";
    public static final String APIPROPERTYSAVEREPAIRS = BASE_URL + MODULE_PROPERTY + "API/property/saveRepairs";//保存报修信息
    public static final String APIPROPERTYRPAIRSLIST = BASE_URL + MODULE_PROPERTY + "API/property/rpairsList";//报修列表（1正在处理  2已处理）
    /**
     * The "property/" segment is written literally, so it does not follow changes to
     * MODULE_PROPERTY.
     */
    public static final String APIPROPERTYPAIDCELLLIST = BASE_URL + "property/API/property/PayRecordList/";//已缴纳物业费列表
    public static final String APIWATERQUERYUSERINFO = BASE_URL + "payment/water/query/user/water";//水费查询接口
    public static final String APIREGISTERCHECKCODE = BASE_URL + "auth/oauth/send/code";//注册和登录验证码校验
    /**
     * Endpoints built on MODULE_HOMEPAGE share the "transfer/" segment with the SHOW addresses
     * above, which write it literally.
     */
    public static final String APIHOMEPAGEGETHOMEPAGE = BASE_URL + MODULE_HOMEPAGE + "API/homepage/getHomepage";//首页信息
    public static final String APIPROPERTYRECHARGE = BASE_URL + MODULE_PROPERTY + "API/property/recharge";//物业缴费
    public static final String APINEWSGETLIST = BASE_URL + MODULE_HOMEPAGE + "API/news/getList";//公共资源
    /**
     * A separate host, not derived from BASE_URL.
     */
    public static final String IMAGESSHOW = "https://oss.example/";//图片展示地址
    public static final String UPLOAD = BASE_URL + "upload/image";//上传图片
    public static final String OSSUPLAODUPLOAD = BASE_URL + "api/file/api/uploadFile";//上传阿里云后台服务器
    public static final String APINOTICEGETULIST = BASE_URL + MODULE_HOMEPAGE + "API/notice/getUlist";//公共通告

    public static final String APIHOMEPAGEWEBGETLIST = BASE_URL + MODULE_HOMEPAGE + "API/homepage/webgetlist";//首页底部分类列表
    /**
     * Both parking-fee endpoints below sit under the homepage module.
     */
    public static final String APIPARKINGFEEPAY = BASE_URL + MODULE_HOMEPAGE + "API/ParkingFee/pay";//水电费接口

    public static final String APIPARKINGFEEGETPAKE = BASE_URL + MODULE_HOMEPAGE + "API/ParkingFee/getPake";//水电费接口
    //物业缴费
    public static final String APICREATEORDER = BASE_URL + "pre/mapper/pay/appPay";//获取订单号

    public static final String APIHOMEPAGECONTACTSPROPERTY = BASE_URL + MODULE_HOMEPAGE + "API/homepage/contactsProperty";//首页获取联系物业点击次数
    public static final String UPDATEAPPGETSTATE = BASE_URL + MODULE_HOMEPAGE + "API/updateApp/getState";//知道最新版本
    public static final String APIUSERINFOGETINFO = BASE_URL + "system/user/getInfo";//个人信息头像等用户信息
    public static final String APIUSERINFOSETINFO = BASE_URL + MODULE_HOMEPAGE + "API/userInfo/setinfo";//修改个人信息头像等用户信息
    /**
     * Its host and port match BASE_URL2, but it is written as a full literal, so changing
     * BASE_URL2 does not move this endpoint or the next one.
     */
    public static final String USERTEMPPAY = "http://203.0.113.2:8088/usertemp/pay";// 水电费物业云账户支付
    public static final String addotherpay = "http://203.0.113.2:8088/usertemp/addOtherPay";// 水电费下单（需要与物业）


}

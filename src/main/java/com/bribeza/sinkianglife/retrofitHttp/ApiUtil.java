/*
 * Declares every HTTP endpoint the app calls as one Retrofit interface, and hands out
 * implementations of it built by one of several Retrofit setups chosen by an integer. A caller
 * passes a type to getService, which builds a new ApiUtil. Its constructor asks one of the
 * RetrofitManager classes to create ApiService and stores the result in apiService, and getService
 * records the new holder in INSTANCE. Each interface method maps its arguments onto the URL path,
 * the query string or the body, and returns an RxJava Observable of a wrapper type, so nothing is
 * sent until that Observable is subscribed.
 */
package com.bribeza.sinkianglife.retrofitHttp;

import com.bribeza.sinkianglife.Homepage.CommunityManageBean;
import com.bribeza.sinkianglife.Homepage.Convenience.CallPhone.CallPhoneBean;
import com.bribeza.sinkianglife.Homepage.Convenience.CallPhone.PropertyListRequest;
import com.bribeza.sinkianglife.Homepage.Convenience.ElectricityPay2.ElectricityCardResponse;
import com.bribeza.sinkianglife.Homepage.Convenience.GasPay.GasCard.GasAddCard.GasNameBeanRequest;
import com.bribeza.sinkianglife.Homepage.Convenience.GasPay.GasCard.GasCardBean;
import com.bribeza.sinkianglife.Homepage.Convenience.GasPay.GasListBean;
import com.bribeza.sinkianglife.Homepage.Convenience.GasPay.GasPayMoneyBean2;
import com.bribeza.sinkianglife.Homepage.Convenience.GasPay.GasPlaceOrderRequest;
import com.bribeza.sinkianglife.Homepage.Convenience.OnlineRepairs.OnlineRepairRequest;
import com.bribeza.sinkianglife.Homepage.Convenience.OnlineRepairs.RepairsRecord.RepairRecordRequest;
import com.bribeza.sinkianglife.Homepage.Convenience.OnlineRepairs.RepairsRecord.RepairRecordResponse;
import com.bribeza.sinkianglife.Homepage.Convenience.Parking.ParkRecord.ParkRecordResponse;
import com.bribeza.sinkianglife.Homepage.Convenience.Parking.ParkingLotResponse;
import com.bribeza.sinkianglife.Homepage.Convenience.Parking.ParkingRequest;
import com.bribeza.sinkianglife.Homepage.Convenience.Parking.ParkingResponse;
import com.bribeza.sinkianglife.Homepage.Convenience.ParkingPay.PropertyBillResponse;
import com.bribeza.sinkianglife.Homepage.Convenience.WaterPay.PayRecordBean;
import com.bribeza.sinkianglife.Homepage.Convenience.WaterPay.WaterPayRequest2;
import com.bribeza.sinkianglife.Homepage.Convenience.WaterPay.WaterPaymentInfoBean;
import com.bribeza.sinkianglife.Homepage.Convenience.courier.CourierBean;
import com.bribeza.sinkianglife.Homepage.Convenience.housekeeping.HousekeepingBean;
import com.bribeza.sinkianglife.Homepage.Convenience.moveHouse.MoveHouseBean;
import com.bribeza.sinkianglife.Homepage.Convenience.questionnaireSurvey.QuestionnaireSurveyBean;
import com.bribeza.sinkianglife.Homepage.Convenience.rentBuyHouse.RentButHouseBean;
import com.bribeza.sinkianglife.Homepage.Convenience.unlock.UnLockBean;
import com.bribeza.sinkianglife.Homepage.HomePageData;
import com.bribeza.sinkianglife.Homepage.entrance_guard.EntranceGuardAreaResponse;
import com.bribeza.sinkianglife.Homepage.entrance_guard.EntranceGuardDicResponse;
import com.bribeza.sinkianglife.Homepage.entrance_guard.EntranceGuardSelectResponse;
import com.bribeza.sinkianglife.Login.LoginByOtherRequest;
import com.bribeza.sinkianglife.Login.LoginByOtherResponse;
import com.bribeza.sinkianglife.Login.LoginResponse;
import com.bribeza.sinkianglife.Login.bindPhone.BindPhoneRequest;
import com.bribeza.sinkianglife.Login.register.RegisterRequest;
import com.bribeza.sinkianglife.Merchant.StoreBean;
import com.bribeza.sinkianglife.Merchant.merchantDetail.discounts.MerchantActivityResponse;
import com.bribeza.sinkianglife.Merchant.merchantDetail.goods.GoodsListBean;
import com.bribeza.sinkianglife.Merchant.merchantDetail.merchantOrder.MerchantPayRequest;
import com.bribeza.sinkianglife.My.Address.AddAddress.AddAddressRequest;
import com.bribeza.sinkianglife.My.Address.AddAddress.UpdateAddressRequest;
import com.bribeza.sinkianglife.My.JoinUs.BecomeDeliveryman.BecomeDeliveryManRequest;
import com.bribeza.sinkianglife.My.JoinUs.StoreJoin.StoreApplyRequest;
import com.bribeza.sinkianglife.My.Msg.fragment.MsgBean;
import com.bribeza.sinkianglife.My.Msg.fragment.MsgUpdateRequest;
import com.bribeza.sinkianglife.My.MyComment.MyCommentRequest;
import com.bribeza.sinkianglife.My.MyOrder.EvaluationRequest;
import com.bribeza.sinkianglife.My.MyOrder.OrderResponse;
import com.bribeza.sinkianglife.My.MyReleased.ExchangeVoucher.ExchangeIntegralRequest;
import com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyBiotope.ApplyBiotopeBean2;
import com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyBiotope.ApplyBiotopeResponse;
import com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyRoom.ApplyRoomResponse;
import com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyTower.ApplyTowerResponse;
import com.bribeza.sinkianglife.My.OwnerInfo.OwnerInfoBean3;
import com.bribeza.sinkianglife.My.Setting.ChangePwd.ChangePwdRequest;
import com.bribeza.sinkianglife.My.UserInfoBean;
import com.bribeza.sinkianglife.My.collect.CollectBean;
import com.bribeza.sinkianglife.Shop.shopDetail.confirm.fragment.DeliveryPriceResponse;
import com.bribeza.sinkianglife.Shop.shopDetail.confirm.fragment.PlaceOrderRequest;
import com.bribeza.sinkianglife.Social.Bean.CommentTopicRequest;
import com.bribeza.sinkianglife.Social.Bean.FilterWordsRequest;
import com.bribeza.sinkianglife.Social.Bean.SocialDetailDataBean;
import com.bribeza.sinkianglife.Social.Bean.SocialDetailRowBean;
import com.bribeza.sinkianglife.Social.Bean.SocialTopicLikeUpdateRequest;
import com.bribeza.sinkianglife.Social.Bean.TopicContentBean;
import com.bribeza.sinkianglife.Social.CreateTopic.ApplyTopicRequest;
import com.bribeza.sinkianglife.Social.Release.PushTopicContentRequest;
import com.bribeza.sinkianglife.Social.Type.TopicBean;
import com.bribeza.sinkianglife.Social.report.ReportListBean;
import com.bribeza.sinkianglife.Social.report.ReportRequest;
import com.bribeza.sinkianglife.common.AddressBean;
import com.bribeza.sinkianglife.common.BannerBean;
import com.bribeza.sinkianglife.common.CollectStoreRequest;
import com.bribeza.sinkianglife.common.EvaluateBean;
import com.bribeza.sinkianglife.common.HouseAreaBean;
import com.bribeza.sinkianglife.common.IntegralMallBean;
import com.bribeza.sinkianglife.common.IntegralRecordBean;
import com.bribeza.sinkianglife.common.OrderBean;
import com.bribeza.sinkianglife.common.RegisterCodeRequest;
import com.bribeza.sinkianglife.common.ShopGoodsGroupBean;
import com.bribeza.sinkianglife.common.StoreTypeBean;
import com.bribeza.sinkianglife.common.UserIntegralBean;
import com.bribeza.sinkianglife.common.VoucherBean;
import com.bribeza.sinkianglife.common.WebViewBean;
import com.bribeza.sinkianglife.pay.Ad;
import com.bribeza.sinkianglife.pay.ElectricityRequest;
import com.bribeza.sinkianglife.pay.ParkPayRequest;
import com.bribeza.sinkianglife.pay.ParkPayResponse;
import com.bribeza.sinkianglife.pay.ParkPayResultResponse;
import com.bribeza.sinkianglife.pay.PayBean;
import com.bribeza.sinkianglife.pay.PayResultBean2;
import com.bribeza.sinkianglife.pay.PropertyRequest2;
import com.bribeza.sinkianglife.pay.PropertyResponse;
import com.bribeza.sinkianglife.pay.ShopMerchantResponse;
import com.bribeza.sinkianglife.retrofitHttp.base.Response;
import com.bribeza.sinkianglife.retrofitHttp.base.Response2;
import com.bribeza.sinkianglife.retrofitHttp.base.Response3;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Holds one ApiService implementation per instance. Instances come only from getService, because
 * the constructor is private.
 */
public class ApiUtil {
    /**
     * Points at the ApiUtil built by the latest getService call. Each call replaces it, so anyone
     * reading this field gets whichever type was requested last, not a fixed one.
     */
    public static ApiUtil INSTANCE;
    /**
     * Set once, in the constructor, by whichever branch matches the type. The field is public and
     * non-final, so other code can still overwrite it.
     */
    public ApiService apiService;


    public interface ApiService {
        /**
         * This path has no leading slash, so it is resolved under the base URL's own path. Every
         * map entry becomes a query parameter, and Retrofit throws IllegalArgumentException on a
         * null key or value instead of sending the request.
         */
        @POST("auth/oauth/token")
        Observable<LoginResponse> login(@QueryMap Map<String, String> map);

        /**
         * register and reset send the same RegisterRequest body type to different paths, so the
         * method chosen decides the operation, not a field inside the request.
         */
        @POST("/api/user/api/register")
        Observable<Response<String>> register(@Body RegisterRequest request);

        @POST("/api/user/api/reset")
        Observable<Response<String>> reset(@Body RegisterRequest request);

        /**
         * Sends the code request as a body. checkRegisterCode, further down, takes phone, code and
         * key as query parameters instead.
         */
        @POST("/auth/oauth/send/code")
        Observable<Response<String>> getRegisterCode(@Body RegisterCodeRequest request);

        @FormUrlEncoded
        @POST("/datahub/app/v1/validCardNo")
        Observable<Response<String>> validCardNo(@FieldMap Map<String, String> map);

        /**
         * Uses the same form-field encoding as validCardNo, posted to its own path.
         */
        @FormUrlEncoded
        @POST("/datahub/app/v1/addPerson")
        Observable<Response<String>> addPerson(@FieldMap Map<String, String> map);

        /**
         * The lookups here pass plain strings as query parameters. A null argument makes Retrofit
         * leave that parameter out of the URL rather than send it empty.
         */
        @GET("/datahub/app/v1/getAreaList")
        Observable<Response<List<EntranceGuardAreaResponse>>> getAreaList(@Query("code") String code);

        @GET("/datahub/app/v1/getDicByCode")
        Observable<Response<List<EntranceGuardDicResponse>>> getDicByCode(@Query("code") String code);

        @GET("/datahub/app/v1/getSelectsByType")
        Observable<Response<List<EntranceGuardSelectResponse>>> getSelectsByType(@Query("type") String type, @Query("value") String value);

        @POST("/system/oauth/party/signThirdParty")
        Observable<Response<LoginByOtherResponse>> loginOtherByOther(@Body LoginByOtherRequest request);

        /**
         * All three arguments go into the query string of a GET. The payload is typed as a plain
         * String inside Response, so the converter builds no object from it.
         */
        @GET("/weather/v1/")
        Observable<Response<String>> getWeather(@Query("district_id") String districtId, @Query("ak") String ak, @Query("data_type") String dataType);

        @GET("/api/home/index")
        Observable<Response<HomePageData>> getHomePageData();

        /**
         * Map entries become query parameters in the map's iteration order. An empty map sends the
         * bare path.
         */
        @GET("/api/home/api/banner")
        Observable<Response<List<BannerBean>>> getBannerListData(@QueryMap Map<String, String> map);

        @GET("/manage/hjshWeb/getlist")
        Observable<Response<List<WebViewBean>>> getWebList();

        /**
         * A DELETE with no parameters and no body. It declares the same
         * Response<List<WebViewBean>> result as getWebList, so the converter parses the reply with
         * that type.
         */
        @DELETE("/auth/token/logout")
        Observable<Response<List<WebViewBean>>> logout();

        /**
         * A POST whose only input is the phone query parameter. Because the method declares no
         * body, Retrofit sends an empty one.
         */
        @POST("/auth/oauth/send/phoneCode")
        Observable<Response<String>> getBindCode(@Query("phone") String phone);

        @POST("/api/user/api/bindingPhone")
        Observable<Response<String>> bindPhone(@Body BindPhoneRequest request);

        /**
         * userType goes into the query string. A null type is left out of the URL.
         */
        @GET("/system/user/getInfo")
        Observable<Response<UserInfoBean>> getUserInfo(@Query("userType") String type);

        @POST("/system/user/update")
        Observable<Response<String>> updateUser(@Body Map<String, String> map);

        //获取业主信息列表
        @GET("/API/pro/user-house/list/{phone}")
        Observable<Response<List<OwnerInfoBean3>>> getOwenerInfoBean( @Path("phone") String phone);

        /**
         * Although this is a GET, the map carries all input as query parameters. Object values are
         * turned into strings with toString, so an Integer 5 is sent as 5.
         */
        @GET("/API/pro/user-house/add")
        Observable<Response<String>> saveOwner(@QueryMap Map<String, Object> map);


        @GET("/API/community/getCommunity")
        Observable<Response<List<ApplyBiotopeBean2>>> getCommunity();


        /**
         * Object map values are stringified with toString, the same way as in saveOwner.
         */
        @GET("/API/pro/village/list/region")
        Observable<Response<List<ApplyBiotopeResponse>>> getVillageList(@QueryMap Map<String, Object> map);


        /**
         * The id fills the braces, so id "12" requests /API/pro/building/list/12. Retrofit
         * URL-encodes the value and throws if it is null.
         */
        @GET("/API/pro/building/list/{id}")
        Observable<Response<List<ApplyTowerResponse>>> getBuildingList(@Path("id") String id);

        /**
         * Follows the same path-substitution rule as getBuildingList, including the exception on a
         * null id.
         */
        @GET("/API/pro/house/list/{id}")
        Observable<Response<List<ApplyRoomResponse>>> getHouseList(@Path("id") String id);

        /**
         * The removal is done with a GET that has the id in its path, so a null id throws before
         * any request is made.
         */
        @GET("/API/pro/user-house/remove/{id}")
        Observable<Response<String>> deleteOwner(@Path("id") String id);

        @GET("/api/topic/list")
        Observable<Response<List<TopicBean>>> getApplyTopicList();

        /**
         * This path has no leading slash, so it is resolved under the base URL's own path, unlike
         * most of its neighbours.
         */
        @POST("api/topicApply/insert")
        Observable<Response<String>> applyTopic(@Body ApplyTopicRequest request);

        /**
         * Integer map values are written as decimal strings, so an entry with value 2 is sent as
         * =2 in the query.
         */
        @GET("/api/topicContent/list")
        Observable<Response<List<TopicContentBean>>> getTopicList(@QueryMap Map<String, Integer> map);

        /**
         * Posts a body, yet returns the same TopicContentBean list type as getTopicList, so both
         * lists can be handled by the same code.
         */
        @POST("/api/topicContent/imReply")
        Observable<Response<List<TopicContentBean>>> getMyCommentList(@Body MyCommentRequest request);

        @POST("/api/topicLike/insertAndUpdate")
        Observable<Response<String>> updateTopicIsLike(@Body SocialTopicLikeUpdateRequest request);


        /**
         * Uses Response3, the wrapper with two type arguments, so a single reply is parsed into a
         * SocialDetailDataBean plus a list of SocialDetailRowBean.
         */
        @GET("/api/topicContent/userPulisherTopicContentList")
        Observable<Response3<SocialDetailDataBean, List<SocialDetailRowBean>>> getTopicContent(@QueryMap Map<String, Integer> map);

        /**
         * This path has no leading slash, so it sits under the base path. The int is written in
         * decimal: 42 gives api/topicContent/delete/42.
         */
        @GET("api/topicContent/delete/{id}")
        Observable<Response<String>> deleteTopic(@Path("id") int id);

        @GET("/api/topicReason/list")
        Observable<Response<List<ReportListBean>>> getReportList();

        @POST("/api/topicReport/insert")
        Observable<Response<String>> insertReport(@Body ReportRequest request);

        @POST("/api/topicReply/insert")
        Observable<Response<String>> commentTopic(@Body CommentTopicRequest request);

        /**
         * The Java name replyId differs from the path name id. Only the annotation value has to
         * match the braces.
         */
        @GET("/api/topicReply/delete/{id}")
        Observable<Response<String>> deleteTopicReply(@Path("id") int replyId);

        @POST("/api/topicContent/insert")
        Observable<Response<String>> createTopicContent(@Body PushTopicContentRequest request);

        @GET("/api/store/api/selectOne")
        Observable<Response<StoreBean>> getStoreDetail(@QueryMap Map<String, String> map);

        @GET("/api/goods_type/api/list")
        Observable<Response<List<ShopGoodsGroupBean>>> getShopGoods(@QueryMap Map<String, String> map);

        /**
         * A POST with no parameters, so Retrofit sends an empty body.
         */
        @POST("/api/orders/api/advice")
        Observable<Response<Ad>> getPayAd();

        @GET("/api/favorite/api/storeLists")
        Observable<Response<List<CollectBean>>> getCollectList(@QueryMap Map<String, String> map);

        @POST("/api/favorite/api/insertStore")
        Observable<Response<String>> collectStore(@Body CollectStoreRequest request);

        /**
         * The insert side posts a CollectStoreRequest body, while this removal sends only the
         * storeId query parameter on a GET.
         */
        @GET("/api/favorite/api/deleteStore")
        Observable<Response<String>> cancelCollectStore(@Query("storeId") String storeId);

        /**
         * payShop and payZeroShop post a PlaceOrderRequest to two paths. payMerchant and
         * payZeroMerchant reuse the same two paths with a MerchantPayRequest body, so both request
         * types reach the same endpoints and return ShopMerchantResponse.
         */
        @POST("/api/orders/api/generateOrder")
        Observable<Response<ShopMerchantResponse>> payShop(@Body PlaceOrderRequest request);

        @POST("/api/orders/api/generatePayZeroOrder")
        Observable<Response<ShopMerchantResponse>> payZeroShop(@Body PlaceOrderRequest request);

        /**
         * Takes the order id as a query parameter and returns PayResultBean2, the same result type
         * getOrderResult uses on the water path.
         */
        @GET("/api/orders/api/queryPayResult")
        Observable<Response<PayResultBean2>> getShopMerchantOrderResult(@Query("orderId") String orderId);

        @GET("/api/area/api/getCityList")
        Observable<Response<List<HouseAreaBean>>> getHouseAreaList();

        @GET("/api/housell/api/houseSellList")
        Observable<Response<List<RentButHouseBean>>> getRentBuyHouseList(@QueryMap Map<String, String> map);

        @GET("/api/yas/api/getUserYhq")
        Observable<Response<List<VoucherBean>>> getVoucherList(@QueryMap Map<String, String> map);

        @GET("/api/yas/api/getScoreStoreList")
        Observable<Response<List<IntegralMallBean>>> getIntegralMallList(@QueryMap Map<String, String> map);

        @GET("/api/yas/api/getUserSocreUseLog")
        Observable<Response<List<IntegralRecordBean>>> getIntegralRecords(@QueryMap Map<String, String> map);

        @GET("/api/yas/api/getUserScore")
        Observable<Response<UserIntegralBean>> getUserIntegral();

        @POST("/api/yas/api/exchangeUserScore")
        Observable<Response<String>> exchangeIntegral(@Body ExchangeIntegralRequest request);

        /**
         * The RequestBody bypasses the converter and is sent with whatever content type the caller
         * gave it, so the caller builds the complete upload body.
         */
        @POST("/api/file/api/uploadFile")
        Observable<Response<String>> uploadFile(@Body RequestBody body);

        /**
         * Returns a list of strings inside Response, parsed directly with no bean class.
         */
        @POST("/manage/words/word/filter")
        Observable<Response<List<String>>> filterWords(@Body FilterWordsRequest request);

        @POST("/API/estateCommunicate/list")
        Observable<Response<CallPhoneBean>> getPropertyList(@Body PropertyListRequest request);

        /**
         * Object map values go through toString, as in saveOwner.
         */
        @GET("/api/msg/list")
        Observable<Response<List<MsgBean>>> selectMsgList(@QueryMap Map<String, Object> map);

        @POST("/api/msg/update")
        Observable<Response<String>> updateMsg(@Body MsgUpdateRequest request);

        /**
         * The path name deleteId differs from the Java name id. The int is written in decimal in
         * place of the braces.
         */
        @GET("/api/msg/delete/{deleteId}")
        Observable<Response<String>> deleteMsg(@Path("deleteId") int id);

        @GET("/api/msg/noReadCount")
        Observable<Response<Integer>> getMsgCount();

        @GET("/api/news/api/publicNotice")
        Observable<Response<List<CommunityManageBean>>> getCommunityManageList(@QueryMap Map<String, String> map);

        @GET("/api/news/api/queryId")
        Observable<Response<CommunityManageBean>> getCommunityNoticeDetail(@Query("id") String id);

        /**
         * All three values travel as query parameters on a POST with an empty body. A null value
         * is dropped from the URL rather than sent empty.
         */
        @POST("/auth/oauth/checkCode")
        Observable<Response<String>> checkRegisterCode(@Query("phone") String phone, @Query("code") String code, @Query("key") String key);

        /**
         * storeType is a primitive int, so it can never be null and the parameter is always sent.
         */
        @GET("/api/store_apply/info")
        Observable<Response<Integer>> getStoreApplyInfo(@Query("storeType") int type);

        @GET("/api/delivery/api/info")
        Observable<Response<Integer>> getDeliveryApplyInfo();

        @GET("/manage/moving/service/list")
        Observable<Response<List<MoveHouseBean>>> getMoveHouseServices(@QueryMap Map<String, String> map);

        @GET("/manage/household/list")
        Observable<Response<List<HousekeepingBean>>> getHousekeepingServices(@QueryMap Map<String, String> map);

        @GET("/manage/manage/list")
        Observable<Response<List<CourierBean>>> getCourierServices(@QueryMap Map<String, String> map);

        @GET("/manage/unlock/list")
        Observable<Response<List<UnLockBean>>> getUnLockLists(@QueryMap Map<String, String> map);

        @GET("/api/housell/api/getOne/{id}")
        Observable<Response<RentButHouseBean>> getHouseDetail(@Path("id") String id);

        @GET("/api/question/api/questionList")
        Observable<Response<List<QuestionnaireSurveyBean>>> getQuestionnaireSurveys(@QueryMap Map<String, String> map);

        @GET("/api/review/api/list")
        Observable<Response<List<EvaluateBean>>> getEvaluateList(@QueryMap Map<String, String> map);

        @POST("/api/delivery/api/add")
        Observable<Response<String>> insertApplyDelivery(@Body BecomeDeliveryManRequest request);

        @GET("/api/deliveryFee/api/fee")
        Observable<Response<DeliveryPriceResponse>> getDeliveryPrice(@QueryMap Map<String, String> map);

        @GET("/api/car/list")
        Observable<Response<List<ParkingLotResponse>>> getCarLot(@QueryMap Map<String, String> map);

        /**
         * Map<String, Object> values are stringified with toString, so numeric paging values can
         * be put in the map without converting them first.
         */
        @GET("/api/car/query/list")
        Observable<Response<List<ParkRecordResponse>>> getCarList(@QueryMap Map<String, Object> map);

        @POST("/api/car/tem/payment")
        Observable<Response<ParkingResponse>> getCarPayment(@Body ParkingRequest request);

        @POST("/api/car/pay")
        Observable<Response<ParkPayResponse>> payPark(@Body ParkPayRequest request);

        /**
         * Like uploadFile, the raw RequestBody skips the converter and is sent exactly as the
         * caller built it.
         */
        @POST("/api/question/api/questionLogInsert")
        Observable<Response<String>> commitAnswer(@Body RequestBody body);

        /**
         * The payId goes into the query string. The reply is parsed into ParkPayResultResponse.
         */
        @GET("/api/car/queryone")
        Observable<Response<ParkPayResultResponse>> payParkResult(@Query("payId") String payId);

        /**
         * Returns only a String payload, unlike payParkResult and getShopMerchantOrderResult,
         * which return typed results.
         */
        @GET("/payment/pro/queryOne")
        Observable<Response<String>> payPropertyResult(@Query("troOrderid") String troOrderid);

        @POST("/payment/pro/pay")
        Observable<Response<PropertyResponse>> payProperty(@Body PropertyRequest2 request);

        /**
         * Both path values are substituted, and the boolean is written as true or false. So id "7"
         * with billType false requests /API/pro/bill/list/7/false.
         */
        @GET("/API/pro/bill/list/{id}/{billType}")
        Observable<Response<List<PropertyBillResponse>>> getProBillList(@Path("id") String id, @Path("billType") boolean billType);

        /**
         * A POST whose only input is the card in the path, so Retrofit sends an empty body.
         */
        @POST("/payment/water/query/user/water/{card}")
        Observable<Response<WaterPaymentInfoBean>> getPaymentInfo(@Path("card") String card);

        /**
         * Returns Response2, not Response. pageSize and pageNum are Strings, so the caller formats
         * the numbers: "10" and "1" give ?pageSize=10&pageNum=1.
         */
        @GET("/payment/water/user/water/orderList/{cardNumber}")
        Observable<Response2<List<PayRecordBean>>> getPayRecord(@Path("cardNumber") String cardNumber, @Query("pageSize") String pageSize, @Query("pageNum") String pageNum);

        /**
         * There is no slash between query and the braces, so the order id is appended directly:
         * orderId "A1" gives /payment/water/user/water/queryA1.
         */
        @GET("/payment/water/user/water/query{orderId}")
        Observable<Response<PayResultBean2>> getOrderResult(@Path("orderId") String orderId);

        @POST("/payment/water/orderGenerate")
        Observable<Response<PayBean>> payWater(@Body WaterPayRequest2 request);

        /**
         * The Java name cardNumber is sent under the query name cardId. The POST carries an empty
         * body.
         */
        @POST("/payment/elc/cardArrears")
        Observable<Response<ElectricityCardResponse>> getElectricityPaymentInfo(@Query("cardId") String cardNumber);

        /**
         * Has the same paging parameters and Response2 wrapper as getPayRecord, on the electricity
         * path.
         */
        @GET("/payment/elc/user/elc/list/{cardNumber}")
        Observable<Response2<List<PayRecordBean>>> getElectricityRecord(@Path("cardNumber") String cardNumber, @Query("pageSize") String pageSize, @Query("pageNum") String pageNum);

        @POST("/payment/elc/orderGenerate")
        Observable<Response<PayBean>> payElectricity(@Body ElectricityRequest request);

        /**
         * Typed as Response<Object>, so the converter chooses the payload's runtime type without a
         * bean class.
         */
        @POST("/API/complaintRepair/save")
        Observable<Response<Object>> postComplaintRepair(@Body OnlineRepairRequest request);

        @POST("/API/complaintRepair/list")
        Observable<Response<RepairRecordResponse>> getComplaintRepairRecord(@Body RepairRecordRequest request);

        @POST("/api/store_apply/insert")
        Observable<Response<String>> insertApplyStore(@Body StoreApplyRequest request);

        /**
         * Returns Response2, like the record calls, while the neighbouring store-type list uses
         * Response.
         */
        @GET("/api/store/api/storeList")
        Observable<Response2<List<StoreBean>>> getStoreList(@QueryMap Map<String, String> map);

        @GET("/api/store/type/api/storeTypeList")
        Observable<Response<List<StoreTypeBean>>> getStoreTypeList(@QueryMap Map<String, String> map);

        @GET("/api/address/api/userAddressList")
        Observable<Response<List<AddressBean>>> getAddressList(@QueryMap Map<String, String> map);

        /**
         * The int id is sent as a query parameter on a GET that carries out the removal.
         */
        @GET("/api/address/api/removeUserAddress")
        Observable<Response<String>> deleteUserAddress(@Query("id") int id);

        @POST("/api/address/api/updateUserAddress")
        Observable<Response<String>> updateUserAddress(@Body UpdateAddressRequest request);

        @POST("/api/address/api/insertUserAddress")
        Observable<Response<String>> addUserAddress(@Body AddAddressRequest request);

        @GET("/api/orders/api/queryUserOrder")
        Observable<Response<List<OrderResponse>>> getOrderList(@QueryMap Map<String, String> map);

        @GET("/api/orders/api/info")
        Observable<Response<OrderBean>> getOrderDetail(@QueryMap Map<String, String> map);

        /**
         * The four order actions that start here each send only orderId as a query parameter on a
         * GET. A null orderId drops the parameter, so the request goes out with no order id.
         */
        @GET("/api/orders/api/cancleOrder")
        Observable<Response<String>> cancelOrder(@Query("orderId") String orderId);

        @GET("/api/orders/api/deleteOrder")
        Observable<Response<String>> deleteOrder(@Query("orderId") String orderId);

        @GET("/api/orders/api/userUrgeOrder")
        Observable<Response<String>> remindOrder(@Query("orderId") String orderId);

        @GET("/api/orders/api/confirmOrder")
        Observable<Response<String>> confirmOrder(@Query("orderId") String orderId);

        /**
         * Both ints are primitives, so both parameters are always sent in declaration order:
         * goodsStates first, then storeId.
         */
        @GET("/api/store_goods/api/list")
        Observable<Response<List<GoodsListBean>>> getStoreGoodsList(@Query("goodsStates") int goodsStates, @Query("storeId") int storeId);

        @POST("/payment/gas/orderGenerate")
        Observable<Response<PayBean>> placeGasOrder(@Body GasPlaceOrderRequest request);

        /**
         * getPreBuyGas and getPreBuyGasNew take the same arguments and return the same type. They
         * differ only in path.
         */
        @GET("/payment/gas/preBuyGas")
        Observable<Response<GasPayMoneyBean2>> getPreBuyGas(@Query("cardNumber") String cardNumber, @Query("cardType") String cardType, @Query("volume") String volume);

        @GET("/payment/gas/preBuyGasNew")
        Observable<Response<GasPayMoneyBean2>> getPreBuyGasNew(@Query("cardNumber") String cardNumber, @Query("cardType") String cardType, @Query("volume") String volume);

        /**
         * pageNum is a query parameter while the card is in the path. There is no pageSize, unlike
         * the water and electricity record calls.
         */
        @GET("/payment/gas/user/gas/list/{cardNumber}")
        Observable<Response<List<GasListBean>>> getGasList(@Path("cardNumber") String cardNumber, @Query("pageNum") String pageNum);

        @GET("/payment/gas/query/user/card/list")
        Observable<Response<List<GasCardBean>>> getGasCardList();

        @POST("/payment/gas/user/card/add")
        Observable<Response<String>> addGasCard(@Body GasNameBeanRequest request);

        /**
         * Posts the same GasNameBeanRequest type as addGasCard, but to the query path, and returns
         * only a String payload.
         */
        @POST("/payment/gas/user/card/query")
        Observable<Response<String>> getGasHouseHolder(@Body GasNameBeanRequest request);

        /**
         * The Java name request is sent under the query name idCard, and the POST body is empty.
         */
        @POST("/payment/gas/user/card/remove")
        Observable<Response<String>> removeCard(@Query("idCard") String request);

        @GET("/api/storeActivity/api/list")
        Observable<Response<List<MerchantActivityResponse>>> getActivityList(@Query("storeId") int storeId);

        /**
         * Same path as payShop. Only the serialized body type differs.
         */
        @POST("/api/orders/api/generateOrder")
        Observable<Response<ShopMerchantResponse>> payMerchant(@Body MerchantPayRequest request);

        @POST("/api/orders/api/generatePayZeroOrder")
        Observable<Response<ShopMerchantResponse>> payZeroMerchant(@Body MerchantPayRequest request);

        /**
         * The whole list is serialized as one body, so several EvaluationRequest items go out in a
         * single request. An empty list still sends a request.
         */
        @POST("/api/review/api/insert")
        Observable<Response<String>> evaluateMerchantShop(@Body List<EvaluationRequest> request);

        /**
         * The ChangePwdRequest body is serialized by the converter, and only a String payload
         * comes back.
         */
        @POST("/system/user/editpwd")
        Observable<Response<String>> changePassword(@Body ChangePwdRequest request);

        /**
         * The String map is serialized as the body, the same way as in updateUser.
         */
        @POST("/api/feedback/api/user/commit")
        Observable<Response<String>> feedback(@Body Map<String,String> request);
    }

    /**
     * Groups base URLs by name. BASE_URL_App and BASE_URL_Manager hold the same value, so requests
     * through either one reach the same host.
     */
    public static class ApiUrl {
        public static final String BASE_URL_App = "https://app-service.example/";
        public static final String BASE_URL_Manager = "https://app-service.example/";
        /**
         * Unlike the other non-empty bases, this one uses an explicit port.
         */
        public static final String BASE_URL_Biotope = "http://203.0.113.10:8102/";
        public static final String BASE_URL_Entrace_Guard = "";
    }


    /**
     * Holds the same value as ApiUrl.BASE_URL_App and ApiUrl.BASE_URL_Manager.
     */
    public static final String BASE_URL = "https://app-service.example/";
    /**
     * An alias of ApiUrl.BASE_URL_Biotope. As a compile-time constant it is inlined into any code
     * that reads it.
     */
    public static final String BASE_Biotoppe_URL = ApiUrl.BASE_URL_Biotope;
    public static final String BASE_URL_ENTRANCE_GUARD = "";

    /**
     * Builds a new ApiUtil on every call instead of reusing INSTANCE, so each call asks the chosen
     * manager for a new service object and overwrites INSTANCE. Calling getService(5) and then
     * getService(1) leaves INSTANCE holding the type 1 service.
     */
    public static ApiService getService(int type) {
        // type selects which Retrofit manager and factory method build the service
        INSTANCE = new ApiUtil(type);
        return INSTANCE.apiService;
    }

    /**
     * Private, so getService is the only way to build an instance. Exactly one branch of the chain
     * assigns apiService.
     */
    private ApiUtil(int type) {
        if (type == 1) {
            apiService = RetrofitManager.getInstance().create(ApiService.class);
        } else if (type == 2) {
            // Type 2 is the only value that uses RetrofitManager2.
            apiService = RetrofitManager2.getInstance().create(ApiService.class);
        } else if (type == 3) {
            // Types 3, 4 and 5 all use RetrofitManager but call different factory methods on it,
            // so the same ApiService interface is built from different setups.
            apiService = RetrofitManager.getInstance().createApp(ApiService.class);
        } else if (type == 4) {
            apiService = RetrofitManager.getInstance().createManager(ApiService.class);
        } else if (type == 5) {
            apiService = RetrofitManager.getInstance().createBiotope(ApiService.class);
        } else if (type == 6) {
            // Type 6 is the only value that uses RetrofitManager3.
            apiService = RetrofitManager3.getInstance().create(ApiService.class);
        } else {
            // Any type outside 1 to 6 falls through to the same call as type 1, so getService(0)
            // and getService(7) both behave like getService(1).
            apiService = RetrofitManager.getInstance().create(ApiService.class);

        }
    }
}

/*
 * Declares the Retrofit endpoints for the app's backend, one method per server call, with each
 * relative path resolved against whatever base URL the Retrofit instance that builds this
 * interface was given. Nearly all calls are form-encoded POSTs whose @Field names must match the
 * server's wire names exactly. Many account, tip and branch calls also carry a requestType,
 * dateTime and sign trio that the caller must build before calling. Several paths, such as
 * trade/submit.do, getNPSMessage.do, user/getMerchLevel.do and user/queryCountSumMerch.do, appear
 * under more than one method, so the method chosen decides how the same reply is parsed. The
 * interface keeps no state and imposes no call order: each method returns a cold rx.Observable
 * that sends its request only when subscribed.
 */
package com.module.base.net;

import com.module.base.model.GetLoanListResult;
import com.module.base.model.GetMerchWorkRecommendResult;
import com.module.base.model.GetProfitRankingResult;
import com.module.base.model.QueryCountSumMerchResult;
import com.module.base.model.servicesmodels.BaseResults;
import com.module.base.model.servicesmodels.CustomerResult;
import com.module.base.model.servicesmodels.FindPwdResults;
import com.module.base.model.servicesmodels.GankResults;
import com.module.base.model.servicesmodels.GetAccountInfoResult;
import com.module.base.model.servicesmodels.GetAddressResult;
import com.module.base.model.servicesmodels.GetAllotCodeResult;
import com.module.base.model.servicesmodels.GetApplyPosListResult;
import com.module.base.model.servicesmodels.GetArticleListResult;
import com.module.base.model.servicesmodels.GetBankCardsResult;
import com.module.base.model.servicesmodels.GetBankChnlChickResult;
import com.module.base.model.servicesmodels.GetBankCodeUrlResult;
import com.module.base.model.servicesmodels.GetBannerListResult;
import com.module.base.model.servicesmodels.GetBannerListResult_credit;
import com.module.base.model.servicesmodels.GetBranchAcctResult;
import com.module.base.model.servicesmodels.GetBranchForWkResult;
import com.module.base.model.servicesmodels.GetBranchMerchResult;
import com.module.base.model.servicesmodels.GetBranchProfitResult;
import com.module.base.model.servicesmodels.GetBranchSumSyResult;
import com.module.base.model.servicesmodels.GetCardInFo;
import com.module.base.model.servicesmodels.GetChnlChickResult;
import com.module.base.model.servicesmodels.GetChnlServiceResult;
import com.module.base.model.servicesmodels.GetCodeResults;
import com.module.base.model.servicesmodels.GetCommodityResult;
import com.module.base.model.servicesmodels.GetCountSumMerchResult;
import com.module.base.model.servicesmodels.GetCreditCardListResult;
import com.module.base.model.servicesmodels.GetDrawTipResult;
import com.module.base.model.servicesmodels.GetExtenslonUrlResult;
import com.module.base.model.servicesmodels.GetInfintecycleResult;
import com.module.base.model.servicesmodels.GetIsBeanchResult;
import com.module.base.model.servicesmodels.GetIsPayUpResult;
import com.module.base.model.servicesmodels.GetMerchFeeResult;
import com.module.base.model.servicesmodels.GetMerchInfoResult;
import com.module.base.model.servicesmodels.GetMerchLevelResult;
import com.module.base.model.servicesmodels.GetMerchLevelResults;
import com.module.base.model.servicesmodels.GetMerchPosApplyResult;
import com.module.base.model.servicesmodels.GetMerchTypeResult;
import com.module.base.model.servicesmodels.GetNPSMessageResult;
import com.module.base.model.servicesmodels.GetNPSMessageResult2;
import com.module.base.model.servicesmodels.GetNewsResult;
import com.module.base.model.servicesmodels.GetOrderListResult;
import com.module.base.model.servicesmodels.GetPayUpPushResult;
import com.module.base.model.servicesmodels.GetProfitListResult;
import com.module.base.model.servicesmodels.GetProfitResult;
import com.module.base.model.servicesmodels.GetPromoteMoneyResult;
import com.module.base.model.servicesmodels.GetPublicParamResult;
import com.module.base.model.servicesmodels.GetQueryRanking;
import com.module.base.model.servicesmodels.GetQueryTipAcctResult;
import com.module.base.model.servicesmodels.GetQueryTipInfoResult;
import com.module.base.model.servicesmodels.GetQueryTipListResult;
import com.module.base.model.servicesmodels.GetQuickPayJWResult;
import com.module.base.model.servicesmodels.GetServiceTypeResult;
import com.module.base.model.servicesmodels.GetSmsAPIResult;
import com.module.base.model.servicesmodels.GetSubAgentResult;
import com.module.base.model.servicesmodels.GetSubmerchLevelResult;
import com.module.base.model.servicesmodels.GetSubmerchResult;
import com.module.base.model.servicesmodels.GetTodayProfitResult;
import com.module.base.model.servicesmodels.GetTouxiangResult;
import com.module.base.model.servicesmodels.GetTradeResult;
import com.module.base.model.servicesmodels.GetTransNumResult;
import com.module.base.model.servicesmodels.GetUrlCode;
import com.module.base.model.servicesmodels.GetUrlResult;
import com.module.base.model.servicesmodels.GetVersionResult;
import com.module.base.model.servicesmodels.GetWelfareResult;
import com.module.base.model.servicesmodels.GetWhiteCardListResult;
import com.module.base.model.servicesmodels.GetWxCodeResult;
import com.module.base.model.servicesmodels.GetYKBranch;
import com.module.base.model.servicesmodels.GetYKIsRegisterResult;
import com.module.base.model.servicesmodels.LimitExplainResult;
import com.module.base.model.servicesmodels.LoginResult;
import com.module.base.model.servicesmodels.PosHistogramResult;
import com.module.base.model.servicesmodels.PosNumberResults;
import com.module.base.model.servicesmodels.PostDataResult;
import com.module.base.model.servicesmodels.RegiestResult;
import com.module.base.model.servicesmodels.SearchBankResult;
import com.module.base.model.servicesmodels.TradeResult;
import com.module.base.model.servicesmodels.UpdateAddressResult;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit请求参数 使用Observable代替了Retrofit1.0的Call，实现RxJava+Retrofit结合使用。
 */
public interface APPService {

    @FormUrlEncoded
    @POST("queryCache.do")
    Observable<GetYKIsRegisterResult> getCaChe(
            @Field("key") String key
    );

    /**
     * Posts phone, type and productId under their own names to verification.do and returns
     * GetCodeResults. The call is keyed by phone rather than merchId and carries no requestType,
     * dateTime or sign fields, unlike the user/ and branch/ calls below, so it needs no merch
     * session values to build. The meaning of the type value is set by the server and is not
     * visible here, so pass exactly what the calling screen expects.
     */
    @FormUrlEncoded
    @POST("verification.do")
    Observable<GetCodeResults> getCode(
            @Field("phone") String phone,
            @Field("type") String type,
            @Field("productId") String productId
    );

    /**
     * 获取NPS消息
     */
    @FormUrlEncoded
    @POST("getNPSMessage.do")
    Observable<GetNPSMessageResult> getNPSMessage(@Field("productId") String productId, @Field("msgType") String msgType);

    /**
     * 获取NPS消息
     */
    @FormUrlEncoded
    @POST("getNPSMessage.do")
    Observable<GetNPSMessageResult2> getNPSMessage2(@Field("productId") String productId, @Field("msgType") String msgType);

    /**
     * 登录
     *
     * @param password 密码
     * @param phone    手机号
     */
    @FormUrlEncoded
    @POST("userlogin.do")
    Observable<LoginResult> login(
            @Field("phone") String phone,
            @Field("password") String password,
            @Field("productId") String productId,
            @Field("version") String version
    );

    /**
     * 注册
     *
     * @param passWord
     */
    @FormUrlEncoded
    @POST("registered.do")
    Observable<RegiestResult> regist(
            @Field("merchId") String merchId,
            @Field("password") String passWord,
            @Field("code") String code,
            @Field("branchNo") String branchNo,
            @Field("userType") String userType,
            @Field("merchName") String merchName
    );

    /**
     * 忘记密码
     * 修改密码
     *
     * @param phone
     * @param password
     * @param code
     * @param productId
     */
    @FormUrlEncoded
    @POST("resePwd.do")
    Observable<FindPwdResults> findpassword(
            @Field("phone") String phone,
            @Field("password") String password,
            @Field("code") String code,
            @Field("productId") String productId
    );

    /**
     * The wire names come from the annotations, not the Java parameter names: localPasswd is sent
     * as oldPwd and newPasswd as newPwd, so renaming a parameter changes nothing on the wire, but
     * editing an annotation string does. The request identifies the account by merchId alone and,
     * unlike findpassword, which goes by phone plus code, carries no verification code. The reply
     * is only parsed into the shared BaseResults model, so success or failure has to be read from
     * its common fields.
     */
    @FormUrlEncoded
    @POST("modifyPwd.do")
    Observable<BaseResults> changePassword(
            @Field("merchId") String merchId,
            @Field("oldPwd") String localPasswd,
            @Field("newPwd") String newPasswd
    );

    /**
     * Form names here differ from the Java names and are case-sensitive: phone goes out as
     * phoneNo, name as Name with a capital N, and idNo as IdNo, while merchId and linkId keep
     * their own names. A form body keeps exactly the case written in the annotation, so
     * lowercasing Name or IdNo would send a field the server may not recognise. Any null argument
     * is left out of the body entirely rather than posted as an empty value.
     */
    @FormUrlEncoded
    @POST("merchRecommend.do")
    Observable<BaseResults> getMerchRecommend(
            @Field("merchId") String merchId,
            @Field("phoneNo") String phone,
            @Field("Name") String name,
            @Field("linkId") String linkId,
            @Field("IdNo") String idNo
    );

    @FormUrlEncoded
    @POST("getMerchWorkRecommend.do")
    Observable<GetMerchWorkRecommendResult> getMerchWorkRecommend(
            @Field("merchId") String merchId);

    /**
     * Unlike getAcctInfo, which posts all four values in the form body, only merchId goes in the
     * body here; requestType, dateTime and sign are appended to the URL as query parameters. For
     * example, merchId M1, requestType R, dateTime D and sign S post merchId=M1 to
     * user/refreshuser.do?requestType=R&dateTime=D&sign=S, with query values URL-encoded by
     * Retrofit. The reply reuses LoginResult, the same model as login, so a refresh yields the
     * same user shape as a fresh login.
     */
    @FormUrlEncoded
    @POST("user/refreshuser.do")
    Observable<LoginResult> refresh(
            @Field("merchId") String merchId,
            @Query("requestType") String requestType,
            @Query("dateTime") String dateTime,
            @Query("sign") String sign
    );

    /**
     * @param merchId
     */
    @FormUrlEncoded
    @POST("user/queryMerchAcct.do")
    Observable<GetAccountInfoResult> getAcctInfo(
            @Field("merchId") String merchId,
            @Field("requestType") String requestType,
            @Field("dateTime") String dateTime,
            @Field("sign") String sign
    );

    /**
     * @param merchId
     */
    @FormUrlEncoded
    @POST("user/getMerchPortrait.do")
    Observable<GetTouxiangResult> getPhoto_touxiang(
            @Field("merchId") String merchId,

            @Query("requestType") String requestType,
            @Query("dateTime") String dateTime,
            @Query("sign") String sign);

    @POST("getProfitRanking.do")
    Observable<GetProfitRankingResult> getProfitRanking();

    /**
     * 头像上传
     * @param file
     */
    @Multipart
    @POST("user/uploadMerchPortrait.do")
    Observable<BaseResults> uploadPhoto_touxiang(
            @Part MultipartBody.Part file,
            @Query("merchId") String merchId,
            @Query("requestType") String requestType,
            @Query("dateTime") String dateTime,
            @Query("sign") String sign
    );

    /**
     * 9.绑定银行卡接口
     */
    @FormUrlEncoded
    @POST("trade/bankBinding.do")
    Observable<BaseResults> BindCard(
            @Field("merchId") String merchId,
            @Field("acctNo") String acctNo,
            @Field("phoneNo") String phoneNo,
            @Field("sign") String sign);

    /**
     * 9.13.添加提现标签
     */
    @FormUrlEncoded
    @POST("tip/drawTip.do")
    Observable<GetDrawTipResult> drawTip(
            @Field("merchId") String merchId,
            @Field("tipId") String tipId,
            @Field("requestType") String requestType,
            @Field("dateTime") String dateTime,
            @Field("sign") String sign
    );

    /**
     * 9.14.标签查询
     */
    @FormUrlEncoded
    @POST("tip/queryTip.do")
    Observable<GetQueryTipInfoResult> queryTip(
            @Field("merchId") String merchId,
            @Field("tipId") String tipId,
            @Field("requestType") String requestType,
            @Field("dateTime") String dateTime,
            @Field("sign") String sign
    );

    /**
     * 9.15.商户收款账号列表
     */
    @FormUrlEncoded
    @POST("tip/queryTipAcct.do")
    Observable<GetQueryTipAcctResult> queryTipAcct(
            @Field("merchId") String merchId,
            @Field("requestType") String requestType,
            @Field("dateTime") String dateTime,
            @Field("sign") String sign
    );

    /**
     * 9.16.标签列表
     */
    @FormUrlEncoded
    @POST("tip/queryTipList.do")
    Observable<GetQueryTipListResult> queryTipList(
            @Field("merchId") String merchId,
            @Field("page") int beginNum,//页码/1
            @Field("pageNum") int endNum,//显示条数/1
            @Field("requestType") String requestType,
            @Field("dateTime") String dateTime,
            @Field("sign") String sign
    );

    /**
     * 6、团队成员接口
     */
    @FormUrlEncoded
    @POST("user/theMerch.do")
    Observable<GetSubmerchResult> getSubMerch(
            @Field("merchId") String merchId,
            @Field("page") int beginNum,//页码/1
            @Field("pageNum") int endNum,//显示条数/1
            @Field("merchLevel") String merchLevel,//查询等级
            @Field("status") String status,//状态/sta

            @Field("merchRelations") String merchRelations,//关系/1
            @Field("productId") String productId,
            @Field("requestType") String requestType,
            @Field("dateTime") String dateTime,
            @Field("sign") String sign
    );

    /**
     * 团队成员数量统计
     */
    @FormUrlEncoded
    @POST("user/queryCountSumMerch.do")
    Observable<QueryCountSumMerchResult> queryCountSumMerch(
            @Field("merchId") String merchId,
            @Field("merchLevel") String merchLevel,
            @Field("status") String status,
            @Field("requestType") String requestType,
            @Field("dateTime") String dateTime,
            @Field("sign") String sign
    );

    /**
     * 团队成员数量统计
     */
    @FormUrlEncoded
    @POST("user/queryCountSumMerch.do")
    Observable<GetCountSumMerchResult> queryCountSumMerch2(
            @Field("merchId") String merchId,
            @Field("merchLevel") String merchLevel,
            @Field("status") String status,
            @Field("requestType") String requestType,
            @Field("dateTime") String dateTime,
            @Field("sign") String sign
    );

    /**
     * 9.得到商户详细费率信息
     */
    @FormUrlEncoded
    @POST("user/queryMerchFee.do")
    Observable<GetMerchFeeResult> getMerchFee(
            @Field("merchId") String merchId,
            @Field("requestType") String requestType,
            @Field("dateTime") String dateTime,
            @Field("sign") String sign
    );

    /**
     * 9.2重新获取商户信息
     */
    @FormUrlEncoded
    @POST("user/reMerchinfo.do")
    Observable<GetMerchInfoResult> getMerchInfo(
            @Field("merchId") String merchId,
            @Field("requestType") String requestType,
            @Field("dateTime") String dateTime,
            @Field("sign") String sign
    );

    /**
     * 9.3获取商户等级
     */
    @FormUrlEncoded
    @POST("user/getMerchLevel.do")
    Observable<GetMerchLevelResult> getMerchLevel2(
            @Field("merchId") String merchId,
            @Field("requestType") String requestType,
            @Field("dateTime") String dateTime,
            @Field("sign") String sign
    );

    /**
     * 9.1个人流水信息列表
     */
    @FormUrlEncoded
    @POST("user/queryTrans.do")
    Observable<GetOrderListResult> getOrderList(
            @Field("page") int page,
            @Field("pageNum") int pageNum,
            @Field("beginTime") String beginTime,
            @Field("endTime") String endTime,

            @Field("merchId") String merchId,
            @Field("serviceId") String serviceId,
            @Field("result") String result,
            @Field("orderId") String orderId,

            @Field("notServiceId") String notServiceId,//去除g过的id，F隔

            @Field("requestType") String requestType,
            @Field("dateTime") String dateTime,
            @Field("sign") String sign
    );

    /**
     * 1.5.得到消息广播接口
     */
    @FormUrlEncoded
    @POST("user/getMerchMessage.do")
    Observable<GetNewsResult> getNewsList(
            @Field("merchId") String merchId,
            @Field("page") int page,
            @Field("pageNum") int pageNum,
            @Field("productId") String productId,
            @Field("requestType") String requestType,
            @Field("dateTime") String dateTime,
            @Field("sign") String sign
    );

    /**
     * 1.6.得到最新的APP版本号
     */
    @FormUrlEncoded
    @POST("queryProductVersion.do")
    Observable<GetVersionResult> getVersion(
            @Field("productId") String productId,
            @Field("type") String type
    );

    /**
     * 得到等级信息
     */
    @FormUrlEncoded
    @POST("user/getMerchLevel.do")
    Observable<GetMerchLevelResults> getMerchLevel(
            @Field("merchId") String merchId,
            @Field("requestType") String requestType,
            @Field("dateTime") String dateTime,
            @Field("sign") String sign
    );

    /**
     * 9.4.团队数据统计接口
     */
    @FormUrlEncoded
    @POST("user/getSumMerchLevel.do")
    Observable<GetSubmerchLevelResult> getSumMerchLevel(
            @Field("merchId") String merchId,
            @Field("requestType") String requestType,
            @Field("dateTime") String dateTime,
            @Field("sign") String sign
    );

    /**
     * 9.5.获取入网银行卡信息
     */
    @FormUrlEncoded
    @POST("user/merchBankAPI.do")
    Observable<GetBankCardsResult> merchBankAPI(
            @Field("merchId") String merchId,
            @Field("cardType") String cardType,
            @Field("requestType") String requestType,
            @Field("dateTime") String dateTime,
            @Field("sign") String sign
    );

    /**
     * 还款卡信息
     */
    @FormUrlEncoded
    @POST("user/getRepaymerntCardInfo.do")
    Observable<GetCardInFo> getCardInFo(
            @Field("merchId") String merchId,
            @Field("requestType") String requestType,
            @Field("dateTime") String dateTime,
            @Field("sign") String sign
    );

    /**
     * 是否为客户
     */
    @FormUrlEncoded
    @POST("user/isCustomer.do")
    Observable<CustomerResult> getCustomer(
            @Field("merchId") String merchId,
            @Field("requestType") String requestType,
            @Field("dateTime") String dateTime,
            @Field("sign") String sign
    );

    /**
     * 机具交易柱状图数据
     */
    @FormUrlEncoded
    @POST("user/posHistogram.do")
    Observable<PosHistogramResult> getPosHistogram(
            @Field("merchId") String merchId,
            @Field("requestType") String requestType,
            @Field("dateTime") String dateTime,
            @Field("sign") String sign
    );

    /**
     * 推荐人数统计
     */
    @FormUrlEncoded
    @POST("user/recommenderCount.do")
    Observable<PosNumberResults> getPosNumber(
            @Field("merchId") String merchId,
            @Field("requestType") String requestType,
            @Field("dateTime") String dateTime,
            @Field("sign") String sign
    );

    /**
     * 我的机具数据
     */
    @FormUrlEncoded
    @POST("user/myPosData.do")
    Observable<PostDataResult> getPostData(
            @Field("merchId") String merchId,
            @Field("requestType") String requestType,
            @Field("dateTime") String dateTime,
            @Field("sign") String sign
    );

    /**
     * 收益
     */
    @FormUrlEncoded
    @POST("user/profit.do")
    Observable<GetProfitResult> getProfit(
            @Field("merchId") String merchId,
            @Field("requestType") String requestType,
            @Field("dateTime") String dateTime,
            @Field("sign") String sign
    );

    /**
     * 收益明细列表
     */
    @FormUrlEncoded
    @POST("user/profitDetail.do")
    Observable<GetProfitListResult> getProfitList(
            @Field("merchId") String merchId,
            @Field("serviceId") String serviceId,
            @Field("page") int page,
            @Field("pageNum") int pageNum,
            @Field("beginTime") String beginTime,
            @Field("endTime") String endTime,
            @Field("requestType") String requestType,
            @Field("dateTime") String dateTime,
            @Field("sign") String sign
    );

    /**
     * 今日收益
     */
    @FormUrlEncoded
    @POST("getTodayProfit.do")
    Observable<GetTodayProfitResult> getTodayProfit(
            @Field("merchId") String merchId);

    /**
     * 10.智能交易
     */
    @FormUrlEncoded
    @POST("trade/submit.do")
    Observable<TradeResult> trade(
            @Field("orderId") String orderId,
            @Field("orderAmt") String orderAmt,
            @Field("userId") String userId,
            @Field("sign") String sign,
            @Field("busCode") String busCode,
            @Field("authCode") String authCode,
            @Field("pan") String pan,

            @Field("goodsName") String goodsName,
            @Field("goodsDesc") String goodsDesc,

            @Field("province") String province,//广东省
            @Field("city") String city//深圳市
    );



    /**
     * 12.2.页面信息查询
     */
    @POST("home/getLoginPhotos.do")
    Observable<GetBannerListResult> getLoginBannerList();


    /**
     * 12.3.页面信息查询
     */
    @POST("home/getLoginDownPhotos.do")
    Observable<GetBannerListResult> getBannerBottemList();

    /**
     * 12.页面信息查询
     */
    @POST("home/getBannerPhotos.do")
    Observable<GetBannerListResult> getBannerList();

    /**
     * 12.页面信息查询
     *
     * @param productId
     * @param type      0，banner，1弹窗，2启动广告，3，客户转介绍, 4，启动页,5首页中间广告5，启动页
     */
    @FormUrlEncoded
    @POST("home/getProductBanner.do")
    Observable<GetBannerListResult> getBannerList_splash(@Field("type") String type,
                                                @Field("add1") String add1, //1，1个广告，2一批
                                                @Field("productId") String productId
    );

    /**
     * 12.页面信息查询
     *
     * @param productId
     * @param type      0，banner，1弹窗，2启动广告，3，客户转介绍, 4，启动页,5首页中间广告5，启动页
     */
    @FormUrlEncoded
    @POST("home/getProductBanner.do")
    Observable<GetBannerListResult> getBannerList(@Field("type") String type,
                                                  @Field("productId") String productId
    );

    /**
     * 文章列表
     */
    @FormUrlEncoded
    @POST("home/queryArticleList.do")
    Observable<GetArticleListResult> getArticleList(
            @Field("productId") String productId,
            @Field("type") String type,
            @Field("tag") String tag,
            @Field("page") int page,
            @Field("pageNum") int pageNum
    );

    /**
     * 11.通道费率选择列表接口
     *
     * @param serviceId
     */
    @FormUrlEncoded
    @POST("trade/queryChnlService.do")
    Observable<GetChnlServiceResult> getChnlService(@Field("serviceId") String serviceId);

    /**
     * 11.1商户v择通道费率检查接口
     *
     * @param serviceId
     */
    @FormUrlEncoded
    @POST("trade/chnlChick.do")
    Observable<GetChnlChickResult> getChnlChick(
            @Field("serviceId") String serviceId,
            @Field("chnlNo") String chnlNo,
            @Field("merchId") String merchId,
            @Field("amt") String amt,
            @Field("productId") String productId
    );


    /**
     * 12.得到交易上限说明
     */
    @POST("home/getLimitExplain.do")
    Observable<LimitExplainResult> getLimitExplain();

    /**
     * 19.上传图片
     */
    @Multipart
    @POST("user/uploadFile.do")
    Observable<BaseResults> uploadPhoto(
            @Part MultipartBody.Part file,
            @Query("fileType") String fileType,
            @Query("merchId") String merchId,
            @Query("licenseType") String licenseType,
            @Query("productId") String productId,
            @Query("requestType") String requestType,
            @Query("dateTime") String dateTime,
            @Query("sign") String sign
    );

    /**
     * 商户入网资料提交
     */
    @FormUrlEncoded
    @POST("businessregistration.do")
    Observable<BaseResults> upLoadData(
            @Field("merchId") String merchId,
            @Field("idCard") String idCard,
            @Field("bankName") String bankName,
            @Field("acctNo") String acctNo,
            @Field("phoneNo") String phoneNo,
            @Field("acctName") String acctName,
            @Field("bankNo") String bankNo,
            @Field("sign") String sign
    );

    /**
     * 修改结算卡信息
     */
    @FormUrlEncoded
    @POST("user/updateMerchSettlement.do")
    Observable<BaseResults> upDateData(
            @Field("merchId") String merchId,
            @Field("bankName") String bankName,
            @Field("acctNo") String acctNo,
            @Field("phoneNo") String phoneNo,
            @Field("bankNo") String bankNo,
            @Query("requestType") String requestType,
            @Query("dateTime") String dateTime,
            @Field("sign") String sign
    );

    /**
     * 5.51.填写刷卡营销邮寄地址接口
     */
    @FormUrlEncoded
    @POST("user/supplyPosApply.do")
    Observable<BaseResults> supplyPosApply(
                                         @Field("merchId") String merchId,
                                         @Field("chnlNo") String chnlNo,
                                         @Field("applyAddress") String applyAddress,
                                         @Field("applyName") String applyName,
                                         @Field("phoneNo") String phoneNo,
                                         @Field("requestType") String requestType,
                                         @Field("dateTime") String dateTime,
                                         @Field("sign") String sign
    );

    /**
     * 5.52.填写刷卡营销邮寄地址查询接口
     */
    @FormUrlEncoded
    @POST("user/queryMerchPosApply.do")
    Observable<GetMerchPosApplyResult> queryMerchPosApply(
                                         @Field("merchId") String merchId,
                                         @Field("chnlNo") String chnlNo,
                                         @Field("productId") String productId,
                                         @Field("requestType") String requestType,
                                         @Field("dateTime") String dateTime,
                                         @Field("sign") String sign
    );

    /**
     * 机具申请列表
     */
    @FormUrlEncoded
    @POST("trade/queryPosApplyList.do")
    Observable<GetApplyPosListResult> queryPosApplyList(
            @Field("merchId") String merchId,
            @Field("productId") String productId
    );

    /**
     * 查询收货地址
     */
    @FormUrlEncoded
    @POST("user/queryMerchConsigneeAddress.do")
    Observable<GetAddressResult> getAddressInfo(
            @Field("merchId") String merchId,
            @Field("requestType") String requestType,
            @Field("dateTime") String dateTime,
            @Field("sign") String sign
    );

    /**
     * 修改收货地址
     */
    @FormUrlEncoded
    @POST("user/updateMerchConsigneeAddress.do")
    Observable<UpdateAddressResult> updateAddressInfo(
            @Field("merchId") String merchId,
            @Field("consigneeAddress") String consigneeAddress,
            @Field("requestType") String requestType,
            @Field("dateTime") String dateTime,
            @Field("sign") String sign
    );

    /**
     *  5.3.删除银行卡
     * @param merchId
     */
    @FormUrlEncoded
    @POST("user/bankDelete.do")
    Observable<BaseResults> deleteBankCard(
            @Field("merchId") String merchId,
            @Field("acctNo") String acctNo,
            @Field("requestType") String requestType,
            @Field("dateTime") String dateTime,
            @Field("sign") String sign
    );

    /**
     * 5.2.检测提现是否过于频繁接口
     * @param merchId
     */
    @FormUrlEncoded
    @POST("branch/isBeanch.do")
    Observable<GetIsBeanchResult> getIsBeanch(@Field("merchId") String merchId,
                                                             @Field("requestType") String requestType,
                                                             @Field("dateTime") String dateTime,
                                                             @Field("sign") String sign
    );

    /**
     * 5.3.检测是否升级
     * @param merchId
     */
    @FormUrlEncoded
    @POST("branch/isPayUp.do")
    Observable<GetIsPayUpResult> isPayUp(@Field("merchId") String merchId,
                                         @Field("type") String type,//0,暂不升级，1升级
                           @Field("upLevel") String upLevel,//升级等级1,2,3,4
                                         @Field("requestType") String requestType,
                                         @Field("dateTime") String dateTime,
                                         @Field("sign") String sign
    );

    /**
     *  查询开通五大金刚的
     *
     * @param merchId
     */
    @FormUrlEncoded
    @POST("repaymernt/branch.do")
    Observable<GetYKBranch> getYKBranch(@Field("merchId") String merchId);

    /**
     * 查询是否已注册
     */
    @FormUrlEncoded
    @POST("repaymernt/isRegister.do")
    Observable<GetYKIsRegisterResult> getIsRegister(
            @Field("merchId") String merchId,
            @Field("productId") String productId
    );


    /**
     * 5.检测是否升级
     * @param merchId
     */
    @FormUrlEncoded
    @POST("branch/queryPayUpPush.do")
    Observable<GetPayUpPushResult> queryPayUpPush(@Field("merchId") String merchId,
                                         @Field("requestType") String requestType,
                                         @Field("dateTime") String dateTime,
                                         @Field("sign") String sign
    );

    /**
     * 3.生成分润码
     */
    @FormUrlEncoded
    @POST("branch/allotCode.do")
    Observable<GetAllotCodeResult> getAllotCode(
            @Field("merchId") String merchId,
            @Field("code") String code,
            @Field("requestType") String requestType,
            @Field("dateTime") String dateTime,
            @Field("sign") String sign
    );

    /**
     * 3.9.自有生成分润码接口[ 推广工具]
     */
    @FormUrlEncoded
    @POST("branch/queryWxCode.do")
    Observable<GetWxCodeResult> getBWxCode(
            @Field("merchId") String merchId,
            @Field("productYkId") String productYkId,
            @Field("requestType") String requestType,
            @Field("dateTime") String dateTime,
            @Field("sign") String sign
    );


    /**
     * 3.6.提现到自身接口[卡提现]
     */
    @FormUrlEncoded
    @POST("branch/trade.do")
    Observable<GetTradeResult> getTrade(
            @Field("merchId") String merchId,
            @Field("carryBal") String carryBal,
            @Field("add1") String add1,
            @Field("requestType") String requestType,
            @Field("dateTime") String dateTime,
            @Field("sign") String sign
    );

    /**
     * 分润账户查询
     */
    @FormUrlEncoded
    @POST("branch/queryBranchAcct.do")
    Observable<GetBranchAcctResult> getBranchAcct(
            @Field("merchId") String merchId,
            @Field("requestType") String requestType,
            @Field("dateTime") String dateTime,
            @Field("sign") String sign
    );

    /**
     * 3.7.交易统计数据[卡提现]
     */
    @FormUrlEncoded
    @POST("branch/queryBranchSumSy.do")
    Observable<GetBranchSumSyResult> getBranchSumSy(
            @Field("merchId") String merchId,
            @Field("requestType") String requestType,
            @Field("dateTime") String dateTime,
            @Field("sign") String sign
    );

    /**
     * 3.8.交易统计数据[卡提现]
     */
    @FormUrlEncoded
    @POST("branch/queryBranchForWk.do")
    Observable<GetBranchForWkResult> getBranchForWk(
            @Field("merchId") String merchId,
            @Field("productYkId") String productId,
            @Field("requestType") String requestType,
            @Field("dateTime") String dateTime,
            @Field("sign") String sign
    );


    /**
     * 3.4.分润列表查询
     */
    @FormUrlEncoded
    @POST("branch/queryBranchProfit.do")
    Observable<GetBranchProfitResult> getBranchProfit(
            @Field("merchId") String merchId,
            @Field("page") int beginNum,
            @Field("pageNum") int endNum,
            @Field("beginTime") String beginTime,
            @Field("endTime") String endTime,
            @Field("serviceId") String serviceId,
            @Field("requestType") String requestType,
            @Field("dateTime") String dateTime,
            @Field("sign") String sign
    );

    /**
     * 3.5.分润列表查询
     */
    @FormUrlEncoded
    @POST("branch/queryBanchMerch.do")
    Observable<GetBranchMerchResult> getBranchMerch(
            @Field("merchId") String merchId,
            @Field("page") int beginNum,
            @Field("pageNum") int endNum,
            @Field("type") String type,
            @Field("search") String search,
            @Field("requestType") String requestType,
            @Field("dateTime") String dateTime,
            @Field("sign") String sign
    );

    /**
     * 8.四期子代理列表
     */
    @FormUrlEncoded
    @POST("branch/queryTheBranch.do")
    Observable<GetSubAgentResult> getSubAgent(
            @Field("merchId") String merchId,
            @Field("page") int beginNum,
            @Field("pageNum") int endNum,
            @Field("requestType") String requestType,
            @Field("dateTime") String dateTime,
            @Field("sign") String sign
    );

    /**
     * 8.1.4.16.所有渠道列表
     */
    @FormUrlEncoded
    @POST("trade/queryChnlServiceType.do")
    Observable<GetServiceTypeResult> getServiceType(
            @Field("productId") String productId,
            @Field("reqType") String reqType
    );


    /**
     * 8.1.4.17.通道交易笔数查询接口
     */
    @FormUrlEncoded
    @POST("user/queryTransNum.do")
    Observable<GetTransNumResult> getTransNum(
            @Field("merchId") String merchId,
            @Field("serviceId") String serviceId,
            @Field("beginTime") String beginTime,
            @Field("endTime") String endTime,
            @Field("result") String result,
            @Field("notServiceId") String notServiceId
    );

    /**
     * 者推广赚钱
     */
    @FormUrlEncoded
    @POST("home/getSpreadImgInfo.do")
    Observable<GetPromoteMoneyResult> getPromoteMonye(
            @Field("type") String type,
            @Field("productId") String productId
    );//0推广图1转介绍图2成员表排行


    /**
     * 便民服务链接
     */
    @FormUrlEncoded
    @POST("convenience/getUrl.do")
    Observable<GetUrlResult> getUrl(@Field("merchId") String merchId,
                                    @Field("productId") String productId);


    /**
     * 键行
     */
    @FormUrlEncoded
    @POST("trade/bankBindingAPI.do")
    Observable<BaseResults> bankBindingAPI(
            @Field("merchId") String merchId,
            @Field("acctNo") String acctNo,
            @Field("phoneNo") String phoneNo,
            @Field("cvn2") String cvn2,
            @Field("valid") String valid,
            @Field("code") String code,
            @Field("chnlType") String chnlType,//1建h，2i
            @Field("orderId") String orderId,
            @Field("sign") String sign
    );


    /**
     * 8.1.4.18.绑定银行卡流程验证码申请接口
     *
     * @return TRADE_SUCCESS  SUCCESS 处理成功  FAIL   处理失败
     */
    @FormUrlEncoded
    @POST("trade/smsAPI.do")
    Observable<GetSmsAPIResult> smsAPI(
            @Field("merchId") String merchId,
            @Field("acctNo") String acctNo,
            @Field("phoneNo") String phoneNo,
            @Field("type") String type,
            @Field("chnlType") String chnlType,
            @Field("chnlNo") String chnlNo
    );

    /**
     * 15.1.宝信用卡接口
     */
    @FormUrlEncoded
    @POST("home/getCreditPhotos.do")
    Observable<GetBannerListResult_credit> getCreditBannerList(
            @Field("type") String type
    );

    /**
     * 15.2.宝计划列表
     */
    @FormUrlEncoded
    @POST("home/getCreditInfo.do")
    Observable<GetCreditCardListResult> getCreditCardList(
            @Field("productId") String productId
    );

    /**
     * 15.2计划也面
     */
    @POST("home/getScheduleCreditInfo.do")
    Observable<GetCreditCardListResult> getschedulecreditinfo(
    );

    /**
     * 16查询宝贷款界面列表接口
     */
    @FormUrlEncoded
    @POST("home/getLoanInfo.do")
    Observable<GetLoanListResult> getLoanList(
            @Field("productId") String productId
    );

    /**
     * 17.4。获得app版本好
     */
    @FormUrlEncoded
    @POST("home/queryProductTxt.do")
    Observable<GetMerchTypeResult> getMerchType(
            @Field("type") String type,
            @Field("productId") String productId
    );

    /**
     * 17.2。通道优划接口
     */
    @FormUrlEncoded
    @POST("home/queryProductCommodity.do")
    Observable<GetCommodityResult> getCommodity(
            @Field("productId") String productId,
            @Field("type") String type,
            @Field("page") int page,
            @Field("pageNum") int pageNum
    );

    /**
     * 商户等级费率
     */
    @FormUrlEncoded
    @POST("home/getProductMerchLevelFee.do")
    Observable<GetInfintecycleResult> getProductMerchLevelFee(
            @Field("productId") String productId
    );

    /**
     * 18.5.公共参数接口
     */
    @FormUrlEncoded
    @POST("publicParam.do")
    Observable<GetPublicParamResult> publicParam(
            @Field("version") String version,
            @Field("productId") String productId
    );

    /**
     * 16.4.获得返现自己地址
     */
    @FormUrlEncoded
    @POST("queryExtensionUrl.do")
    Observable<GetExtenslonUrlResult> getExtenslonUrl(
            @Field("merchId") String merchId,
            @Field("productId") String productId
    );

    /**
     * The only GET in the interface: all three arguments are substituted into the path template
     * rather than sent as a body or query string, with the ints converted through their string
     * form. For example, type "Android", number 10 and page 2 request data/Android/10/2 against
     * the base URL. Path values are URL-encoded by default, so a type containing a slash or a
     * space is escaped instead of adding path segments, and Retrofit throws if a path argument is
     * null.
     */
    @GET("data/{type}/{number}/{page}")
    Observable<GankResults> getGankData(
            @Path("type") String type,
            @Path("number") int number,
            @Path("page") int page
    );

    /**
     * 15.5.快捷刷卡
     *
     * @return TRADE_SUCCESS  SUCCESS 处理成功  FAIL   处理失败
     */
    @FormUrlEncoded
    @POST("trade/payUp.do")
    Observable<String> payUp(
            @Field("orderId") String orderId,
            @Field("orderAmt") String orderAmt,
            @Field("orderTime") String orderTime,
            @Field("userId") String userId,
            @Field("sign") String sign,
            @Field("busCode") String busCode,
            @Field("pan") String pan,

            @Field("phoneNo") String phoneNo,
            @Field("payType") String payType,
            @Field("payLevel") String payLevel,
            @Field("payPattern") String payPattern
    );

    /**
     * 15.5.快捷刷卡
     *
     * @return TRADE_SUCCESS  SUCCESS 处理成功  FAIL   处理失败
     */
    @FormUrlEncoded
    @POST("trade/applyPay.do")
    Observable<String> applyPay(
            @Field("merchId") String merchId,
            @Field("chnlNo") String chnlNo,
            @Field("applyType") String applyType,
            @Field("payPattern") String payPattern,
            @Field("email") String email,
            @Field("applyAddress") String applyAddress,

            @Field("phoneNo") String phoneNo,
            @Field("applyName") String applyName
    );

    /**
     * 15.6.快捷刷卡
     *
     * @return TRADE_SUCCESS  SUCCESS 处理成功  FAIL   处理失败
     */
    @FormUrlEncoded
    @POST("trade/bankChnlChick.do")
    Observable<GetBankChnlChickResult> bankChnlChick(
            @Field("merchId") String merchId,
            @Field("acctNo") String acctNo,
            @Field("amt") String amt,
            @Field("goodsDesc") String goodsDesc
    );

    /**
     * 8.1.4.19.海科融通h行卡快捷刷接口
     *
     * @return TRADE_SUCCESS  SUCCESS 处理成功  FAIL   处理失败
     */
    @FormUrlEncoded
    @POST("trade/bankCodeUrl.do")
    Observable<GetBankCodeUrlResult> getBankCodeUrl(
            @Field("merchId") String merchId,
            @Field("acctNo") String acctNo,
            @Field("amt") String amt,
            @Field("goodsDesc") String goodsDesc
    );

    /**
     * 15.5.快捷刷卡
     *
     * @return TRADE_SUCCESS  SUCCESS 处理成功  FAIL   处理失败
     */
    @FormUrlEncoded
    @POST("trade/submit.do")
    Observable<String> quickPay(
            @Field("orderId") String orderId,
            @Field("orderAmt") String orderAmt,
            @Field("userId") String userId,
            @Field("sign") String sign,
            @Field("busCode") String busCode,
            @Field("authCode") String authCode,

            @Field("pan") String pan,
            @Field("goodsName") String goodsName,
            @Field("goodsDesc") String goodsDesc,

            @Field("phoneNo") String phoneNo,
            @Field("payType") String payType,
            @Field("chnlNo") String chnlNo,
            @Field("chnlType") String chnlType,

            @Field("chnlMerchNo") String chnlMerchNo,
            @Field("chnlTermNo") String chnlTermNo,
            @Field("province") String province,//广东
            @Field("city") String city//深
    );

    /**
     * 14竭缌墓刷卡接口
     *
     * @return TRADE_SUCCESS  SUCCESS 处理成功  FAIL   处理失败
     */
    @FormUrlEncoded
    @POST("trade/submit.do")
    Observable<BaseResults> quickQrcodePay(
            @Field("orderId") String orderId,
            @Field("orderAmt") String orderAmt,
            @Field("userId") String userId,
            @Field("sign") String sign,
            @Field("busCode") String busCode,
            @Field("authCode") String authCode,

            @Field("pan") String pan,
            @Field("goodsName") String goodsName,
            @Field("goodsDesc") String goodsDesc,

            @Field("phoneNo") String phoneNo,
            @Field("payType") String payType,
            @Field("chnlNo") String chnlNo,
            @Field("chnlType") String chnlType,

            @Field("province") String province,//广东
            @Field("city") String city//深
    );

    /**
     * 15.5.快捷刷卡
     *
     * @return TRADE_SUCCESS  SUCCESS 处理成功  FAIL   处理失败
     */
    @FormUrlEncoded
    @POST("trade/submit.do")
    Observable<String> quickPayJW(
            @Field("orderId") String orderId,
            @Field("orderAmt") String orderAmt,
            @Field("userId") String userId,
            @Field("sign") String sign,
            @Field("busCode") String busCode,
            @Field("authCode") String authCode,

            @Field("pan") String pan,
            @Field("goodsName") String goodsName,
            @Field("goodsDesc") String goodsDesc,

            @Field("phoneNo") String phoneNo,
            @Field("payType") String payType,
            @Field("chnlNo") String chnlNo,
            @Field("chnlType") String chnlType,

            @Field("chnlMerchNo") String chnlMerchNo,
            @Field("chnlTermNo") String chnlTermNo,
            @Field("payPattern") String payPattern,//01
            @Field("province") String province,//广东
            @Field("city") String city//深
    );

    /**
     * 15.5.快捷刷卡
     *
     * @return TRADE_SUCCESS  SUCCESS 处理成功  FAIL   处理失败
     */
    @FormUrlEncoded
    @POST("trade/submit.do")
    Observable<GetUrlCode> quickPayUrl(
            @Field("orderId") String orderId,
            @Field("orderAmt") String orderAmt,
            @Field("userId") String userId,
            @Field("sign") String sign,
            @Field("busCode") String busCode,
            @Field("authCode") String authCode,

            @Field("pan") String pan,
            @Field("goodsName") String goodsName,
            @Field("goodsDesc") String goodsDesc,

            @Field("phoneNo") String phoneNo,
            @Field("payType") String payType,
            @Field("chnlNo") String chnlNo,
            @Field("chnlType") String chnlType,

            @Field("chnlMerchNo") String chnlMerchNo,
            @Field("chnlTermNo") String chnlTermNo,
            @Field("province") String province,//广东
            @Field("city") String city//深
    );


    /**
     * 15.5.快捷刷卡
     *
     * @return TRADE_SUCCESS  SUCCESS 处理成功  FAIL   处理失败
     */
    @FormUrlEncoded
    @POST("trade/submit.do")
    Observable<GetQuickPayJWResult> quickPayJW2(
            @Field("orderId") String orderId,
            @Field("orderAmt") String orderAmt,
            @Field("userId") String userId,
            @Field("sign") String sign,
            @Field("busCode") String busCode,

            @Field("payType") String payType,
            @Field("payPattern") String payPattern,//01
            @Field("province") String province,//广东
            @Field("city") String city//深
    );

    /**
     * 八期获得记住的银行卡列表
     */
    @FormUrlEncoded
    @POST("user/merchCradInfo.do")
    Observable<GetWhiteCardListResult> getWhiteCardList(
            @Field("merchId") String merchId,
            @Field("cardType") String cardType,
            @Field("requestType") String requestType,
            @Field("dateTime") String dateTime,
            @Field("sign") String sign
    );

    /**
     * 代理3期可以推广赚钱
     */
    @FormUrlEncoded
    @POST("home/getActivityInfo.do")
    Observable<GetWelfareResult> getWelfareList(
            @Field("productId") String productId);


    /**
     * 收益排行
     */
    @FormUrlEncoded
    @POST("home/queryProfitRanking.do")
    Observable<GetQueryRanking> queryProfitRanking(
            @Field("productId") String productId,
            @Field("merchId") String merchId,
            @Field("dateNum") String dateNum,//1本月，2昨日，3今日，4本周
            @Field("page") int page,//1
            @Field("pageNum") int pageNum//10
    );


    /**
     * 推广排行
     */
    @FormUrlEncoded
    @POST("home/querySpreadRanking.do")
    Observable<GetQueryRanking> querySpreadRanking(
            @Field("productId") String productId,
            @Field("merchId") String merchId,
            @Field("dateNum") String dateNum,//1本月，2昨日，3今日，4本周
            @Field("minMerchLevel") String minMerchLevel,//最低等级
            @Field("page") int page,//1
            @Field("pageNum") int pageNum//10
    );

    /**
     * 查询银行
     */
    @FormUrlEncoded
    @POST("queryMinBank.do")
    Observable<SearchBankResult> searchBank(@Field("bankName") String name, @Field("page") int page, @Field("pageNum") int pageNum);


    /**
     * 查询支行
     */
    @FormUrlEncoded
    @POST("searchBank.do")
    Observable<SearchBankResult> searchSubBank(@Field("bankName") String bankName//总行名
            , @Field("page") int page//页码
            , @Field("pageNum") int pageNum//条数
            , @Field("bankType") String bankType//bankType固定传0
            , @Field("parentName") String parentName//查询大行，传BankNO
            , @Field("cityName") String cityName//省市
    );

}

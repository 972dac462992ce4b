/*
 * Declares the HTTP endpoints of the album service for Retrofit, grouped by area: app info, bills,
 * books, coupons, funds, user sites, orders, pages, sites, SMS, token and user. Every method
 * returns an unexecuted Call whose JSON body Gson turns into a ResultInfo wrapping the typed
 * payload, and callers enqueue it. GET methods send their arguments as URL query parameters, form
 * POSTs as url-encoded body fields, and the photo upload as a multipart part. Every path starts
 * with a slash, so Retrofit resolves it from the root of the base URL's host and ignores any path
 * the base URL carries.
 */
package com.ralsalor.aapi.network;

import com.ralsalor.aapi.entity.ApkInfo;
import com.ralsalor.aapi.entity.BillInfo;
import com.ralsalor.aapi.entity.BillSumInfo;
import com.ralsalor.aapi.entity.BookInfo;
import com.ralsalor.aapi.entity.CompanyInfo;
import com.ralsalor.aapi.entity.CouponInfo;
import com.ralsalor.aapi.entity.FundInfo;
import com.ralsalor.aapi.entity.MemberInfo;
import com.ralsalor.aapi.entity.MySiteInfo;
import com.ralsalor.aapi.entity.MySiteLogInfo;
import com.ralsalor.aapi.entity.OrderInfo;
import com.ralsalor.aapi.entity.OrderItemInfo;
import com.ralsalor.aapi.entity.PageInfo;
import com.ralsalor.aapi.entity.PaymentInfo;
import com.ralsalor.aapi.entity.RegionInfo;
import com.ralsalor.aapi.entity.ResultInfo;
import com.ralsalor.aapi.entity.SiteInfo;
import com.ralsalor.aapi.entity.WithdrawInfo;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * ApiBuilder.init creates the implementation of this interface with Retrofit.create, so none of
 * these methods has a body of its own.
 */
public interface AlbumApi {
    //APK
    @GET("/App/Get")
    Call<ResultInfo<ApkInfo>> appGet(@Query("appName") String appName);
    //记录
    @GET("/Bill/List")
    Call<ResultInfo<List<BillInfo>>> billList(@Query("search") String search, @Query("skip") Integer skip, @Query("limit") Integer limit);
    @GET("/Bill/SumIncome")
    Call<ResultInfo<BillSumInfo>> billSumIncome();
    //书作
    @FormUrlEncoded
    @POST("/Book/Favorite")
    Call<ResultInfo<String>> bookFavorite(@Field("bookId") String bookId);
    @GET("/Book/Get")
    Call<ResultInfo<BookInfo>> bookGet(@Query("id") String id);
    /**
     * Paged lists like this one take skip, limit and filters as boxed values; Retrofit leaves a
     * query parameter out of the URL when its value is null, so passing null for category or
     * search omits it.
     */
    @GET("/Book/List")
    Call<ResultInfo<List<BookInfo>>> bookList(@Query("category") Integer category, @Query("search") String search, @Query("skip") Integer skip, @Query("limit") Integer limit);
    @GET("/Book/ListBySite")
    Call<ResultInfo<List<BookInfo>>> bookListBySite(@Query("siteName") String siteName, @Query("skip") Integer skip, @Query("limit") Integer limit);
    //红包
    @GET("/Coupon/Get")
    Call<ResultInfo<CouponInfo>> couponGet(@Query("id") String id);
    @GET("/Coupon/List")
    Call<ResultInfo<List<CouponInfo>>> couponList(@Query("skip") Integer skip, @Query("limit") Integer limit);
    @FormUrlEncoded
    @POST("/Coupon/Take")
    Call<ResultInfo<String>> couponTake(@Field("pageId") String pageId);
    @FormUrlEncoded
    @POST("/Coupon/Use")
    Call<ResultInfo<String>> couponUse(@Field("id") String id);
    //资金
    @GET("/Fund/Account")
    Call<ResultInfo<WithdrawInfo>> fundAccount();
    @GET("/Fund/List")
    Call<ResultInfo<List<FundInfo>>> fundList(@Query("search") String search, @Query("skip") Integer skip, @Query("limit") Integer limit);
    /**
     * Amounts are sent through Double's string form, so 12.5 goes out as amount=12.5, while values
     * of 10,000,000 or more use the exponent form, such as 1.0E7.
     */
    @FormUrlEncoded
    @POST("/Fund/Recharge")
    Call<ResultInfo<PaymentInfo>> fundRecharge(@Field("amount") Double amount);
    @FormUrlEncoded
    @POST("/Fund/Withdraw")
    Call<ResultInfo<String>> fundWithdraw(@Field("amount") Double amount);
    //站点
    @FormUrlEncoded
    @POST("/MySite/EnableAward")
    Call<ResultInfo<String>> mySiteEnableAward(@Field("siteName") String siteName);
    @FormUrlEncoded
    @POST("/MySite/EnableCoupon")
    Call<ResultInfo<String>> mySiteEnableCoupon(@Field("siteName") String siteName);
    /**
     * Site-scoped reads take the siteName as a query value; ListLog also pages with skip and
     * limit.
     */
    @GET("/MySite/Get")
    Call<ResultInfo<MySiteInfo>> mySiteGet(@Query("siteName") String siteName);
    @GET("/MySite/List")
    Call<ResultInfo<List<MySiteInfo>>> mySiteList(@Query("skip") Integer skip, @Query("limit") Integer limit);
    @GET("/MySite/ListLog")
    Call<ResultInfo<List<MySiteLogInfo>>> mySiteListLog(@Query("siteName") String siteName, @Query("skip") Integer skip, @Query("limit") Integer limit);
    @GET("/MySite/ListRegion")
    Call<ResultInfo<List<RegionInfo>>> mySiteListRegion(@Query("siteName") String siteName);
    @FormUrlEncoded
    @POST("/MySite/Online")
    Call<ResultInfo<String>> mySiteOnline(@Field("siteName") String siteName);
    @FormUrlEncoded
    @POST("/MySite/ResetAward")
    Call<ResultInfo<String>> mySiteResetAward(@Field("siteName") String siteName);
    //订单
    @GET("/Order/CompanyList")
    Call<ResultInfo<List<CompanyInfo>>> orderCompanyList();
    /**
     * Creating an order draft is a GET with no arguments, and it returns a list of order items
     * rather than an OrderInfo.
     */
    @GET("/Order/CreateNew")
    Call<ResultInfo<List<OrderItemInfo>>> orderCreateNew();
    @GET("/Order/CreateRenew")
    Call<ResultInfo<List<OrderItemInfo>>> orderCreateRenew();
    @GET("/Order/Get")
    Call<ResultInfo<OrderInfo>> orderGet(@Query("orderId") String orderId);
    @GET("/Order/List")
    Call<ResultInfo<List<OrderInfo>>> orderList(@Query("skip") Integer skip, @Query("limit") Integer limit);
    @GET("/Order/ListItems")
    Call<ResultInfo<List<OrderItemInfo>>> orderListItems(@Query("orderId") String orderId);
    @FormUrlEncoded
    @POST("/Order/Pay")
    Call<ResultInfo<PaymentInfo>> orderPay(@Field("orderId") String orderId);
    /**
     * orderJson is sent as a single form string, so the caller serialises the order items into
     * JSON before calling.
     */
    @FormUrlEncoded
    @POST("/Order/SubmitNew")
    Call<ResultInfo<OrderInfo>> orderSubmitNew(@Field("siteName") String siteName, @Field("companyId") String companyId, @Field("orderJson") String orderJson);
    @FormUrlEncoded
    @POST("/Order/SubmitRenew")
    Call<ResultInfo<OrderInfo>> orderSubmitRenew(@Field("siteName") String siteName, @Field("orderJson") String orderJson);
    //章节
    @GET("/Page/List")
    Call<ResultInfo<List<PageInfo>>> pageList(@Query("bookId") String bookId);
    /**
     * Records the reading of one page, sending the site name, the book id and title, and the page
     * id and title as separate form fields.
     */
    @FormUrlEncoded
    @POST("/Page/Read")
    Call<ResultInfo<String>> pageRead(@Field("siteName") String siteName, @Field("bookId") String bookId, @Field("bookTitle") String bookTitle, @Field("pageId") String pageId, @Field("pageTitle") String pageTitle);
    //换源
    @FormUrlEncoded
    @POST("/Site/Favorite")
    Call<ResultInfo<String>> siteFavorite(@Field("siteName") String siteName);
    @GET("/Site/Get")
    Call<ResultInfo<SiteInfo>> siteGet(@Query("siteName") String siteName);
    @GET("/Site/List")
    Call<ResultInfo<List<SiteInfo>>> siteList(@Query("category") Integer category, @Query("search") String search, @Query("skip") Integer skip, @Query("limit") Integer limit);
    //短信
    @FormUrlEncoded
    @POST("/Sms/SendCode")
    Call<ResultInfo<String>> smsSendCode(@Field("mobile") String mobile);
    /**
     * Unlike smsSendCode, this POST carries no body fields, so the client does not choose the
     * target number.
     */
    @POST("/Sms/SendCodeForMe")
    Call<ResultInfo<String>> smsSendCodeForMe();
    //认证
    @FormUrlEncoded
    @POST("/Token/Verify")
    Call<ResultInfo<String>> tokenVerify(@Field("key") String key, @Field("timestamp") String timestamp, @Field("sign") String sign);
    //用户
    @GET("/User/Get")
    Call<ResultInfo<MemberInfo>> userGet();
    /**
     * The password field carries the SHA-1 digest produced in UserProvider, not the text the user
     * typed.
     */
    @FormUrlEncoded
    @POST("/User/Login")
    Call<ResultInfo<MemberInfo>> userLogin(@Field("phone") String phone, @Field("password") String password);
    @FormUrlEncoded
    @POST("/User/Register")
    Call<ResultInfo<String>> userRegister(@Field("phone") String phone, @Field("nickName") String nickName, @Field("password") String password, @Field("smsCode") String smsCode, @Field("deviceType") String deviceType);
    @POST("/User/SetAliPay")
    Call<ResultInfo<String>> userSetAliPay(@Query("smsCode") String smsCode, @Query("account") String account, @Query("accountName") String accountName, @Query("cardNo") String cardNo);
    @FormUrlEncoded
    @POST("/User/SetName")
    Call<ResultInfo<String>> userSetName(@Field("nickName") String nickName);
    @FormUrlEncoded
    @POST("/User/SetPassword")
    Call<ResultInfo<String>> userSetPassword(@Field("phone") String phone, @Field("password") String password, @Field("smsCode") String smsCode);
    @FormUrlEncoded
    @POST("/User/SetPhone")
    Call<ResultInfo<String>> userSetPhone(@Field("phone") String phone, @Field("smsCode") String smsCode);
    @Multipart
    @POST("/User/SetPhoto")
    Call<ResultInfo<String>> userSetPhoto(@Part MultipartBody.Part file);
    @FormUrlEncoded
    @POST("/User/SetRegion")
    Call<ResultInfo<String>> userSetRegion(@Field("regionCode") String regionCode, @Field("regionText") String regionText);
    /**
     * Sign-in, sign-out and the SMS call for the current user are POSTs without parameters or body
     * annotations.
     */
    @POST("/User/SignIn")
    Call<ResultInfo<MemberInfo>> userSignIn();
    @POST("/User/SignOut")
    Call<ResultInfo<String>> userSignOut();
    @FormUrlEncoded
    @POST("/User/WrittenOff")
    Call<ResultInfo<String>> userWrittenOff(@Field("smsCode") String smsCode);
}

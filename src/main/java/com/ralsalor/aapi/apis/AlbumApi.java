/*
 * Declares the Retrofit endpoints of the backend service: each method maps one HTTP path to a Call
 * whose body is decoded into a ResultInfo wrapping the payload type. GET methods send their
 * arguments as query parameters, @FormUrlEncoded POSTs send them as form fields, and the two
 * @Multipart POSTs upload a file part. A caller gets the implementation from ApiBuilder.getApi()
 * and enqueues the Call with an ACallBack subclass, which reads ResultInfo.Error to choose success
 * or error.
 */
package com.ralsalor.aapi.apis;

import com.ralsalor.aapi.dtos.ApkInfo;
import com.ralsalor.aapi.dtos.BillInfo;
import com.ralsalor.aapi.dtos.BillSumInfo;
import com.ralsalor.aapi.dtos.BookInfo;
import com.ralsalor.aapi.dtos.CashInfo;
import com.ralsalor.aapi.dtos.CompanyInfo;
import com.ralsalor.aapi.dtos.CouponInfo;
import com.ralsalor.aapi.dtos.MemberInfo;
import com.ralsalor.aapi.dtos.MySiteInfo;
import com.ralsalor.aapi.dtos.MySiteLogInfo;
import com.ralsalor.aapi.dtos.OrderInfo;
import com.ralsalor.aapi.dtos.OrderItemInfo;
import com.ralsalor.aapi.dtos.PageInfo;
import com.ralsalor.aapi.dtos.PaymentInfo;
import com.ralsalor.aapi.dtos.RegionInfo;
import com.ralsalor.aapi.dtos.ResultInfo;
import com.ralsalor.aapi.dtos.ShopCartInfo;
import com.ralsalor.aapi.dtos.ShopItemInfo;
import com.ralsalor.aapi.dtos.ShopLogInfo;
import com.ralsalor.aapi.dtos.ShopPayInfo;
import com.ralsalor.aapi.dtos.ShopUpdateInfo;
import com.ralsalor.aapi.dtos.SiteInfo;
import com.ralsalor.aapi.dtos.WithdrawInfo;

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
 * Every path starts with a slash, so Retrofit resolves it from the host root of the base URL and
 * drops any path segment the base URL carries. Boxed Integer and Double parameters may be null,
 * and Retrofit leaves out any query or field whose value is null.
 */
public interface AlbumApi {

    //region Apk管理
    @GET("/App/Get")
    Call<ResultInfo<ApkInfo>> appGet(
        @Query("appName") String appName);
    //endregion

    //region 账簿管理
    @GET("/Bill/ListAward")
    Call<ResultInfo<List<BillInfo>>> billListAward(
        @Query("search") String search,
        @Query("skip") Integer skip,
        @Query("limit") Integer limit
    );
    /**
     * skip and limit go into the query string unchanged; passing null for either leaves that
     * parameter out of the URL.
     */
    @GET("/Bill/ListCashs")
    Call<ResultInfo<List<CashInfo>>> billListCashs(
        @Query("search") String search,
        @Query("skip") Integer skip,
        @Query("limit") Integer limit
    );
    /**
     * Takes no arguments and returns one BillSumInfo rather than a list.
     */
    @GET("/Bill/SumIncome")
    Call<ResultInfo<BillSumInfo>> billSumIncome();
    //endregion

    //region 书籍管理
    @FormUrlEncoded
    @POST("/Book/Favorite")
    Call<ResultInfo<String>> bookFavorite(
        @Field("bookId") String bookId
    );
    /**
     * For example, bookGet("42") requests /Book/Get?id=42 and decodes a single BookInfo.
     */
    @GET("/Book/Get")
    Call<ResultInfo<BookInfo>> bookGet(
        @Query("id") String id
    );
    /**
     * For example, bookList(null, "x", 0, 10) sends /Book/List?search=x&skip=0&limit=10; category
     * is missing from the URL because it is null.
     */
    @GET("/Book/List")
    Call<ResultInfo<List<BookInfo>>> bookList(
        @Query("category") Integer category,
        @Query("search") String search,
        @Query("skip") Integer skip,
        @Query("limit") Integer limit
    );
    @GET("/Book/ListBySite")
    Call<ResultInfo<List<BookInfo>>> bookListBySite(
        @Query("siteName") String siteName,
        @Query("skip") Integer skip,
        @Query("limit") Integer limit
    );
    //endregion

    //region 优惠券管理
    @GET("/Coupon/Get")
    Call<ResultInfo<CouponInfo>> couponGet(
        @Query("id") String id
    );
    /**
     * Only paging parameters are sent; there is no search filter as in the bill and book lists.
     */
    @GET("/Coupon/List")
    Call<ResultInfo<List<CouponInfo>>> couponList(
        @Query("skip") Integer skip,
        @Query("limit") Integer limit
    );
    @FormUrlEncoded
    @POST("/Coupon/Take")
    Call<ResultInfo<String>> couponTake(
        @Field("pageId") String pageId
    );
    //endregion

    //region 资金管理
    @GET("/Fund/Account")
    Call<ResultInfo<WithdrawInfo>> fundAccount();
    /**
     * Retrofit writes the Double with String.valueOf, so an amount of 50 is sent as amount=50.0;
     * the payload is a PaymentInfo.
     */
    @FormUrlEncoded
    @POST("/Fund/Recharge")
    Call<ResultInfo<PaymentInfo>> fundRecharge(
        @Field("amount") Double amount
    );
    /**
     * Same form encoding of amount as recharge, but the payload is only a String.
     */
    @FormUrlEncoded
    @POST("/Fund/Withdraw")
    Call<ResultInfo<String>> fundWithdraw(
        @Field("amount") Double amount
    );
    //endregion

    //region 首站管理
    @FormUrlEncoded
    @POST("/MySite/EnableAward")
    Call<ResultInfo<String>> mySiteEnableAward(
        @Field("siteName") String siteName
    );
    @GET("/MySite/Get")
    Call<ResultInfo<MySiteInfo>> mySiteGet(
        @Query("siteName") String siteName
    );
    /**
     * Paged like the other lists, with no siteName filter.
     */
    @GET("/MySite/List")
    Call<ResultInfo<List<MySiteInfo>>> mySiteList(
        @Query("skip") Integer skip,
        @Query("limit") Integer limit
    );
    @GET("/MySite/ListLog")
    Call<ResultInfo<List<MySiteLogInfo>>> mySiteListLog(
        @Query("siteName") String siteName,
        @Query("skip") Integer skip,
        @Query("limit") Integer limit
    );
    /**
     * Returns the whole region list for one site in a single call, without paging.
     */
    @GET("/MySite/ListRegion")
    Call<ResultInfo<List<RegionInfo>>> mySiteListRegion(
        @Query("siteName") String siteName
    );
    /**
     * This and the next two POSTs each change one site, identified by a single siteName form
     * field, and return a plain String payload.
     */
    @FormUrlEncoded
    @POST("/MySite/Online")
    Call<ResultInfo<String>> mySiteOnline(
        @Field("siteName") String siteName
    );
    @FormUrlEncoded
    @POST("/MySite/ResetAward")
    Call<ResultInfo<String>> mySiteResetAward(
        @Field("siteName") String siteName
    );
    @FormUrlEncoded
    @POST("/MySite/StartShop")
    Call<ResultInfo<String>> mySiteStartShop(
        @Field("siteName") String siteName
    );
    //endregion

    //region 订单管理
    @GET("/Order/CompanyList")
    Call<ResultInfo<List<CompanyInfo>>> orderCompanyList(
    );
    /**
     * These GETs send no query string; the request carries only the path plus whatever the client
     * adds, such as the ApiToken header from ApiBuilder.
     */
    @GET("/Order/CreateNew")
    Call<ResultInfo<List<OrderItemInfo>>> orderCreateNew(
    );
    @GET("/Order/CreateRenew")
    Call<ResultInfo<List<OrderItemInfo>>> orderCreateRenew(
    );
    @GET("/Order/Get")
    Call<ResultInfo<OrderInfo>> orderGet(
        @Query("orderId") String orderId
    );
    /**
     * Same skip and limit paging as the other list calls.
     */
    @GET("/Order/List")
    Call<ResultInfo<List<OrderInfo>>> orderList(
        @Query("skip") Integer skip,
        @Query("limit") Integer limit
    );
    /**
     * Returns the items of one order in full, unpaged.
     */
    @GET("/Order/ListItems")
    Call<ResultInfo<List<OrderItemInfo>>> orderListItems(
        @Query("orderId") String orderId
    );
    /**
     * Returns the same PaymentInfo payload type as fundRecharge.
     */
    @FormUrlEncoded
    @POST("/Order/Pay")
    Call<ResultInfo<PaymentInfo>> orderPay(
        @Field("orderId") String orderId
    );
    /**
     * orderJson is JSON text the caller must serialise itself; Retrofit sends it as one form
     * field, percent-encoding its quotes and braces.
     */
    @FormUrlEncoded
    @POST("/Order/SubmitNew")
    Call<ResultInfo<OrderInfo>> orderSubmitNew(
        @Field("siteName") String siteName,
        @Field("companyId") String companyId,
        @Field("orderJson") String orderJson
    );
    /**
     * Same as orderSubmitNew but without companyId.
     */
    @FormUrlEncoded
    @POST("/Order/SubmitRenew")
    Call<ResultInfo<OrderInfo>> orderSubmitRenew(
        @Field("siteName") String siteName,
        @Field("orderJson") String orderJson
    );
    //endregion

    //region 章节管理
    @GET("/Page/List")
    Call<ResultInfo<List<PageInfo>>> pageList(
        @Query("bookId") String bookId
    );
    /**
     * Posts five fields describing the page being read; any null value is left out of the form
     * body.
     */
    @FormUrlEncoded
    @POST("/Page/Read")
    Call<ResultInfo<String>> pageRead(
        @Field("siteName") String siteName,
        @Field("bookId") String bookId,
        @Field("bookTitle") String bookTitle,
        @Field("pageId") String pageId,
        @Field("pageTitle") String pageTitle
    );
    //endregion

    //region 购物相关
    @GET("/Shop/AddCartItem")
    Call<ResultInfo<String>> shopAddCartItem(
        @Query("siteName") String siteName,
        @Query("pageId") String pageId
    );
    @GET("/Shop/CartInfo")
    Call<ResultInfo<ShopCartInfo>> shopCartInfo(
        @Query("cartId") String cartId
    );
    @GET("/Shop/CartItems")
    Call<ResultInfo<List<ShopItemInfo>>> shopCartItems(
        @Query("cartId") String cartId
    );
    /**
     * Takes search and skip but no limit, so the client does not set the page size here.
     */
    @GET("/Shop/CartList")
    Call<ResultInfo<List<ShopCartInfo>>> shopCartList(
        @Query("search") String search,
        @Query("skip") Integer skip
    );
    @GET("/Shop/CouponList")
    Call<ResultInfo<List<CouponInfo>>> shopCouponList(
        @Query("siteName") String siteName
    );
    @GET("/Shop/OrderInfo")
    Call<ResultInfo<ShopCartInfo>> shopOrderInfo(
        @Query("orderId") String orderId
    );
    @GET("/Shop/OrderItems")
    Call<ResultInfo<List<ShopItemInfo>>> shopOrderItems(
        @Query("orderId") String orderId
    );
    /**
     * Same parameters as shopCartList: search and skip with no limit.
     */
    @GET("/Shop/OrderList")
    Call<ResultInfo<List<ShopCartInfo>>> shopOrderList(
        @Query("search") String search,
        @Query("skip") Integer skip
    );
    @GET("/Shop/OrderLogs")
    Call<ResultInfo<List<ShopLogInfo>>> shopOrderLogs(
        @Query("orderId") String orderId
    );
    /**
     * orderId travels in the query string of a GET; no request body is sent.
     */
    @GET("/Shop/PayByBalance")
    Call<ResultInfo<String>> shopPayByBalance(
        @Query("orderId") String orderId
    );
    /**
     * Both identifiers go into the query string, e.g. ?orderId=a&couponId=b.
     */
    @GET("/Shop/PayByCoupon")
    Call<ResultInfo<String>> shopPayByCoupon(
        @Query("orderId") String orderId,
        @Query("couponId") String couponId
    );
    @GET("/Shop/PayLogs")
    Call<ResultInfo<List<ShopPayInfo>>> shopPayLogs(
        @Query("orderId") String orderId
    );
    @GET("/Shop/SetReceived")
    Call<ResultInfo<String>> shopSetReceived(
        @Query("orderId") String orderId
    );
    /**
     * All five delivery values are URL-encoded into the query string of a GET; the payload is the
     * ShopCartInfo of the submitted cart.
     */
    @GET("/Shop/Submit")
    Call<ResultInfo<ShopCartInfo>> shopSubmit(
        @Query("cartId") String cartId,
        @Query("contact") String contact,
        @Query("phone") String phone,
        @Query("region") String region,
        @Query("address") String address
    );
    /**
     * quantity is an Integer, so 3 is sent as quantity=3 and null leaves it out entirely.
     */
    @GET("/Shop/UpdateQuantity")
    Call<ResultInfo<ShopUpdateInfo>> shopUpdateQuantity(
        @Query("cartId") String cartId,
        @Query("itemId") String itemId,
        @Query("quantity") Integer quantity
    );
    //endregion

    //region 首站管理
    @FormUrlEncoded
    @POST("/Site/Favorite")
    Call<ResultInfo<String>> siteFavorite(
        @Field("siteName") String siteName
    );
    @GET("/Site/Get")
    Call<ResultInfo<SiteInfo>> siteGet(
        @Query("siteName") String siteName
    );
    /**
     * Same parameter shape as bookList: category, search, skip and limit, each dropped when null.
     */
    @GET("/Site/List")
    Call<ResultInfo<List<SiteInfo>>> siteList(
        @Query("category") Integer category,
        @Query("search") String search,
        @Query("skip") Integer skip,
        @Query("limit") Integer limit
    );
    //endregion

    //region 短信管理
    @FormUrlEncoded
    @POST("/Sms/SendCode")
    Call<ResultInfo<String>> smsSendCode(
        @Field("mobile") String mobile
    );
    @POST("/Sms/SendCodeForMe")
    Call<ResultInfo<String>> smsSendCodeForMe(
    );
    //endregion

    //region 校验管理
    @FormUrlEncoded
    @POST("/Token/Verify")
    Call<ResultInfo<String>> tokenVerify(
            @Field("key") String key,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign
    );
    //endregion

    //region 用户管理
    @GET("/User/Get")
    Call<ResultInfo<MemberInfo>> userGet(
    );
    /**
     * phone and password are posted as form fields; the payload is the signed-in MemberInfo.
     */
    @FormUrlEncoded
    @POST("/User/Login")
    Call<ResultInfo<MemberInfo>> userLogin(
        @Field("phone") String phone,
        @Field("password") String password
    );
    /**
     * All four values go in one form body; any null value is left out.
     */
    @FormUrlEncoded
    @POST("/User/Register")
    Call<ResultInfo<String>> userRegister(
        @Field("phone") String phone,
        @Field("nickName") String nickName,
        @Field("password") String password,
        @Field("smsCode") String smsCode
    );
    @Multipart
    @POST("/User/SetAliPay")
    Call<ResultInfo<String>> userSetAliPay(
        @Query("smsCode") String smsCode,
        @Query("account") String account,
        @Query("accountName") String accountName,
        @Query("cardNo") String cardNo,
        @Part MultipartBody.Part photo
    );
    @FormUrlEncoded
    @POST("/User/SetName")
    Call<ResultInfo<String>> userSetName(
        @Field("nickName") String nickName
    );
    /**
     * The phone number is sent together with the new password and smsCode in the same form body.
     */
    @FormUrlEncoded
    @POST("/User/SetPassword")
    Call<ResultInfo<String>> userSetPassword(
        @Field("phone") String phone,
        @Field("password") String password,
        @Field("smsCode") String smsCode
    );
    @FormUrlEncoded
    @POST("/User/SetPhone")
    Call<ResultInfo<String>> userSetPhone(
        @Field("phone") String phone,
        @Field("smsCode") String smsCode
    );
    /**
     * As with userSetAliPay, the MultipartBody.Part must already carry its form name and content.
     */
    @Multipart
    @POST("/User/SetPhoto")
    Call<ResultInfo<String>> userSetPhoto(
        @Part MultipartBody.Part photo
    );
    /**
     * Both the code and its display text are posted, so the server receives them together.
     */
    @FormUrlEncoded
    @POST("/User/SetRegion")
    Call<ResultInfo<String>> userSetRegion(
        @Field("regionCode") String regionCode,
        @Field("regionText") String regionText
    );
    /**
     * No parameters and an empty POST body; the payload is a MemberInfo, like userLogin.
     */
    @POST("/User/SignIn")
    Call<ResultInfo<MemberInfo>> userSignIn(
    );
    /**
     * Same empty POST as userSignIn, returning only a String payload.
     */
    @POST("/User/SignOut")
    Call<ResultInfo<String>> userSignOut(
    );
    //endregion

}

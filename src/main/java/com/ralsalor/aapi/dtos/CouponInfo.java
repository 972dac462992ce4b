/*
 * Describes one coupon: the book and page it belongs to, its value and spending threshold, its
 * validity and usage times, its state, and its images. Times are kept as strings, and money
 * amounts as Double values defaulting to 0.0. The eighteen-argument constructor and copyFrom each
 * assign every field in declaration order.
 */
package com.ralsalor.aapi.dtos;

import java.io.Serializable;

/**
 * 优惠券信息。
 */
public class CouponInfo  implements Serializable {
    public String Id = "";

    /**
     * BookId and PageId store only identifier strings, not references to other objects.
     */
    public String BookId = "";

    public String PageId = "";

    /**
     * 优惠券名称
     */
    public String Title = "";

    /**
     * 优惠券号码
     */
    public String CouponNo = "";

    /**
     * 优惠券金额
     */
    public Double Price = 0.00;

    /**
     * 最小消费金额
     */
    public Double MinCharge = 0.00;

    /**
     * 站点名称
     */
    public String SiteName = "";

    /**
     *优惠券使用开始时间
     */
    public String StartTime = "";

    /**
     * 优惠券使用结束时间
     */
    public String ExpireTime = "";

    /**
     * 领取时间
     */
    public String TakeTime = "";

    /**
     * 使用时间
     */
    public String UseTime = "";

    /**
     * 使用状态，0未使用。1已使用，2已过期。
     */
    public Integer UseState = 0;

    /**
     * 领取状态，0已失效，1已领取，2未领取。
     */
    public String UseStateText = "";

    /**
     * 二维码图片地址。
     */
    public String Picture = "";

    /**
     * 分享小图URL。
     */
    public String WebPP = "";

    /**
     * 跳转URL（为空时。）。
     */
    public String Qrcode = "";

    /**
     * 站点LOGO，参考“酒店站-自定义内容（SiteLogo）”，如果为spider图，自动截头图展示。
     */
    public String AppLogo = "";

    public CouponInfo() {
    }

    /**
     * Takes eighteen arguments in field order. Adjacent String parameters such as startTime,
     * expireTime, takeTime and useTime can be swapped without a compile error.
     */
    public CouponInfo(String id, String bookId, String pageId, String title, String couponNo, Double price, Double minCharge, String siteName, String startTime, String expireTime, String takeTime, String useTime, Integer useState, String useStateText, String picture, String webPP, String qrcode, String appLogo) {
        Id = id;
        BookId = bookId;
        PageId = pageId;
        Title = title;
        CouponNo = couponNo;
        Price = price;
        // Price and MinCharge are set independently. Nothing here checks that a coupon with Price
        // 20.0 has a MinCharge of at least 20.0, or any other relation between them.
        MinCharge = minCharge;
        SiteName = siteName;
        StartTime = startTime;
        ExpireTime = expireTime;
        TakeTime = takeTime;
        UseTime = useTime;
        // UseState and UseStateText are assigned separately, so nothing keeps the numeric state
        // and its text in agreement.
        UseState = useState;
        UseStateText = useStateText;
        Picture = picture;
        WebPP = webPP;
        Qrcode = qrcode;
        AppLogo = appLogo;
    }

    /**
     * Overwrites all eighteen fields, both times and state included. A null source is ignored.
     */
    public void copyFrom(CouponInfo from) {
        if (from == null)
            return;
        this.Id = from.Id;
        this.BookId = from.BookId;
        this.PageId = from.PageId;
        this.Title = from.Title;
        this.CouponNo = from.CouponNo;
        this.Price = from.Price;
        this.MinCharge = from.MinCharge;
        this.SiteName = from.SiteName;
        this.StartTime = from.StartTime;
        this.ExpireTime = from.ExpireTime;
        this.TakeTime = from.TakeTime;
        this.UseTime = from.UseTime;
        this.UseState = from.UseState;
        this.UseStateText = from.UseStateText;
        this.Picture = from.Picture;
        this.WebPP = from.WebPP;
        this.Qrcode = from.Qrcode;
        this.AppLogo = from.AppLogo;
    }
}

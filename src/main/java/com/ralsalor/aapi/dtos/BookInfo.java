/*
 * Describes one code book in public fields with non-null defaults: display text, image and link
 * addresses, award settings, counters and a favourite flag. Values arrive in bulk through the
 * twenty-argument constructor or through copyFrom. Both assign every field in declaration order,
 * so a new field has to be added in the declaration, the constructor and copyFrom to be carried
 * along.
 */
package com.ralsalor.aapi.dtos;

import java.io.Serializable;

/**
 * 门店码书
 */
public class BookInfo  implements Serializable {
    public String Id = "";

    /**
     * 酒店码书名称，参考“酒店站-自定义内容（BookName）”
     */
    public String Title = "";

    /**
     * 酒店码书描述，参考“酒店站-自定义内容（BookSummary）”
     */
    public String Summary = "";

    /**
     * 酒店名称，参考“酒店站-自定义内容（SiteName）”
     */
    public String SiteName = "";

    /**
     * 公司名称，参考“公司设置-基本信息（CompanyName）”
     */
    public String Company = "";

    /**
     * 站点LOGO，参考“酒店站-自定义内容（SiteLogo）”
     */
    public String AppLogo = "";

    /**
     * 站点LOGO（不带Title的图片），参考“酒店站-自定义内容（SiteLogo）”
     */
    public String SiteLogo = "";

    /**
     * 红包URL，参考“酒店站-自定义内容（RedBagUrl），并和Server域名拼起来”
     */
    public String RedBagUrl = "";

    /**
     * 封面图片，参考“酒店站-自定义内容（AppCover）”，如果为spider图，自动截头图展示。
     */
    public String Picture = "";

    /**
     * 封面分享图，参考“酒店站-自定义内容（CoverShare）”
     */
    public String WebPP = "";

    /**
     * 二维码地址，参考“码书中心-品牌二维码（QRCode）”
     */
    public String QRCode = "";

    /**
     * 酒店宣传码书地址（不一定是酒店站，只会跳转这里。）
     */
    public String SiteUrl = "";

    /**
     * 码书精选集地址
     */
    public String AlbumUrl = "";

    /**
     * 是否显示“领红包按钮”，参考“码书中心-码书设置（EnabledReward）”
     */
    public Boolean EnabledAward = false;

    /**
     * 每页奖励金额，参考“码书中心-码书设置（PageReward）”
     */
    public Integer PageAward = 0;

    /**
     * 页面数，参考“码书中心-内容管理”
     */
    public Integer PageCount = 0;

    /**
     * 累计查看次数，参考“酒店站-统计信息（ReadTotal）”
     */
    public Integer ReadCount = 0;

    /**
     * 累计优惠券个数，参考“码书中心-优惠券列表（返回个数）”
     */
    public Integer CouponCount = 0;

    /**
     * 累计领取人数，参考“码书中心-优惠券纪录（返回个数）”
     */
    public Integer TakeCount = 0;

    /**
     * 是否收藏
     */
    public Boolean IsFavorite = false;

    public BookInfo() {
    }

    /**
     * Parameters follow field declaration order; qrCode and webPP set the fields QRCode and WebPP.
     * The two Boolean parameters and the five adjacent Integer parameters compile in any order, so
     * a call site that swaps two of them gets no error.
     */
    public BookInfo(String id, String title, String summary, String siteName, String company, String appLogo, String siteLogo, String redBagUrl, String picture, String webPP, String qrCode, String siteUrl, String albumUrl, Boolean enabledAward, Integer pageAward, Integer pageCount, Integer readCount, Integer couponCount, Integer takeCount, Boolean isFavorite) {
        Id = id;
        Title = title;
        Summary = summary;
        SiteName = siteName;
        Company = company;
        AppLogo = appLogo;
        SiteLogo = siteLogo;
        RedBagUrl = redBagUrl;
        Picture = picture;
        WebPP = webPP;
        QRCode = qrCode;
        SiteUrl = siteUrl;
        AlbumUrl = albumUrl;
        EnabledAward = enabledAward;
        // PageAward and PageCount are stored as given, and no total is computed here. With
        // PageAward 2 and PageCount 10 the fields simply hold 2 and 10, and any product of 20 is
        // left to the reader.
        PageAward = pageAward;
        PageCount = pageCount;
        ReadCount = readCount;
        CouponCount = couponCount;
        TakeCount = takeCount;
        IsFavorite = isFavorite;
    }

    /**
     * Overwrites all twenty fields, IsFavorite and the counters included, with no merge. A source
     * holding zero or empty text therefore clears what was here. A null source changes nothing.
     */
    public void copyFrom(BookInfo from) {
        if (from == null)
            return;
        this.Id = from.Id;
        this.Title = from.Title;
        this.Summary = from.Summary;
        this.SiteName = from.SiteName;
        this.Company = from.Company;
        this.AppLogo = from.AppLogo;
        this.SiteLogo = from.SiteLogo;
        this.RedBagUrl = from.RedBagUrl;
        this.Picture = from.Picture;
        this.WebPP = from.WebPP;
        this.QRCode = from.QRCode;
        this.SiteUrl = from.SiteUrl;
        this.AlbumUrl = from.AlbumUrl;
        this.EnabledAward = from.EnabledAward;
        this.PageAward = from.PageAward;
        this.PageCount = from.PageCount;
        this.ReadCount = from.ReadCount;
        this.CouponCount = from.CouponCount;
        this.TakeCount = from.TakeCount;
        this.IsFavorite = from.IsFavorite;
    }
}

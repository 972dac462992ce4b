/*
 * Describes one site in a user's list: names, dates, balance and award totals, status flags,
 * images, addresses and back-end login details. All are public fields with non-null defaults.
 * Dates stay as strings. The twenty-argument constructor and copyFrom both assign every field.
 */
package com.ralsalor.aapi.dtos;

import java.io.Serializable;

/**
 * 我的站点列表（忽略更新日志和系统消息。）
 */
public class MySiteInfo  implements Serializable {
    public String Id = "";

    /**
     * 站点名称
     */
    public String SiteName = "";

    public String SiteTitle = "";

    public String Company = "";

    public String Summary = "";

    /**
     * CreateDate and ExpireDate are plain strings, so comparing them depends on the text format of
     * whatever filled them.
     */
    public String CreateDate = "";

    public String ExpireDate = "";

    /**
     * Funds and TotalAward are separate Doubles, and neither is derived from the other in this
     * class.
     */
    public Double Funds = 0.00;

    /**
     * 累计获得红包
     */
    public Double TotalAward = 0.00;

    /**
     * 红包页数
     */
    public Integer AwardPageCount = 0;

    /**
     * IsDisabled and IsOnline are independent flags, so any combination, such as both true, can be
     * stored.
     */
    public Boolean IsDisabled = false;

    /**
     * 是否已开通
     */
    public Boolean IsOnline = false;

    /**
     * 是否关联了店铺
     */
    public Boolean IsShop = false;

    /**
     * 是否启动红包
     */
    public Boolean EnabledAward = false;

    public String Logo = "";

    public String QRCode = "";

    /**
     * 精选集地址
     */
    public String SiteUrl = "";

    /**
     * 后台管理地址
     */
    public String ManageUrl = "";

    /**
     * 后台帐号
     */
    public String ManageUserName = "";

    /**
     * 原始密码
     */
    public String ManagePassword = "";

    public MySiteInfo() {
    }

    /**
     * Takes twenty arguments in field order. The four adjacent Boolean parameters isDisabled,
     * isOnline, isShop and enabledAward compile in any order, so call sites must keep that
     * sequence.
     */
    public MySiteInfo(String id, String siteName, String siteTitle, String company, String summary, String createDate, String expireDate, Double funds, Double totalAward, Integer awardPageCount, Boolean isDisabled, Boolean isOnline, Boolean isShop, Boolean enabledAward, String logo, String qrCode, String siteUrl, String manageUrl, String manageUserName, String managePassword) {
        Id = id;
        SiteName = siteName;
        SiteTitle = siteTitle;
        Company = company;
        Summary = summary;
        CreateDate = createDate;
        ExpireDate = expireDate;
        Funds = funds;
        TotalAward = totalAward;
        AwardPageCount = awardPageCount;
        IsDisabled = isDisabled;
        IsOnline = isOnline;
        IsShop = isShop;
        EnabledAward = enabledAward;
        Logo = logo;
        QRCode = qrCode;
        SiteUrl = siteUrl;
        ManageUrl = manageUrl;
        ManageUserName = manageUserName;
        ManagePassword = managePassword;
    }

    /**
     * Copies every field, ManageUserName and ManagePassword included, as shared string references.
     * A null source leaves this object unchanged.
     */
    public void copyFrom(MySiteInfo from) {
        if (from == null)
            return;
        this.Id = from.Id;
        this.SiteName = from.SiteName;
        this.SiteTitle = from.SiteTitle;
        this.Company = from.Company;
        this.Summary = from.Summary;
        this.CreateDate = from.CreateDate;
        this.ExpireDate = from.ExpireDate;
        this.Funds = from.Funds;
        this.TotalAward = from.TotalAward;
        this.AwardPageCount = from.AwardPageCount;
        this.IsDisabled = from.IsDisabled;
        this.IsOnline = from.IsOnline;
        this.IsShop = from.IsShop;
        this.EnabledAward = from.EnabledAward;
        this.Logo = from.Logo;
        this.QRCode = from.QRCode;
        this.SiteUrl = from.SiteUrl;
        this.ManageUrl = from.ManageUrl;
        this.ManageUserName = from.ManageUserName;
        this.ManagePassword = from.ManagePassword;
    }
}

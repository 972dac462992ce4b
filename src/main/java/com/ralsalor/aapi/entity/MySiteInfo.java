/*
 * Serializable site record grouped as text, money totals, page counts, status flags and links;
 * every field starts non-null.
 */
package com.ralsalor.aapi.entity;

import java.io.Serializable;

public class MySiteInfo implements Serializable {
    public String Id = "";
    public String SiteName = "";
    public String SiteTitle = "";
    public String Company = "";
    public String Summary = "";
    public String CreateDate = "";
    public String ExpireDate = "";
    public Double Funds = 0d;
    public Double TotalAward = 0d;

    /**
     * These counts are plain Integer values set from outside; nothing here ties them to the
     * enabled flags below.
     */
    public Integer AwardPageCount = 0;
    public Integer CouponPageCount = 0;

    public Boolean IsDisabled = false;
    public Boolean IsOnline = false;
    public Boolean IsShop = false;
    public Boolean AwardEnabled = false;
    public Boolean CouponEnabled = false;

    public String Logo = "";

    public String QRCode = "";
    public String SiteUrl = "";
    public String ManageUrl = "";
}

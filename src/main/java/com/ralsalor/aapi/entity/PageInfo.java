/*
 * Serializable page record of ids, links and images plus flags; every field starts non-null.
 */
package com.ralsalor.aapi.entity;

import java.io.Serializable;

public class PageInfo implements Serializable {
    public String Id = "";
    public String Title = "";
    public String BookId = "";
    public String SiteName = "";
    public String MoreLink = "";
    public String Picture = "";
    public String WebPP = "";
    /**
     * Seven Boolean flags, each defaulting to false; nothing here links one flag to another.
     */
    public Boolean AwardEnabled = false;
    public Boolean IsAwarded = false;
    public Boolean IsCoupon = false;
    public Boolean CouponEnabled = false;
    public Boolean IsTaked = false;
    public Boolean IsGoods = false;
}

/*
 * Serializable coupon record with a price, a minimum charge, time strings and images; every field
 * starts non-null.
 */
package com.ralsalor.aapi.entity;

import java.io.Serializable;

public class CouponInfo implements Serializable {

    public String Id = "";
    public String BookId = "";
    public String PageId = "";
    public String Title = "";
    public String CouponNo = "";
    public Double Price = 0d;
    public Double MinCharge = 0d;
    public String SiteName = "";
    public String StartTime = "";
    public String ExpireTime = "";
    public String TakeTime = "";
    public String UseTime = "";
    /**
     * UseState is a number and UseStateText a separate string; nothing here keeps the two in step.
     */
    public Integer UseState = 0;
    public String UseStateText = "";
    public String Picture = "";
    public String WebPP = "";
    public String Qrcode = "";
    public String AppLogo = "";
}

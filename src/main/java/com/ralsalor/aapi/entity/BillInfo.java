/*
 * Serializable record of one amount entry with user, site, picture and cash-type text; every field
 * starts as an empty string or zero.
 */
package com.ralsalor.aapi.entity;

import java.io.Serializable;

public class BillInfo implements Serializable {
    public String Id = "";
    public String UserId = "";
    public String UserName = "";
    public Double Amount = 0d;
    public String Summary = "";
    public String SiteName = "";
    public String Picture = "";
    public String CreateTime = "";
    public String CashTypeTitle = "";
}

/*
 * Serializable member profile with account fields first, then contact and profile strings; every
 * field starts non-null, so a new instance reads as blank.
 */
package com.ralsalor.aapi.entity;

import java.io.Serializable;

public class MemberInfo implements Serializable {

    public String Id = "";
    /**
     * Boolean, Double and Integer fields are boxed, so code that unboxes them throws if one is
     * later set to null.
     */
    public Boolean IsClient = false;
    public Double Funds = 0d;
    public String Mobile = "";
    public String NickName = "";
    public Boolean IsRealName = false;
    public String Alipay = "";
    public Integer Experience = 0;
    public String CreateTime = "";
    public String VisitTime = "";
    public String SessionId = "";
    public Integer LoginCount = 0;

    public String Company = "";
    public String Sex = "";
    public String QQ = "";
    public String Email = "";
    public String Url = "";
    public String RegionCode = "";
    public String RegionTitle = "";
    public String Industry = "";
    public String Address = "";
    public String Summary = "";
    public String PhotoUrl = "";
}

/*
 * Holds a member's profile in public fields with non-null defaults: account balance, login data
 * and contact details. The twenty-three-argument constructor and copyFrom each assign every field
 * in declaration order. A new field must therefore be added in the declaration, the constructor
 * and copyFrom to travel with the rest.
 */
package com.ralsalor.aapi.dtos;

import java.io.Serializable;

/**
 * 个人资料
 */
public class MemberInfo  implements Serializable {
    public String Id = "";

    public Boolean IsClient = false;

    /**
     * Funds is a boxed Double starting at 0.0. Like the other wrapper fields, it can be set to
     * null through the constructor or copyFrom.
     */
    public Double Funds = 0.00;

    /**
     * 手机号
     */
    public String Mobile = "";

    public String NickName = "";

    public Boolean IsRealName = false;

    /**
     * 支付宝帐号
     */
    public String Alipay = "";

    /**
     * 经验
     */
    public Integer Experience = 0;

    /**
     * 注册时间
     */
    public String CreateTime = "";

    /**
     * 最近访问时间
     */
    public String VisitTime = "";

    /**
     * 当前登录SessionID
     */
    public String SessionId = "";

    /**
     * 该用户登录总次数
     */
    public Integer LoginCount = 0;

    /**
     * 单位名称
     */
    public String Company = "";

    /**
     * 男，女
     */
    public String Sex = "";

    public String QQ = "";

    public String Email = "";

    public String Url = "";

    /**
     * RegionCode and RegionTitle are separate strings, and setting one does not update the other.
     */
    public String RegionCode = "";

    public String RegionTitle = "";

    public String Industry = "";

    public String Address = "";

    public String Summary = "";

    public String PhotoUrl = "";

    public MemberInfo() {
    }

    /**
     * Assigns arguments in declaration order with no checks; the parameter qq feeds the field QQ.
     * Its many adjacent String parameters compile in any order, so a call site must keep that
     * sequence itself.
     */
    public MemberInfo(String id, Boolean isClient, Double funds, String mobile, String nickName, Boolean isRealName, String alipay, Integer experience, String createTime, String visitTime, String sessionId, Integer loginCount, String company, String sex, String qq, String email, String url, String regionCode, String regionTitle, String industry, String address, String summary, String photoUrl) {
        Id = id;
        IsClient = isClient;
        Funds = funds;
        Mobile = mobile;
        NickName = nickName;
        IsRealName = isRealName;
        Alipay = alipay;
        Experience = experience;
        CreateTime = createTime;
        VisitTime = visitTime;
        SessionId = sessionId;
        LoginCount = loginCount;
        Company = company;
        Sex = sex;
        QQ = qq;
        Email = email;
        Url = url;
        RegionCode = regionCode;
        RegionTitle = regionTitle;
        Industry = industry;
        Address = address;
        Summary = summary;
        PhotoUrl = photoUrl;
    }

    /**
     * Copies all twenty-three fields, SessionId and LoginCount included, so the target takes on
     * the source's session value as well. A null source is ignored.
     */
    public void copyFrom(MemberInfo from) {
        if (from == null)
            return;
        this.Id = from.Id;
        this.IsClient = from.IsClient;
        this.Funds = from.Funds;
        this.Mobile = from.Mobile;
        this.NickName = from.NickName;
        this.IsRealName = from.IsRealName;
        this.Alipay = from.Alipay;
        this.Experience = from.Experience;
        this.CreateTime = from.CreateTime;
        this.VisitTime = from.VisitTime;
        this.SessionId = from.SessionId;
        this.LoginCount = from.LoginCount;
        this.Company = from.Company;
        this.Sex = from.Sex;
        this.QQ = from.QQ;
        this.Email = from.Email;
        this.Url = from.Url;
        this.RegionCode = from.RegionCode;
        this.RegionTitle = from.RegionTitle;
        this.Industry = from.Industry;
        this.Address = from.Address;
        this.Summary = from.Summary;
        this.PhotoUrl = from.PhotoUrl;
    }
}

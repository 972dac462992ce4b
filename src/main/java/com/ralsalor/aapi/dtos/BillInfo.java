/*
 * Carries one income entry of a site in public fields that start as empty strings or zero. An
 * instance is filled field by field, through the nine-argument constructor, or by copyFrom from
 * another entry.
 */
package com.ralsalor.aapi.dtos;

import java.io.Serializable;

/**
 * 站点账单（收入记录。）
 */
public class BillInfo  implements Serializable {
    public String Id = "";

    public String UserId = "";

    public String UserName = "";

    /**
     * Amount is a boxed Double starting at 0.0. It can still become null through the constructor
     * or copyFrom.
     */
    public Double Amount = 0.00;

    /**
     * 摘要
     */
    public String Summary = "";

    /**
     * 站点名称
     */
    public String SiteName = "";

    /**
     * 广告配图（图片里有酒店、楼盘和栏目的信息。）
     */
    public String Picture = "";

    /**
     * CreateTime is kept as text rather than a date type, so any parsing or ordering happens in
     * the code that reads it.
     */
    public String CreateTime = "";

    /**
     * 账单类型文本
     */
    public String CashTypeTitle = "";

    public BillInfo() {
    }

    public BillInfo(String id, String userId, String userName, Double amount, String summary, String siteName, String picture, String createTime, String cashTypeTitle) {
        Id = id;
        UserId = userId;
        UserName = userName;
        Amount = amount;
        Summary = summary;
        SiteName = siteName;
        Picture = picture;
        CreateTime = createTime;
        CashTypeTitle = cashTypeTitle;
    }

    /**
     * Copies every field from the source, and a null source is ignored. The field types are
     * strings and immutable wrappers, so the two objects share no mutable state afterwards.
     */
    public void copyFrom(BillInfo from) {
        if (from == null)
            return;
        this.Id = from.Id;
        this.UserId = from.UserId;
        this.UserName = from.UserName;
        this.Amount = from.Amount;
        this.Summary = from.Summary;
        this.SiteName = from.SiteName;
        this.Picture = from.Picture;
        this.CreateTime = from.CreateTime;
        this.CashTypeTitle = from.CashTypeTitle;
    }
}

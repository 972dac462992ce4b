/*
 * Describes one site contract or order in public fields with non-null defaults: its parties,
 * times, price, amount paid, notes and status text. Products is a single string rather than a list
 * of items. The sixteen-argument constructor and copyFrom both assign every field in declaration
 * order.
 */
package com.ralsalor.aapi.dtos;

import java.io.Serializable;

/**
 * 站点合同或订单
 */
public class OrderInfo  implements Serializable {
    public String Id = "";

    /**
     * 酒店名称
     */
    public String SiteName = "";

    /**
     * OwnerId and OwnerName, like DesignerId and DesignerName, are stored side by side and are not
     * checked against each other.
     */
    public String OwnerId = "";

    public String OwnerName = "";

    public String DesignerId = "";

    public String DesignerName = "";

    public String FinishTime = "";

    /**
     * 创建时间
     */
    public String CreateTime = "";

    /**
     * Price and Paid are independent, and no outstanding amount is stored. It would be Price minus
     * Paid, so 1000.0 minus 400.0 leaves 600.0. Nothing here keeps Paid at or below Price.
     */
    public Double Price = 0.00;

    /**
     * 已付款
     */
    public Double Paid = 0.00;

    public String Products = "";

    public String InvoiceNote = "";

    public String CustomerNote = "";

    /**
     * 公司名称
     */
    public String CompanyName = "";

    /**
     * 文本（草稿，执行中，已完成，已失败）
     */
    public String StatusTitle = "";

    /**
     * ContractTypeTitle and StatusTitle carry only display text, and no numeric code for either is
     * kept in this class.
     */
    public String ContractTypeTitle = "";

    public OrderInfo() {
    }

    /**
     * Takes sixteen arguments in declaration order. The many String parameters can be swapped
     * without a compile error.
     */
    public OrderInfo(String id, String siteName, String ownerId, String ownerName, String designerId, String designerName, String finishTime, String createTime, Double price, Double paid, String products, String invoiceNote, String customerNote, String companyName, String statusTitle, String contractTypeTitle) {
        Id = id;
        SiteName = siteName;
        OwnerId = ownerId;
        OwnerName = ownerName;
        DesignerId = designerId;
        DesignerName = designerName;
        FinishTime = finishTime;
        CreateTime = createTime;
        Price = price;
        Paid = paid;
        Products = products;
        InvoiceNote = invoiceNote;
        CustomerNote = customerNote;
        CompanyName = companyName;
        StatusTitle = statusTitle;
        ContractTypeTitle = contractTypeTitle;
    }

    /**
     * Overwrites all sixteen fields with the source's values. A null source is ignored.
     */
    public void copyFrom(OrderInfo from) {
        if (from == null)
            return;
        this.Id = from.Id;
        this.SiteName = from.SiteName;
        this.OwnerId = from.OwnerId;
        this.OwnerName = from.OwnerName;
        this.DesignerId = from.DesignerId;
        this.DesignerName = from.DesignerName;
        this.FinishTime = from.FinishTime;
        this.CreateTime = from.CreateTime;
        this.Price = from.Price;
        this.Paid = from.Paid;
        this.Products = from.Products;
        this.InvoiceNote = from.InvoiceNote;
        this.CustomerNote = from.CustomerNote;
        this.CompanyName = from.CompanyName;
        this.StatusTitle = from.StatusTitle;
        this.ContractTypeTitle = from.ContractTypeTitle;
    }
}

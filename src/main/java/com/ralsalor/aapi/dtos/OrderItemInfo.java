/*
 * Describes one line of a contract or order: the product it refers to, its price, unit and
 * quantity, a numeric status with its text, and a promotion flag held as an Integer.
 */
package com.ralsalor.aapi.dtos;

import java.io.Serializable;

/**
 * 合同或订单项
 */
public class OrderItemInfo  implements Serializable {
    public String Id = "";

    /**
     * 产品ID
     */
    public String ProductId = "";

    /**
     * 产品标题
     */
    public String ProductTitle = "";

    /**
     * 产品内容简介
     */
    public String ProductIntro = "";

    /**
     * 金额
     */
    public Double Price = 0.00;

    /**
     * 单位
     */
    public String Unit = "";

    /**
     * 数量
     */
    public Integer Quantity = 0;

    /**
     * 产品状态
     */
    public Integer Status = 0;

    /**
     * 是否活动产品
     */
    public Integer IsPromotion = 0;

    /**
     * 产品状态文本
     */
    public String StatusTitle = "";

    public OrderItemInfo() {
    }

    /**
     * Assigns all ten arguments without checks. Status and statusTitle arrive separately, and
     * nothing keeps them in agreement.
     */
    public OrderItemInfo(String id, String productId, String productTitle, String productIntro, Double price, String unit, Integer quantity, Integer status, Integer isPromotion, String statusTitle) {
        Id = id;
        ProductId = productId;
        ProductTitle = productTitle;
        ProductIntro = productIntro;
        // Price and Quantity are kept apart, and no line total is computed or stored in this
        // class.
        Price = price;
        Unit = unit;
        Quantity = quantity;
        Status = status;
        IsPromotion = isPromotion;
        StatusTitle = statusTitle;
    }

    /**
     * Copies every field from the source, Status and StatusTitle included. A null source leaves
     * this object unchanged.
     */
    public void copyFrom(OrderItemInfo from) {
        if (from == null)
            return;
        this.Id = from.Id;
        this.ProductId = from.ProductId;
        this.ProductTitle = from.ProductTitle;
        this.ProductIntro = from.ProductIntro;
        this.Price = from.Price;
        this.Unit = from.Unit;
        this.Quantity = from.Quantity;
        this.Status = from.Status;
        this.IsPromotion = from.IsPromotion;
        this.StatusTitle = from.StatusTitle;
    }
}

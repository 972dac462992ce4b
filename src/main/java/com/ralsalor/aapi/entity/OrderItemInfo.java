/*
 * Serializable line item with product text, price, unit, quantity and status; every field starts
 * non-null.
 */
package com.ralsalor.aapi.entity;

import java.io.Serializable;

public class OrderItemInfo implements Serializable {
    public String Id = "";
    public String ProductId = "";
    public String ProductTitle = "";
    public String ProductIntro = "";
    public Double Price = 0d;
    public String Unit = "";
    public Integer Quantity = 0;
    /**
     * Status is numeric, with StatusTitle held apart as text.
     */
    public Integer Status = 0;
    public Integer IsPromotion = 0;
    public String StatusTitle = "";
}

/*
 * Serializable order record of party names, time strings, amounts and notes; every field starts
 * non-null.
 */
package com.ralsalor.aapi.entity;

import java.io.Serializable;

public class OrderInfo implements Serializable {
    public String Id = "";
    public String SiteName = "";
    public String OwnerId = "";
    public String OwnerName = "";
    public String DesignerId = "";
    public String DesignerName = "";
    public String FinishTime = "";
    public String CreateTime = "";
    /**
     * Price and Paid are separate Doubles; nothing here computes or checks a balance between them.
     */
    public Double Price = 0d;
    public Double Paid = 0d;
    public String Products = "";
    public String InvoiceNote = "";
    public String CustomerNote = "";
    public String CompanyName = "";
    public String StatusTitle = "";
    public String ContractTypeTitle = "";
}

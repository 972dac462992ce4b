/*
 * Serializable entry with an amount, text and a time string; every field starts as an empty string
 * or zero.
 */
package com.ralsalor.aapi.entity;

import java.io.Serializable;

public class FundInfo implements Serializable {
    public String Id = "";
    public Double Amount = 0d;
    public String Summary = "";
    public String CreateTime = "";
    public String Creater = "";
    public String CashTypeTitle = "";
}

/*
 * Serializable trio of company strings, each defaulting to an empty string.
 */
package com.ralsalor.aapi.entity;

import java.io.Serializable;

public class CompanyInfo implements Serializable {
    public String Id = "";
    public String CompanyName = "";
    public String CompanyCode = "";
}

/*
 * Holds a company's id, name and code as public strings that default to empty text.
 */
package com.ralsalor.aapi.dtos;

import java.io.Serializable;

/**
 * 公司
 */
public class CompanyInfo  implements Serializable {
    public String Id = "";

    public String CompanyName = "";

    public String CompanyCode = "";

    public CompanyInfo() {
    }

    public CompanyInfo(String id, String companyName, String companyCode) {
        Id = id;
        CompanyName = companyName;
        CompanyCode = companyCode;
    }

    /**
     * Replaces all three strings from the source. When the source is null, the object stays as it
     * was.
     */
    public void copyFrom(CompanyInfo from) {
        if (from == null)
            return;
        this.Id = from.Id;
        this.CompanyName = from.CompanyName;
        this.CompanyCode = from.CompanyCode;
    }
}

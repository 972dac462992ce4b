/*
 * Serializable log entry of four strings, each starting empty.
 */
package com.ralsalor.aapi.entity;

import java.io.Serializable;

public class SiteLogInfo implements Serializable {
    public String Id = "";
    public String SiteName = "";
    public String Summary = "";
    public String CreateTime = "";
}

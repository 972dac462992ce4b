/*
 * Holds one site log or message entry: id, site name, text and creation time, each an empty string
 * by default.
 */
package com.ralsalor.aapi.dtos;

import java.io.Serializable;

/**
 * 我的站点日志（更新日志和系统消息。）
 */
public class MySiteLogInfo  implements Serializable {
    public String Id = "";

    public String SiteName = "";

    public String Summary = "";

    public String CreateTime = "";

    public MySiteLogInfo() {
    }

    public MySiteLogInfo(String id, String siteName, String summary, String createTime) {
        Id = id;
        SiteName = siteName;
        Summary = summary;
        CreateTime = createTime;
    }

    /**
     * Overwrites all four strings from the source. For a null source it does nothing.
     */
    public void copyFrom(MySiteLogInfo from) {
        if (from == null)
            return;
        this.Id = from.Id;
        this.SiteName = from.SiteName;
        this.Summary = from.Summary;
        this.CreateTime = from.CreateTime;
    }
}

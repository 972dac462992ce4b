/*
 * Holds one notice with a title, a creation time, body text and a newest flag.
 */
package com.ralsalor.aapi.dtos;

import java.io.Serializable;

/**
 * 通告信息
 */
public class NoticeInfo  implements Serializable {
    public String Id = "";

    public String Title = "";

    public String CreateTime = "";

    public String Detail = "";

    /**
     * IsNewest is stored as given, and this class never compares CreateTime values to set it.
     */
    public Boolean IsNewest = false;

    public NoticeInfo() {
    }

    public NoticeInfo(String id, String title, String createTime, String detail, Boolean isNewest) {
        Id = id;
        Title = title;
        CreateTime = createTime;
        Detail = detail;
        IsNewest = isNewest;
    }

    /**
     * Replaces all five fields, IsNewest included. A null source is ignored.
     */
    public void copyFrom(NoticeInfo from) {
        if (from == null)
            return;
        this.Id = from.Id;
        this.Title = from.Title;
        this.CreateTime = from.CreateTime;
        this.Detail = from.Detail;
        this.IsNewest = from.IsNewest;
    }
}

/*
 * Holds one titled document with a unique name, update time and body text, all stored as strings
 * that default to empty.
 */
package com.ralsalor.aapi.dtos;

import java.io.Serializable;

/**
 * 文档信息
 */
public class DocumentInfo  implements Serializable {
    public String Id = "";

    public String Title = "";

    /**
     * 唯一标识
     */
    public String UniqueName = "";

    /**
     * 更新时间
     */
    public String UpdateTime = "";

    public String Detail = "";

    public DocumentInfo() {
    }

    public DocumentInfo(String id, String title, String uniqueName, String updateTime, String detail) {
        Id = id;
        Title = title;
        UniqueName = uniqueName;
        UpdateTime = updateTime;
        Detail = detail;
    }

    /**
     * Overwrites all five strings, UniqueName included, so after a copy two instances carry the
     * same unique name. A null source is ignored.
     */
    public void copyFrom(DocumentInfo from) {
        if (from == null)
            return;
        this.Id = from.Id;
        this.Title = from.Title;
        this.UniqueName = from.UniqueName;
        this.UpdateTime = from.UpdateTime;
        this.Detail = from.Detail;
    }
}

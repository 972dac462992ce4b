/*
 * Holds the version and download details of one app package in public fields. Each field starts as
 * empty text or zero, so a new instance has no null fields. The six-argument constructor and
 * copyFrom both assign every field.
 */
package com.ralsalor.aapi.dtos;

import java.io.Serializable;

/**
 * apk文件信息
 */
public class ApkInfo  implements Serializable {
    public String Id = "";

    public Integer VersionCode = 0;

    public String VersionName = "";

    /**
     * 是否审核中，1是 0否
     */
    public Integer IsInCheck = 0;
    /**
     * apk下载地址（站点站外地址）
     */
    public String DownloadUrl = "";
    /**
     * 更新版本信息
     */
    public String UpdateMessage = "";

    public ApkInfo() {
    }

    /**
     * Assigns the arguments without checks, so a null argument replaces the non-null default.
     */
    public ApkInfo(String id, Integer versionCode, String versionName, Integer isInCheck, String downloadUrl, String updateMessage) {
        Id = id;
        VersionCode = versionCode;
        VersionName = versionName;
        IsInCheck = isInCheck;
        DownloadUrl = downloadUrl;
        UpdateMessage = updateMessage;
    }

    /**
     * Overwrites all six fields with the source's values. A null source leaves this object
     * unchanged. Null fields in the source are copied as null.
     */
    public void copyFrom(ApkInfo from) {
        if (from == null)
            return;
        this.Id = from.Id;
        this.VersionCode = from.VersionCode;
        this.VersionName = from.VersionName;
        this.IsInCheck = from.IsInCheck;
        this.DownloadUrl = from.DownloadUrl;
        this.UpdateMessage = from.UpdateMessage;
    }
}

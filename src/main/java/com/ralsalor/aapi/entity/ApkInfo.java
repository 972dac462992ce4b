/*
 * Serializable holder of public fields; each starts non-null, so a fresh instance holds no nulls.
 */
package com.ralsalor.aapi.entity;

import java.io.Serializable;

public class ApkInfo implements Serializable {
    public String Id = "";
    public Integer VersionCode = 0;
    public String VersionName = "";
    public Integer IsInCheck = 0;
    public String DownloadUrl = "";
    public String UpdateMessage = "";
}

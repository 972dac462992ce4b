/*
 * Callbacks through which UpgradeManager reports an update download's progress, completion and
 * errors.
 */
package com.ralsalor.foundation.upgrade;

public interface UpgradeListener {
    //下载完成
    void onDownloadCompleted(String apkFile);

    //下载出错
    void onUpgradeError(String errorMsg);

    //下载进度
    void onProgressChange(int progress);
}

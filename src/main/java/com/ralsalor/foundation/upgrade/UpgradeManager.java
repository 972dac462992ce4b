/*
 * Coordinates downloading and installing an update package through shared static state.
 * startUpgrade looks in the cache for a file named by the version code. If none is there, it
 * starts UpgradeService with a ResultReceiver, which routes progress, completion and errors to the
 * one static listener. The context stored by startUpgrade is later used by installAPk, so
 * startUpgrade must run first. isDownloading blocks a second download until the receiver sees
 * success or error.
 */
package com.ralsalor.foundation.upgrade;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import androidx.core.content.FileProvider;

import com.ralsalor.foundation.core.Logs;

import java.io.File;

public class UpgradeManager {
    /**
     * Replaced on every startUpgrade call; createFile and installAPk read it.
     */
    private static Context context;
    private static boolean isDownloading;
    /**
     * Starts as a no-op listener, so callbacks can fire before setListener is called.
     */
    private static UpgradeListener upgradeListener = new MuteUpgradeListener();

    public static void setListener(UpgradeListener listener) {
        UpgradeManager.upgradeListener = listener;
    }

    public static void startUpgrade(Context _context, String apkUrl, int versionCode) {
        context = _context;
        Logs.debug(apkUrl);

        // For example, versionCode 12 gives "<external cache dir>/UPDATE_12.apk".
        String apkFile = createFile(versionCode);

        //文件已存在
        if (new File(apkFile).exists()) {
            // Reuses an earlier finished download. Completion is reported synchronously, and
            // isDownloading is left untouched.
            upgradeListener.onDownloadCompleted(apkFile);
            return;
        }

        //下载中
        if (isDownloading) {
            // A second request during a download is ignored. The running download's callbacks
            // still reach the current listener.
            return;
        }

        isDownloading = true;

        // The Handler binds to the calling thread's Looper, so results arrive on that thread. The
        // caller therefore needs a Looper.
        UpgradeResultReceiver receiver = new UpgradeResultReceiver(new Handler());
        Intent intent = UpgradeService.createIntent(context, apkUrl, apkFile, receiver);
        context.startService(intent);
    }

    //安装apk
    public static void installAPk(String apkFile) {
        try {
            File apkfile = new File(apkFile);

            Intent i = new Intent(Intent.ACTION_VIEW);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri apkUri =
                        FileProvider.getUriForFile(context, context.getPackageName(), apkfile);
                i.setDataAndType(apkUri, "application/vnd.android.package-archive");
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                i.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
            }

            context.startActivity(i);
        } catch (Exception e) {
            // Any failure, including a context that startUpgrade never set, is reported to the
            // listener instead of thrown.
            upgradeListener.onUpgradeError("报歉，安装更新失败：" + e.getMessage());
        }
    }

    private static String createFile(int versionCode) {
        String path = context.getExternalCacheDir() + File.separator;
        final String fileName = "UPDATE_" + versionCode + ".apk";
        return path + fileName;
    }

    @SuppressLint("ParcelCreator")
    static class UpgradeResultReceiver extends ResultReceiver {

        public UpgradeResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);

            // Success and error both clear isDownloading so a later startUpgrade can download
            // again. Progress messages leave it set.
            if (resultCode == UpgradeService.RESULT_SUCCESS) {
                isDownloading = false;

                final String apkFile = resultData.getString(UpgradeService.RESULT_DATA);
                upgradeListener.onDownloadCompleted(apkFile);

            } else if (resultCode == UpgradeService.RESULT_PROGRESS) {
                // UpgradeService sends progress as a decimal string, such as "42".
                int progress = Integer.parseInt(resultData.getString(UpgradeService.RESULT_DATA));
                upgradeListener.onProgressChange(progress);

            } else {
                isDownloading = false;

                String errorMsg = resultData.getString(UpgradeService.RESULT_DATA);
                upgradeListener.onUpgradeError(errorMsg);
            }
        }
    }

    static class MuteUpgradeListener implements UpgradeListener{
        @Override
        public void onDownloadCompleted(final String apkFile) {
        }

        @Override
        public void onUpgradeError(String errorMsg) {
        }

        @Override
        public void onProgressChange(int progress) {
        }
    }
}

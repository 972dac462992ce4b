/*
 * File-system helpers. They create the app's cache directory and a file in it, total the size and
 * count of files in a directory tree, and format a byte count with a unit. makeCacheFile builds on
 * makeCacheDir, while getFileSizes and getListCount recurse into subdirectories.
 */
package com.ralsalor.foundation.util;

import android.content.Context;
import android.os.Environment;

import com.ralsalor.foundation.core.Logs;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

public class FileUtil {
    public static File makeCacheDir(Context context) throws Exception {
        // Throws when external storage is not mounted. Otherwise it returns the internal cache
        // directory, creating it if it is absent.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            throw new Exception("存储目录不可用");
        }

        File cacheDir = context.getCacheDir();
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new Exception("请求创建缓存目录失败");
        }
        return cacheDir;
    }

    public static File makeCacheFile(Context context, String fileName) throws Exception {
        File cacheDir = makeCacheDir(context);

        File file = new File(cacheDir, fileName);
        try {
            // An existing file is returned as it is, with its contents kept.
            if (!file.exists() && !file.createNewFile()) {
                throw new Exception("创建文件失败");
            }
        } catch (IOException e) {
            Logs.debug(e.getMessage());
            throw new Exception("创建文件失败");
        }
        return file;
    }

    //取得文件大小（单个）
    public static long getFileSize(File f) throws Exception {
        long size = 0;
        // A missing file counts as 0 bytes.
        if (f.exists()) {
            size = f.length();
        }
        return size;
    }

    //递归求取目录文件大小（多个）
    public static long getFileSizes(File f) throws Exception {
        long size = 0;

        // Only file lengths are summed; directories add just what they contain.
        File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()){
                size = size + getFileSizes(flist[i]);
            } else{
                size = size + flist[i].length();
            }
        }

        return size;
    }

    //转换文件大小
    public static String formatFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#0.00");
        String fileSizeString = "";
        // Units step at 1024, 1024² and 1024³. For example, 500 gives "500.00B" and 1536 gives
        // 1536 / 1024 = "1.50K".
        if (fileS < 1024L) {
            fileSizeString = df.format((double) fileS) + "B";
        }
        else if (fileS < 1048576L) {
            fileSizeString = df.format((double) fileS / 1024L) + "K";
        }
        else if (fileS < 1073741824L) {
            fileSizeString = df.format((double) fileS / 1048576L) + "M";
        }
        else {
            fileSizeString = df.format((double) fileS / 1073741824L) + "G";
        }
        return fileSizeString;
    }

    //递归求取目录文件个数
    public static long getListCount(File f) {
        long listCount = 0;

        File flist[] = f.listFiles();
        listCount = flist.length;
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                listCount = listCount + getListCount(flist[i]);
                // Each subdirectory was counted in flist.length, so it is subtracted here and only
                // files remain. For example, 2 files plus 1 subdirectory holding 3 files gives 3 +
                // 3 − 1 = 5.
                listCount--;
            }
        }

        return listCount;
    }
}

/*
 * Measures files on disk: the length of one file, the summed length of every file under a
 * directory, a readable size in 1024-based units, and the number of files in a directory tree. The
 * two directory walks recurse into subdirectories.
 */
package com.ralsalor.foundation.util;

import java.io.File;
import java.text.DecimalFormat;

public class FileInfoUtil {
    /**
     * Returns 0 when the file does not exist. The size is the file's length.
     */
    public static long getFileSize(File f) throws Exception {
        long size = 0;
        if (f.exists()) {
            size = f.length();
        }
        return size;
    }

    public static long getFileSizes(File f) throws Exception {
        long size = 0;
        File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getFileSizes(flist[i]);
            } else {
                size = size + flist[i].length();
            }
        }
        return size;
    }

    /**
     * Each unit starts at the next power of 1024, and the value keeps two decimals: 500 gives
     * 500.00B, 1536 gives 1.50K and 3145728 gives 3.00M.
     */
    public static String formatFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#0.00");
        String fileSizeString;
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "K";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "M";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "G";
        }
        return fileSizeString;
    }

    public static long getListCount(File file) {
        File flist[] = file.listFiles();
        long count = flist.length;
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                count = count + getListCount(flist[i]);
                // Each subdirectory was already counted as an entry, and removing it leaves only
                // its contents. For 2 files plus a subfolder holding 3 files: 3 + 3 − 1 = 5.
                count--;
            }
        }
        return count;
    }

}

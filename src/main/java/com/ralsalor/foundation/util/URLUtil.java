/*
 * Extracts parts of a URL's path, returning "" for an empty, malformed or path-less URL.
 */
package com.ralsalor.foundation.util;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;

public class URLUtil {
    /**
     * Drops the leading slash and any query: a URL with path /a/b.png and query x=1 gives a/b.png.
     */
    public static String getPath(String url) {

        if (TextUtils.isEmpty(url))
            return "";

        try {
            String path = new URL(url).getPath();

            if (!TextUtils.isEmpty(path))
                return path.substring(1);
        } catch (MalformedURLException ignored) {
        }
        return "";
    }

    /**
     * Keeps the text after the last slash: path /a/b.png gives b.png, and /a/ gives "".
     */
    public static String getFileName(String url) {

        if (TextUtils.isEmpty(url))
            return "";

        try {
            String path = new URL(url).getPath();

            if (!TextUtils.isEmpty(path))
                return path.substring(path.lastIndexOf("/") + 1);
        } catch (MalformedURLException ignored) {
        }
        return "";
    }
}

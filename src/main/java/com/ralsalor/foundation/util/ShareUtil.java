/*
 * Opens the system share chooser for either a text link or an image file with text. Both methods
 * build an ACTION_SEND intent with the title as the subject and the text "title, newline, link",
 * then hand it to startChooser.
 */
package com.ralsalor.foundation.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class ShareUtil {

    /**
     * 分享文字链接: 标题加换行加链接.
     */
    public static void shareLink(Context context, String title, String link) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // The title appears as the subject and again as the first line of the text.
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + link);
        startChooser(context, intent, title);
    }

    /**
     * 分享图片文件, 文字附带标题和链接. 文件经FileProvider(授权名为包名)提供.
     */
    public static void shareImage(Context context, String title, String link, File image) {
        // The manifest's provider authority must equal the package name, and the file must lie in
        // a path that provider exposes; otherwise getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName(), image);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + link);
        // Lets the chosen app read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startChooser(context, intent, title);
    }

    private static void startChooser(Context context, Intent intent, String title) {
        Intent chooser = Intent.createChooser(intent, title);
        // Starting an activity from a context that is not an activity requires a new task.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}

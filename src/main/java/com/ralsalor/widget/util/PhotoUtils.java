/*
 * Gives the app three kinds of picture help: a MediaStore image listing with the newest first, an
 * empty temporary jpg in the external cache plus a FileProvider Uri for handing such a file to
 * another app, and a shrink-and-recompress step for an image file. getFileUri takes a File such as
 * the one createCacheImageFile makes, and compressed copies land in that same external cache
 * folder.
 */
package com.ralsalor.widget.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.ralsalor.widget.media.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册图片查询, 拍照缓存文件和图片压缩.
 */
public class PhotoUtils {

    /**
     * 系统相册中的全部图片, 最新的在前.
     */
    public static List<Photo> getPhotos(Context context) {
        List<Photo> photos = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        // Each row becomes a Photo of its integer id and DATA path; a null cursor yields an empty
        // list.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null) {
                return photos;
            }
            while (cursor.moveToNext()) {
                photos.add(new Photo(cursor.getInt(0), cursor.getString(1)));
            }
        }
        return photos;
    }

    /**
     * 外部缓存目录中新建一个空的jpg文件.
     */
    public static File createCacheImageFile(Context context) throws IOException {
        // createTempFile adds its own unique characters between the prefix and ".jpg", so two
        // calls in the same millisecond still get different files; it throws IOException if the
        // file can't be made.
        return File.createTempFile("IMG_" + System.currentTimeMillis(), ".jpg", context.getExternalCacheDir());
    }

    /**
     * 文件交给其他应用时用的Uri, 由FileProvider(授权名为包名)提供.
     */
    public static Uri getFileUri(Context context, File file) {
        // The package name is used as the authority, so the lookup only succeeds when the provider
        // is registered under that name; getUriForFile throws IllegalArgumentException for a file
        // outside the provider's configured folders.
        return FileProvider.getUriForFile(context, context.getPackageName(), file);
    }

    /**
     * 按不超过maxWidth x maxHeight缩小并存为jpg, 返回新文件; 读不出图片时返回原文件.
     */
    public static File compressImage(Context context, File file, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only fills outWidth and outHeight, without allocating pixels; on an
        // unreadable file they stay non-positive, the loop below doesn't run and the second decode
        // returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sampleSize = 1;
        // Doubles the sample size while one more halving would still leave both sides at or above
        // the limits, so the decoded bitmap never drops below the target. Example: 4000x3000 with
        // limits 1000x1000: 2000x1500 passes, then 1000x750 fails on height, so sampleSize stays
        // 2.
        while (options.outWidth / (sampleSize * 2) >= maxWidth && options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return file;
        }
        // The smaller of the two ratios, capped at 1 so images already within bounds are never
        // enlarged. Continuing the example: 2000x1500 gives min(0.5, 0.667) = 0.5, so the result
        // is 1000x750.
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        // The name is the input's name with a "CMP_" prefix, so compressing the same file again
        // overwrites the earlier copy.
        File target = new File(context.getExternalCacheDir(), "CMP_" + file.getName());
        try (FileOutputStream stream = new FileOutputStream(target)) {
            // Output is always JPEG at quality 80, whatever the input format; on an IOException
            // the caller gets the original file back.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            return target;
        } catch (IOException e) {
            e.printStackTrace();
            return file;
        }
    }
}

/*
 * Turns an ImageView's drawable into a Bitmap, drawing it onto a new canvas when the drawable is
 * not already a bitmap. saveImageToGallery writes that bitmap as a JPEG into the external cache
 * directory and also inserts it into the system gallery.
 */
package com.ralsalor.foundation.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    /**
     * ImageView当前显示的图片, 没有图片时返回null.
     */
    public static Bitmap imageViewToBitmap(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        // A bitmap drawable's bitmap is returned as is, without copying, so the caller shares it
        // with the view.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable without an intrinsic size falls back to the view's current size; an intrinsic
        // width of -1 on a 200 px wide view gives width 200.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : imageView.getWidth();
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : imageView.getHeight();
        // A view that has not been laid out yet has zero size, which leaves nothing to draw.
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds match the bitmap size, so the drawable fills the whole bitmap.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 把ImageView的图片存为JPEG文件(外部缓存目录), 并加入系统相册; 返回该文件.
     */
    public static File saveImageToGallery(Context context, ImageView imageView) {
        Bitmap bitmap = imageViewToBitmap(imageView);
        if (bitmap == null) {
            throw new IllegalStateException("图片为空");
        }
        // Millisecond timestamp name; two saves within the same millisecond write the same file.
        String fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
        File file = new File(context.getExternalCacheDir(), fileName);
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            // insertImage stores its own copy in the gallery; the file returned is the cached
            // JPEG, not the gallery entry.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, fileName, null);
        } catch (IOException e) {
            // An I/O failure surfaces as an unchecked exception, just like an empty view does.
            throw new IllegalStateException(e);
        }
        return file;
    }
}

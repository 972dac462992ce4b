/*
 * Tints an ImageView's current drawable with a color given as text, doing nothing when the view,
 * the color or the drawable is missing.
 */
package com.ralsalor.foundation.util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableUtil {

    /**
     * 用颜色值(如#FF0000)填充ImageView中的图片.
     */
    public static void setDrawableColor(ImageView imageView, String color) {
        if (imageView == null || TextUtils.isEmpty(color)) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return;
        }
        // mutate keeps the tint off other views that share the same drawable state.
        Drawable tinted = DrawableCompat.wrap(drawable.mutate());
        // parseColor throws IllegalArgumentException for an unknown color string.
        DrawableCompat.setTint(tinted, Color.parseColor(color));
        imageView.setImageDrawable(tinted);
    }
}

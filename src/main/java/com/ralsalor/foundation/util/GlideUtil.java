/*
 * Loads a remote image into an ImageView with Glide. Decoded resources are cached on disk, and an
 * error drawable shows when the load fails.
 */
package com.ralsalor.foundation.util;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralsalor.foundation.R;
import com.ralsalor.foundation.core.Logs;

public class GlideUtil {
    private final static Integer placeholder_image = R.drawable.placeholder;

    public static void loadImage(ImageView imageView,String imageUrl){
        loadImage(imageView,imageUrl,placeholder_image);
    }

    public static  void loadImage(ImageView imageView,String imageUrl, Integer errorImage){
        // A null view or an empty URL does nothing, so the view keeps its current content.
        if(imageView==null){
           return;
        }

        if(TextUtils.isEmpty(imageUrl)){
            return;
        }

        try {
            RequestBuilder<Drawable> requestBuilder =    Glide.with(imageView.getContext())
                    .load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

            // The one-argument overload passes placeholder_image as this error drawable.
            // Exceptions thrown while building the request are logged and swallowed.
            requestBuilder.error(errorImage.intValue()).into(imageView);

        }
        catch (Exception ex){
            Logs.debug(ex.getMessage());
        }
    }

}

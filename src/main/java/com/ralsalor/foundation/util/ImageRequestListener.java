/*
 * A Glide request listener that reports, by list position, when an image has loaded. Both
 * callbacks return false, which leaves Glide's normal handling in place, so the target still shows
 * the image or the error.
 */
package com.ralsalor.foundation.util;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageRequestListener implements RequestListener {
    PictureLoadListener listener;
    int position = -1;

    public ImageRequestListener(int position) {
        this.position = position;
    }

    /**
     * Setting a listener is optional; with none set, loads succeed silently.
     */
    public void setListener(PictureLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
        // Failures are not passed on to PictureLoadListener.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        if(listener!= null) {
            listener.onPictureLoad(position);
        }
        return false;
    }

    public interface PictureLoadListener {
        void onPictureLoad(int position);
    }
}

// Stand-in for the PhotoView library: an image view that reports single taps on the photo.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    private OnPhotoTapListener photoTapListener;
    private final GestureDetector detector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return onTap(e.getX(), e.getY());
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    private boolean onTap(float x, float y) {
        Drawable drawable = getDrawable();
        if (photoTapListener == null || drawable == null) {
            return false;
        }
        RectF rect = new RectF(drawable.getBounds());
        Matrix matrix = new Matrix(getImageMatrix());
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        matrix.mapRect(rect);
        if (rect.width() <= 0 || rect.height() <= 0 || !rect.contains(x, y)) {
            return false;
        }
        photoTapListener.onPhotoTap(this, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the tap detector alone, so there is no pinch zoom, double-tap zoom
        // or panning as in PhotoView. A listener set with setOnClickListener is never called.
        return detector.onTouchEvent(event);
    }
}

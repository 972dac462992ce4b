/*
 * An image view that closes the screen it sits in. Each constructor registers the view as its own
 * click listener, and a click finishes the hosting activity.
 */
package com.ralsalor.widget.image;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * name：CloseImage
 * description：全屏页面关闭按钮
 */
public class CloseImage extends AppCompatImageView implements View.OnClickListener {
    public CloseImage(Context context) {
        super(context);
        setContentView(context, null);
    }

    public CloseImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView(context, attrs);
    }

    public CloseImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContentView(context, attrs);
    }

    protected void setContentView(Context context, AttributeSet attrs) {
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The context is cast to Activity; if the view was built with any other context the cast
        // throws, the exception is only printed, and the click does nothing.
        try {
            Activity activity = (Activity) getContext();
            activity.finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

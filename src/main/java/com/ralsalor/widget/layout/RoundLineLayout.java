/*
 * Clips a LinearLayout and its children to a rounded rectangle. The radius comes from the radius
 * attribute in pixels, and draw rebuilds the clip path from the current size before every frame.
 */
package com.ralsalor.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ralsalor.widget.R;

/**
 * @title: 圆角布局
 * @description {
 * }
 */

public class RoundLineLayout extends LinearLayout {

    private Path mPath;
    private int mRadius = 30;
    private int mWidth, mHeight;


    private int mLastRadius;  //记录上次的圆角半径

    public RoundLineLayout(Context context) {
        super(context);
        init(context, null);
    }

    public RoundLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mPath = new Path();
        mPath.setFillType(Path.FillType.EVEN_ODD);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundLineLayout);
            // The default is 10 when XML omits radius, but 30 from the field initializer when the
            // view is built in code.
            mRadius = typedArray.getInteger(R.styleable.RoundLineLayout_radius, 10);
            typedArray.recycle();
        }
    }



    @Override
    public void draw(Canvas canvas) {
        // The clip is set after this save and undone by restoreToCount, so it limits only this
        // view's drawing.
        int count = canvas.save();
        mWidth = getWidth();
        mHeight = getHeight();

        mLastRadius = mRadius;

        mPath.reset();
        // The path is reset and refilled on each draw so a size change is picked up; the radius is
        // used for both corner axes.
        mPath.addRoundRect(new RectF(0, 0, mWidth, mHeight), mRadius, mRadius, Path.Direction.CW);
        canvas.clipPath(mPath);
        super.draw(canvas);
        canvas.restoreToCount(count);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 10dp at density 2.75 is 27.5, giving
        // 28px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The same rounding in reverse: 100px at density 2.75 is 36.36, giving 36dp.
        return (int) (pxValue / scale + 0.5f);
    }
}

/*
 * Draws a round background and one arc whose start, end and rotation are given as fractions of a
 * full turn. start runs a one-second linear animator that repeats without end and feeds the
 * rotation from 0 to 1. stop cancels that animator and resets the rotation to 0. Detaching the
 * view from its window also stops it.
 */
package com.ralsalor.widget.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 圆形加载进度条: 画一段圆弧, 起止位置和旋转都按圈数(0~1)计, start后匀速旋转.
 */
public class CircleProgressBar extends View {
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcBounds = new RectF();
    private int[] mColors = {Color.GRAY};
    /**
     * The default trims give an arc covering three quarters of the circle.
     */
    private float mStartTrim = 0f;
    private float mEndTrim = 0.75f;
    private float mRotation = 0f;
    private ValueAnimator mAnimator;

    public CircleProgressBar(Context context) {
        super(context);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mBgPaint.setColor(Color.TRANSPARENT);
    }

    @Override
    public void setBackgroundColor(int color) {
        mBgPaint.setColor(color);
        invalidate();
    }

    /**
     * Only the first color is drawn, and an empty array falls back to gray.
     */
    public void setColorSchemeColors(int... colors) {
        mColors = colors;
        invalidate();
    }

    public void setStartEndTrim(float start, float end) {
        mStartTrim = start;
        mEndTrim = end;
        invalidate();
    }

    public void setProgressRotation(float rotation) {
        mRotation = rotation;
        invalidate();
    }

    public void start() {
        // Cancels any running animator first, so two animators never drive the rotation at once.
        stop();
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(1000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> setProgressRotation((float) animation.getAnimatedValue()));
        mAnimator.start();
    }

    public void stop() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        // Resets the arc to its unrotated position even when no animator was running.
        setProgressRotation(0f);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endlessly repeating animator when the view leaves its window.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, size / 2f, mBgPaint);
        // Stroke width scales with the view: one tenth of the shorter side.
        float stroke = size / 10f;
        // The radius leaves one and a half stroke widths inside the edge; size 100 gives stroke 10
        // and radius 35.
        float radius = size / 2f - stroke * 1.5f;
        mArcPaint.setStrokeWidth(stroke);
        mArcPaint.setColor(mColors.length > 0 ? mColors[0] : Color.GRAY);
        mArcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // The -90 puts trim 0 at the top; start trim 0 with rotation 0.25 gives 0 degrees, the
        // right side.
        float startAngle = (mStartTrim + mRotation) * 360f - 90f;
        // The sweep ignores rotation; the default trims give (0.75 - 0) * 360 = 270 degrees
        // clockwise.
        float sweepAngle = (mEndTrim - mStartTrim) * 360f;
        canvas.drawArc(mArcBounds, startAngle, sweepAngle, false, mArcPaint);
    }
}

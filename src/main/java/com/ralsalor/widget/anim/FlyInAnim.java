/*
 * Animates a copy of an image flying from a source view to a target view along a curve. The
 * constructor adds a hidden ImageView to the container, with the source's drawable, width and
 * height. show reads both views' window positions and builds a quadratic curve from the source's
 * centre to the target's bottom-right corner. It then moves the copy along that curve over one
 * second. At the end it hides both the source and the copy.
 */
package com.ralsalor.widget.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class FlyInAnim {

    ViewGroup container;
    ImageView fromView;
    View toView;
    ImageView flyImage;

    public FlyInAnim(Context context, ImageView fromView, View toView, ViewGroup container) {

        this.fromView = fromView;
        this.toView = toView;
        this.container = container;

        flyImage = new ImageView(context);
        flyImage.setImageDrawable(fromView.getDrawable());
        flyImage.setVisibility(View.GONE);

        ViewGroup.LayoutParams params = fromView.getLayoutParams();
        // Only the source's width and height are copied, so its margins and gravity do not carry
        // over to the copy.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(params.width, params.height);

        container.addView(flyImage, layoutParams);
    }

    public void show() {

        final float[] mCurrentPosition = new float[2];
        int[] beginLocation = new int[2];
        fromView.getLocationInWindow(beginLocation);
        int[] endLocation = new int[2];
        toView.getLocationInWindow(endLocation);
        // The start is the source's centre and the end is the target's bottom-right corner, both
        // in window coordinates.
        float startX = beginLocation[0] + fromView.getWidth() / 2;
        float startY = beginLocation[1] + fromView.getHeight() / 2;
        float toX = endLocation[0] + toView.getWidth();
        float toY = endLocation[1] + toView.getHeight();

        Path path = new Path();
        path.moveTo(startX, startY);
        // The control point sits halfway across at the starting height, so the path leaves level
        // and then bends toward the target.
        path.quadTo((startX + toX) / 2, startY, toX, toY);

        final PathMeasure pathMeasure = new PathMeasure(path, false);

        // The animation runs over arc length from 0 to the path length with a linear interpolator,
        // so the copy moves at constant speed along the curve.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        valueAnimator.setDuration(1000);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // Turns the current distance along the path into an x,y point.
                pathMeasure.getPosTan(value, mCurrentPosition, null);
                // The point is applied as a translation from the copy's layout position, not as a
                // layout change.
                flyImage.setTranslationX(mCurrentPosition[0]);
                flyImage.setTranslationY(mCurrentPosition[1]);

            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                fromView.setVisibility(View.GONE);
                flyImage.setVisibility(View.GONE);
            }
        });
        // The source is made visible for the flight and hidden again, together with the copy, when
        // the animation ends.
        fromView.setVisibility(View.VISIBLE);
        flyImage.setVisibility(View.VISIBLE);
        valueAnimator.start();

    }

}

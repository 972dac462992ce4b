/*
 * Fades one view out and pulses it in with two alpha animations built once and reused. hide plays
 * a full fade to transparent, and its listener sets the view GONE at the end. show makes the view
 * VISIBLE and starts a fade between 20% and full opacity that reverses each cycle and repeats
 * without end, so it runs until cancelled or replaced.
 */
package com.ralsalor.widget.anim;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AlphaAnim {

    View view;
    AlphaAnimation mHideAnimation = null;
    AlphaAnimation mShowAnimation = null;

    public AlphaAnim(View view) {

        this.view = view;
        mHideAnimation = new AlphaAnimation(1.0f, 0.0f);
        mHideAnimation.setAnimationListener(new HideListener());

        mShowAnimation = new AlphaAnimation(0.2f, 1.0f);
        mShowAnimation.setRepeatCount(Animation.INFINITE);
        mShowAnimation.setRepeatMode(Animation.REVERSE);
    }

    public void hide(int duration) {

        // A null view or a negative duration does nothing, and so does a view that is not
        // currently VISIBLE, so hiding an already hidden view starts nothing.
        if (view == null || duration < 0 || view.getVisibility() != View.VISIBLE) {
            return;
        }

        mHideAnimation.cancel();
        mHideAnimation.setDuration(duration);
        view.startAnimation(mHideAnimation);
    }

    public void show(int duration) {

        // Unlike hide, this runs whatever the current visibility is.
        if (view == null || duration < 0) {
            return;
        }

        mShowAnimation.cancel();
        mShowAnimation.setDuration(duration);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(mShowAnimation);
    }

    class HideListener implements Animation.AnimationListener {
        @Override
        public void onAnimationEnd(Animation animation) {
            view.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }
    }

}

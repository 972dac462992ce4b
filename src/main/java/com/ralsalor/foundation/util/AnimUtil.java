/*
 * Fades a single view in and out. hide plays a one-shot fade from opaque to transparent, and
 * HideListener then sets the view GONE; show sets the view VISIBLE and starts a pulse between 0.2
 * and full alpha that repeats forever. Both animations are built once and reused, so each call
 * cancels the earlier run before setting the new duration.
 */
package com.ralsalor.foundation.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.ralsalor.foundation.basic.Logger;

public class AnimUtil {
    View view;

    AlphaAnimation mHideAnimation=null;
    AlphaAnimation mShowAnimation=null;

    public AnimUtil(View view) {
        this.view = view;

        mHideAnimation = new AlphaAnimation(1.0f, 0f);
        mHideAnimation.setAnimationListener(new HideListener());

        // With REVERSE and no repeat limit, the show fade pulses 0.2→1→0.2 until another animation
        // replaces it.
        mShowAnimation = new AlphaAnimation(0.2f, 1.0f);
        mShowAnimation.setRepeatCount(Animation.INFINITE);
        mShowAnimation.setRepeatMode(Animation.REVERSE);
    }

    public void hide(int millis) {
        if (view == null || millis < 0) {
            return;
        }

        // Only a VISIBLE view is faded, so hiding a view that is already GONE does nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }

        mHideAnimation.cancel();
        mHideAnimation.setDuration(millis);
        view.startAnimation(mHideAnimation);
    }

    public void show(int millis) {
        if (view == null || millis < 0) {
            return;
        }

        mShowAnimation.cancel();
        mShowAnimation.setDuration(millis);
        Logger.debug(3);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(mShowAnimation);
    }

    class HideListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            view.setVisibility(View.GONE);

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}

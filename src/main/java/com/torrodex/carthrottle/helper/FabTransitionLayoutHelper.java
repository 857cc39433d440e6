/*
 * Supports the floating action button transitions with a check for Lollipop or later and a
 * one-shot animation that fades a view's background from one colour to another over
 * COLOR_ANIMATION_DURATION.
 */
package com.torrodex.carthrottle.helper;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;

/**
 * Colour and reveal transitions around the floating action buttons.
 */
public final class FabTransitionLayoutHelper {

    /**
     * Milliseconds, which is the unit that ValueAnimator.setDuration takes.
     */
    public static final int COLOR_ANIMATION_DURATION = 300;

    /** The transitions need the Lollipop animation APIs, as CircularRevealHelper does. */
    public static boolean isBuildCompatible() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static void animateViewBackgroundColor(final View view, int fromColor, int toColor) {
        // ArgbEvaluator blends each channel separately, so a fade from opaque red to opaque blue
        // passes through purple rather than through the raw integers between the two values.
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
        animator.setDuration(COLOR_ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setBackgroundColor((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}

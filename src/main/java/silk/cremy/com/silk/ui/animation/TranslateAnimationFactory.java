/*
 * Builds slide animations that move a view in from, or out to, an offset below it, or in from 350
 * pixels at either side after a 350 ms delay, with an optional bouncing interpolator. Offsets are
 * pixel deltas from the view's own position.
 */
package silk.cremy.com.silk.ui.animation;

import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;

public final class TranslateAnimationFactory {


    public static TranslateAnimation getTranslateAnimationFromBottomOfTheScreen(long duration, int height, boolean bounce) {
        TranslateAnimation mAnim = new TranslateAnimation(0, 0, height, 0);
        if (bounce) {
            mAnim.setInterpolator(new BounceInterpolator());
        }
        mAnim.setDuration(duration);
        return mAnim;
    }

    public static TranslateAnimation getTranslateAnimationToBottomOfTheScreen(long duration, int height, boolean bounce) {
        // fillAfter keeps its default of false, so the view jumps back to its layout position when
        // the slide ends unless the caller hides it or sets fillAfter.
        TranslateAnimation mAnim = new TranslateAnimation(0, 0, 0, height);
        if (bounce) {
            mAnim.setInterpolator(new BounceInterpolator());
        }
        mAnim.setDuration(duration);
        return mAnim;
    }

    public static TranslateAnimation getTranslateAnimationFromLeft(int duration, boolean bounce) {
        // Starts 350 px to the left. The start offset delays the motion by 350 ms; duration is
        // how long the motion lasts.
        TranslateAnimation mAnim = new TranslateAnimation(-350, 0, 0, 0);
        if (bounce) {
            mAnim.setInterpolator(new BounceInterpolator());
        }
        mAnim.setStartOffset(350);
        mAnim.setDuration(duration);
        return mAnim;
    }

    public static TranslateAnimation getTranslateAnimationFromRight(int duration, boolean bounce) {
        // Mirrors the left-side slide but starts 350 px to the right; the whole effect lasts the
        // 350 ms offset plus duration.
        TranslateAnimation mAnim = new TranslateAnimation(350, 0, 0, 0);
        if (bounce) {
            mAnim.setInterpolator(new BounceInterpolator());
        }
        mAnim.setStartOffset(350);
        mAnim.setDuration(duration);
        return mAnim;
    }
}

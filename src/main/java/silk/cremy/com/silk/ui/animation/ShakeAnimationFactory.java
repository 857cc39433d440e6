/*
 * Builds keyframe property animators that scale, rotate or slide a view to draw attention to it: a
 * one-second pulse-and-wobble, a half-second sideways jiggle, and a five-second sideways run. Each
 * returned ObjectAnimator targets the given view but is not started. The caller calls start() and
 * may change duration or repeat settings first.
 */
package silk.cremy.com.silk.ui.animation;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

public final class ShakeAnimationFactory {

    public static ObjectAnimator shake(View view) {
        // A shakiness of 3 gives rotation peaks of 9 degrees either way.
        return shake(view, 3.0f);
    }


    /**
     * Check that the current API is compatible with the shake effect.
     *
     * @return true if Ice Cream Sandwich or higher
     */

    public static boolean isBuildCompatible() {
        return Build.VERSION.SDK_INT >= 14;
    }

    @TargetApi(14)
    public static ObjectAnimator shake(View view, float shakiness) {

        // Keyframe fractions map onto the 1000 ms duration. The view shrinks to 90% by 100 ms,
        // holds until 200 ms, grows to 110% by 300 ms and stays there until 900 ms, then returns
        // to full size at the end. Rotation swings between -3 and 3 times shakiness every 100 ms,
        // starting and ending level at 0.
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                        Keyframe.ofFloat(0, 1),
                        Keyframe.ofFloat(0.1f, 0.9f),
                        Keyframe.ofFloat(0.2f, 0.9f),
                        Keyframe.ofFloat(0.3f, 1.1f),
                        Keyframe.ofFloat(0.4f, 1.1f),
                        Keyframe.ofFloat(0.5f, 1.1f),
                        Keyframe.ofFloat(0.6f, 1.1f),
                        Keyframe.ofFloat(0.7f, 1.1f),
                        Keyframe.ofFloat(0.8f, 1.1f),
                        Keyframe.ofFloat(0.9f, 1.1f),
                        Keyframe.ofFloat(1.0f, 1.0f)),
                PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                        Keyframe.ofFloat(0, 1),
                        Keyframe.ofFloat(0.1f, 0.9f),
                        Keyframe.ofFloat(0.2f, 0.9f),
                        Keyframe.ofFloat(0.3f, 1.1f),
                        Keyframe.ofFloat(0.4f, 1.1f),
                        Keyframe.ofFloat(0.5f, 1.1f),
                        Keyframe.ofFloat(0.6f, 1.1f),
                        Keyframe.ofFloat(0.7f, 1.1f),
                        Keyframe.ofFloat(0.8f, 1.1f),
                        Keyframe.ofFloat(0.9f, 1.1f),
                        Keyframe.ofFloat(1.0f, 1.0f)),
                PropertyValuesHolder.ofKeyframe(View.ROTATION,
                        Keyframe.ofFloat(0, 0),
                        Keyframe.ofFloat(.1f, -3 * shakiness),
                        Keyframe.ofFloat(.2f, -3 * shakiness),
                        Keyframe.ofFloat(.3f, 3 * shakiness),
                        Keyframe.ofFloat(.4f, -3 * shakiness),
                        Keyframe.ofFloat(.5f, 3 * shakiness),
                        Keyframe.ofFloat(.6f, -3 * shakiness),
                        Keyframe.ofFloat(.7f, 3 * shakiness),
                        Keyframe.ofFloat(.8f, -3 * shakiness),
                        Keyframe.ofFloat(.9f, 3 * shakiness),
                        Keyframe.ofFloat(1.0f, 0)))
                .setDuration(1000);
    }

    @TargetApi(14)
    public static ObjectAnimator nope(View view) {

        // Translation is in pixels: the view swings between 4 px left and 4 px right over 500 ms
        // and ends back at its layout position.
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                        Keyframe.ofFloat(0, 0),
                        Keyframe.ofFloat(0.1f, -4),
                        Keyframe.ofFloat(0.26f, 4),
                        Keyframe.ofFloat(0.42f, -4),
                        Keyframe.ofFloat(0.58f, 4),
                        Keyframe.ofFloat(0.74f, -4),
                        Keyframe.ofFloat(0.90f, 4),
                        Keyframe.ofFloat(1.0f, 0)))
                .setDuration(500);

    }

    @TargetApi(14)
    public static ObjectAnimator loading(View view) {

        // Offsets alternate between -3 and 3 pixels across the 5000 ms run, starting and ending at
        // 0.
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                        Keyframe.ofFloat(0, 0),
                        Keyframe.ofFloat(0.1f, -3),
                        Keyframe.ofFloat(0.26f, 3),
                        Keyframe.ofFloat(0.42f, -3),
                        Keyframe.ofFloat(0.58f, 3),
                        Keyframe.ofFloat(0.74f, -3),
                        Keyframe.ofFloat(0.90f, 3),
                        Keyframe.ofFloat(0.74f, -3),
                        Keyframe.ofFloat(0.90f, 3),
                        Keyframe.ofFloat(0.74f, -3),
                        Keyframe.ofFloat(0.90f, 3),
                        Keyframe.ofFloat(0.74f, -3),
                        Keyframe.ofFloat(0.90f, 3),
                        Keyframe.ofFloat(1.0f, 0)))
                .setDuration(5000);

    }
}

/*
 * Builds opacity animations that fade a view in from fully transparent or out to fully
 * transparent, with a default or given duration. One variant also finishes an activity when its
 * fade ends. Animations are returned unstarted.
 */
package silk.cremy.com.silk.ui.animation;

import android.app.Activity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public final class AlphaAnimationFactory {
    /**
     * Public and mutable, so changing it alters the duration of every later animation from the
     * no-argument methods.
     */
    public static long BASE_DURATION = 1000;


    public static AlphaAnimation getAlphaUpAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(BASE_DURATION);
        return alphaAnimation;
    }

    public static AlphaAnimation getAlphaUpAnimation(long duration) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(duration);

        return alphaAnimation;
    }


    public static AlphaAnimation getAlphaDownAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(BASE_DURATION);
        return alphaAnimation;
    }

    public static AlphaAnimation getAlphaDownAnimation(long duration) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(duration);

        return alphaAnimation;
    }

    public static AlphaAnimation getAlphaDownAnimationAndCloseActivity(long duration, final Activity activity) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(duration);

        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Finishing happens only when the fade completes, which requires the animation to
                // be started on a view. Passing 0 and 0 suppresses the default exit transition so
                // the fade is the only visible effect.
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return alphaAnimation;
    }

}

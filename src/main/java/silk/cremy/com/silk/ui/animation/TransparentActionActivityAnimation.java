/*
 * Produces a series of overshooting slide-in animations for one activity. Each call starts the
 * view a little farther along any non-zero axis and lasts longer than the previous one, giving
 * staggered entrances.
 */
package silk.cremy.com.silk.ui.animation;

import android.app.Activity;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

public final class TransparentActionActivityAnimation {
    private final static String TAG = TransparentActionActivityAnimation.class.getSimpleName();


    private static final int ANIMATION_BASE_DELAY = 250;
    private Activity activity;
    /**
     * Grows with each call for the life of this object: 250 ms, then 500, then 750, and so on.
     */
    private int animationDelay = ANIMATION_BASE_DELAY;
    private int fromX = 0;
    private int fromY = 0;

    public TransparentActionActivityAnimation(Activity activity) {
        this.activity = activity;
    }

    public TranslateAnimation getTranslateAnimationWithIncrementalDelay(int fromX, int fromY) {
        this.fromX = fromX;
        this.fromY = fromY;

        // Adds 60 whatever the sign, so 100 becomes 160 but -100 becomes -40, closer to the view's
        // final place.
        if (this.fromX != 0) {
            this.fromX += 60;
        }

        if (this.fromY != 0) {
            this.fromY += 60;
        }

        TranslateAnimation animation = new TranslateAnimation(
                this.fromX, 0,
                this.fromY, 0);
        animation.setInterpolator(new OvershootInterpolator());
        // Holds the view at the end position, which is its own layout position, after the
        // animation finishes.
        animation.setFillAfter(true);
        animation.setDuration(animationDelay);

        // each further animation lasts one base delay longer
        animationDelay += ANIMATION_BASE_DELAY;

        return animation;
    }

}

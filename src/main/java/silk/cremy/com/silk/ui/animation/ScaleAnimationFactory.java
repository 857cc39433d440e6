package silk.cremy.com.silk.ui.animation;

import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;

public final class ScaleAnimationFactory {

    /**
     * Grows the view from nothing to full size around its centre, bouncing at the end.
     */
    public static ScaleAnimation getScaleAnimationWithBounceInterpolator(long duration) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setInterpolator(new BounceInterpolator());
        scaleAnimation.setDuration(duration);
        return scaleAnimation;
    }
}

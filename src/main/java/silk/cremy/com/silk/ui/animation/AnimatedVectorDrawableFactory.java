package silk.cremy.com.silk.ui.animation;

import android.annotation.TargetApi;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.os.Build;
import android.widget.ImageView;

public final class AnimatedVectorDrawableFactory {

    /**
     * Check that the current API is compatible with animated vector drawable.
     *
     * @return true if Lollipop or higher
     */

    public static boolean isBuildCompatible() {
        return Build.VERSION.SDK_INT >= 21;
    }

    /**
     * On API below 21 this does nothing: the drawable is neither set nor started.
     */
    @TargetApi(21)
    public static void start(final ImageView image, AnimatedVectorDrawable drawable) {
        if (AnimatedVectorDrawableFactory.isBuildCompatible()) {
            image.setImageDrawable(drawable);
            drawable.start();
        }
    }
}

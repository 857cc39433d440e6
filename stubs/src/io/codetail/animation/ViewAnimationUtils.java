// Stand-in for CircularReveal (io.codetail.animation.ViewAnimationUtils): the platform reveal from API 21, none below.
package io.codetail.animation;

import android.view.View;

public final class ViewAnimationUtils {
    public static SupportAnimator createCircularReveal(View view, int centerX, int centerY, float startRadius, float endRadius) {
        return new SupportAnimator(view, centerX, centerY, startRadius, endRadius);
    }
}

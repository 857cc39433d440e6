/*
 * Binds a walkthrough page layout and plays its entry animation. startContentAnimation gives each
 * of the four images its own fade-up and rise, staggered by index, and runs animateText when the
 * last one ends. onCreateView must run first, or the fields are still null.
 */
package com.torrodex.carthrottle.view.activity.walkthrough;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrodex.carthrottle.R;

import silk.cremy.com.silk.ui.animation.AlphaAnimationFactory;

/**
 * Third walkthrough page: four images rise and fade in one after another, 400 ms apart, and the
 * text fades in when the last one has landed.
 */
public final class WalkthroughActivityPage3 implements WalkthroughActivityPageInterface {

    @Bind(R.id.rootView)
    FrameLayout rootView;

    @Bind(R.id.item1)
    ImageView item1;

    @Bind(R.id.item2)
    ImageView item2;

    @Bind(R.id.item3)
    ImageView item3;

    @Bind(R.id.item4)
    ImageView item4;

    @Bind(R.id.text)
    LinearLayout text;

    /**
     * Gap between starts: item i starts at i × 400 ms, so item4 starts at 1200 ms.
     */
    private static final int ITEM_STEP = 400;
    /**
     * Each rise lasts 700 ms, so with item4 starting at 1200 ms the text appears at about 1900 ms.
     */
    private static final int ITEM_DURATION = 700;

    public View onCreateView(View view) {
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void startContentAnimation() {
        ImageView[] items = {item1, item2, item3, item4};
        for (int i = 0; i < items.length; i++) {
            // true makes both child animations share the set's interpolator.
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(AlphaAnimationFactory.getAlphaUpAnimation());
            // Moves the image from 200 pixels below its laid-out place up to it; the value is in
            // raw pixels.
            TranslateAnimation rise = new TranslateAnimation(0, 0, 200, 0);
            set.addAnimation(rise);
            // setDuration on the set also applies to its children, including the alpha animation.
            set.setDuration(ITEM_DURATION);
            set.setStartOffset(i * ITEM_STEP);
            // Only the last item carries the listener, since it starts last and so ends last.
            if (i == items.length - 1) {
                set.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {}

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        animateText();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {}
                });
            }
            items[i].setVisibility(View.VISIBLE);
            items[i].startAnimation(set);
        }
    }

    @Override
    public void animateText() {
        text.setVisibility(View.VISIBLE);
        text.startAnimation(AlphaAnimationFactory.getAlphaUpAnimation());
    }
}

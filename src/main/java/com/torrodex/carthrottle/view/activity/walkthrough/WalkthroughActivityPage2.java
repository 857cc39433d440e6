/*
 * Plays the second walkthrough page's entry animation as a chain. item1 slides and fades in, its
 * end starts item2, item2's end starts item3, and item3's end fades in the text block. Each step
 * is an AnimationSet of one fade and two slides, each built new by a getter, and each item is made
 * visible just before its set starts. Fields must be bound by onCreateView before
 * startContentAnimation runs.
 */
package com.torrodex.carthrottle.view.activity.walkthrough;

import android.view.View;
import android.view.animation.AlphaAnimation;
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

public final class WalkthroughActivityPage2 implements WalkthroughActivityPageInterface {

    private static final String TAG = "WalkthroughActivityPage2";

    @Bind(R.id.rootView)
    FrameLayout rootView;

    @Bind(R.id.item1)
    ImageView item1;

    @Bind(R.id.item2)
    ImageView item2;

    @Bind(R.id.item3)
    ImageView item3;

    @Bind(R.id.text)
    LinearLayout text;

    /**
     * Animation durations in milliseconds.
     */
    private final int DURATION_ALPHA_ANIMATION = 600;
    /**
     * The fade takes 600 ms and the horizontal slide 500 ms, so the 1000 ms vertical slide decides
     * when each set ends and the next item starts.
     */
    private final int DURATION_VERTICAL_TRANSLATE_ANIMATION = 1000;
    private final int DURATION_HORIZONTAL_TRANSLATE_ANIMATION = 500;

    public View onCreateView(View view) {
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void startContentAnimation() {
        // false lets each child animation keep its own interpolator instead of sharing the set's.
        AnimationSet firstItemsSet = new AnimationSet(false);
        firstItemsSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {

                // Built inside item1's end callback, so item2 does not start until item1's whole
                // set has finished.
                AnimationSet secondItemsSet = new AnimationSet(false);
                secondItemsSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {}

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        // Built inside item2's end callback, so item3 waits for item2's set in the
                        // same way.
                        AnimationSet thirdItemsSet = new AnimationSet(false);
                        thirdItemsSet.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {}

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // The text fades in only after all three items have finished.
                                animateText();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {}
                        });

                        thirdItemsSet.addAnimation(getThirdItemAlphaAnimation());
                        thirdItemsSet.addAnimation(getThirdItemHorizontalTranslateAnimation());
                        thirdItemsSet.addAnimation(getThirdItemVerticalTranslateAnimation());

                        // The item is made visible before its set starts.
                        item3.setVisibility(View.VISIBLE);
                        item3.startAnimation(thirdItemsSet);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {}
                });

                secondItemsSet.addAnimation(getSecondItemAlphaAnimation());
                secondItemsSet.addAnimation(getSecondItemHorizontalTranslateAnimation());
                secondItemsSet.addAnimation(getSecondItemVerticalTranslateAnimation());

                item2.setVisibility(View.VISIBLE);
                item2.startAnimation(secondItemsSet);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        firstItemsSet.addAnimation(getFirstItemAlphaAnimation());
        firstItemsSet.addAnimation(getFirstItemHorizontalTranslateAnimation());
        firstItemsSet.addAnimation(getFirstItemVerticalTranslateAnimation());

        item1.setVisibility(View.VISIBLE);
        item1.startAnimation(firstItemsSet);
    }

    /**
     * Fades from transparent to opaque over 600 ms. The three alpha getters are identical, and
     * each returns a new instance, so no two sets share an animation object.
     */
    private AlphaAnimation getFirstItemAlphaAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(DURATION_ALPHA_ANIMATION);

        return alphaAnimation;
    }

    private TranslateAnimation getFirstItemHorizontalTranslateAnimation() {
        // The float constructor takes fromX, toX, fromY, toY in pixels: the item starts 120 px to
        // the right and slides to its own place.
        TranslateAnimation translateAnimation = new TranslateAnimation(120, 0, 0, 0);
        translateAnimation.setDuration(DURATION_HORIZONTAL_TRANSLATE_ANIMATION);

        return translateAnimation;
    }

    private TranslateAnimation getFirstItemVerticalTranslateAnimation() {
        // Starts 360 px below and rises into place over 1000 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 360, 0);
        translateAnimation.setDuration(DURATION_VERTICAL_TRANSLATE_ANIMATION);

        return translateAnimation;
    }

    private AlphaAnimation getSecondItemAlphaAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(DURATION_ALPHA_ANIMATION);

        return alphaAnimation;
    }

    private TranslateAnimation getSecondItemHorizontalTranslateAnimation() {
        // The second item comes in from 120 px to the left, the opposite side from the first.
        TranslateAnimation translateAnimation = new TranslateAnimation(-120, 0, 0, 0);
        translateAnimation.setDuration(DURATION_HORIZONTAL_TRANSLATE_ANIMATION);

        return translateAnimation;
    }

    private TranslateAnimation getSecondItemVerticalTranslateAnimation() {
        // Rises from 260 px below, a shorter climb than the first item's 360.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 260, 0);
        translateAnimation.setDuration(DURATION_VERTICAL_TRANSLATE_ANIMATION);

        return translateAnimation;
    }

    private AlphaAnimation getThirdItemAlphaAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(DURATION_ALPHA_ANIMATION);

        return alphaAnimation;
    }

    private TranslateAnimation getThirdItemHorizontalTranslateAnimation() {
        // The third item comes in from the right, like the first.
        TranslateAnimation translateAnimation = new TranslateAnimation(120, 0, 0, 0);
        translateAnimation.setDuration(DURATION_HORIZONTAL_TRANSLATE_ANIMATION);

        return translateAnimation;
    }

    private TranslateAnimation getThirdItemVerticalTranslateAnimation() {
        // Rises from only 100 px below, so the rise shrinks from 360 to 260 to 100 across the
        // three items.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 100, 0);
        translateAnimation.setDuration(DURATION_VERTICAL_TRANSLATE_ANIMATION);

        return translateAnimation;
    }

    @Override
    public void animateText() {
        // The text is made visible, then fades in, as the last step of the chain.
        text.setVisibility(View.VISIBLE);
        text.startAnimation(AlphaAnimationFactory.getAlphaUpAnimation());
    }
}

/*
 * Runs the fourth walkthrough page's intro. First, views from a supplied layout are bound into
 * annotated fields. Then a container is revealed, fifteen images are started with bounce scale
 * animations from ScaleAnimationFactory, and a text block fades in. onCreateView must be called
 * before either animation method, because both use the bound fields.
 */
package com.torrodex.carthrottle.view.activity.walkthrough;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrodex.carthrottle.R;

import silk.cremy.com.silk.ui.animation.AlphaAnimationFactory;
import silk.cremy.com.silk.ui.animation.ScaleAnimationFactory;

public final class WalkthroughActivityPage4 implements WalkthroughActivityPageInterface {

    private final static String TAG = "WalkthroughActivityPage4";

    @Bind(R.id.rootView)
    FrameLayout rootView;

    @Bind(R.id.relativeLayout)
    RelativeLayout relativeLayout;

    @Bind(R.id.item1)
    ImageView item1;

    @Bind(R.id.item2)
    ImageView item2;

    @Bind(R.id.item3)
    ImageView item3;

    @Bind(R.id.item4)
    ImageView item4;

    @Bind(R.id.item5)
    ImageView item5;

    @Bind(R.id.item6)
    ImageView item6;

    @Bind(R.id.item7)
    ImageView item7;

    @Bind(R.id.item8)
    ImageView item8;

    @Bind(R.id.item9)
    ImageView item9;

    @Bind(R.id.item10)
    ImageView item10;

    @Bind(R.id.item11)
    ImageView item11;

    @Bind(R.id.item12)
    ImageView item12;

    @Bind(R.id.item13)
    ImageView item13;

    @Bind(R.id.item14)
    ImageView item14;

    @Bind(R.id.item15)
    ImageView item15;

    @Bind(R.id.text)
    LinearLayout text;

    public View onCreateView(View view) {
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void startContentAnimation() {
        // The container is made visible before any item animation is started.
        relativeLayout.setVisibility(View.VISIBLE);
        // Each call passes a value 500 larger than the call before it, from 500 for item11 to 7500
        // for item10. The order follows this fixed list, not the item numbers, so moving a line
        // changes which item gets which value.
        item11.startAnimation(ScaleAnimationFactory.getScaleAnimationWithBounceInterpolator(500));
        item12.startAnimation(ScaleAnimationFactory.getScaleAnimationWithBounceInterpolator(1000));
        item9.startAnimation(ScaleAnimationFactory.getScaleAnimationWithBounceInterpolator(1500));
        item2.startAnimation(ScaleAnimationFactory.getScaleAnimationWithBounceInterpolator(2000));
        item1.startAnimation(ScaleAnimationFactory.getScaleAnimationWithBounceInterpolator(2500));
        item13.startAnimation(ScaleAnimationFactory.getScaleAnimationWithBounceInterpolator(3000));
        item7.startAnimation(ScaleAnimationFactory.getScaleAnimationWithBounceInterpolator(3500));
        item6.startAnimation(ScaleAnimationFactory.getScaleAnimationWithBounceInterpolator(4000));
        item3.startAnimation(ScaleAnimationFactory.getScaleAnimationWithBounceInterpolator(4500));
        item5.startAnimation(ScaleAnimationFactory.getScaleAnimationWithBounceInterpolator(5000));
        item8.startAnimation(ScaleAnimationFactory.getScaleAnimationWithBounceInterpolator(5500));
        item4.startAnimation(ScaleAnimationFactory.getScaleAnimationWithBounceInterpolator(6000));
        item15.startAnimation(ScaleAnimationFactory.getScaleAnimationWithBounceInterpolator(6500));
        item14.startAnimation(ScaleAnimationFactory.getScaleAnimationWithBounceInterpolator(7000));
        item10.startAnimation(ScaleAnimationFactory.getScaleAnimationWithBounceInterpolator(7500));

        // startAnimation only schedules an animation and returns, so the text fade starts together
        // with the item animations rather than after they end.
        animateText();
    }

    @Override
    public void animateText() {
        // The text is made visible before its fade starts. The interface also exposes this method,
        // so it can be called on its own.
        text.setVisibility(View.VISIBLE);
        text.startAnimation(AlphaAnimationFactory.getAlphaUpAnimation());
    }
}

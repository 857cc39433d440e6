/*
 * Shows the first walkthrough page's content. Once bound to a page view, it makes the grid
 * visible, starts an alpha-up animation on each of its nine image items in a fixed order, and
 * fades in the text block. onCreateView must run before startContentAnimation, because the
 * animation code uses the bound fields.
 */
package com.torrodex.carthrottle.view.activity.walkthrough;

import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrodex.carthrottle.R;

import silk.cremy.com.silk.ui.animation.AlphaAnimationFactory;

public final class WalkthroughActivityPage1 implements WalkthroughActivityPageInterface {

    private static final String TAG = "WalkthroughActivityPage1";

    @Bind(R.id.rootView)
    FrameLayout rootView;

    @Bind(R.id.gridLayout)
    GridLayout gridLayout;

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

    @Bind(R.id.text)
    LinearLayout text;

    /**
     * Binds the fields from the given view and returns that same view.
     */
    public View onCreateView(View view) {
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void startContentAnimation() {
        // The grid is shown before its items are animated.
        gridLayout.setVisibility(View.VISIBLE);

        // first group
        item5.startAnimation(AlphaAnimationFactory.getAlphaUpAnimation(500));

        // second group
        item9.startAnimation(AlphaAnimationFactory.getAlphaUpAnimation(1000));
        item2.startAnimation(AlphaAnimationFactory.getAlphaUpAnimation(1500));
        item1.startAnimation(AlphaAnimationFactory.getAlphaUpAnimation(2000));

        // third group
        item7.startAnimation(AlphaAnimationFactory.getAlphaUpAnimation(2500));
        item6.startAnimation(AlphaAnimationFactory.getAlphaUpAnimation(3000));
        item3.startAnimation(AlphaAnimationFactory.getAlphaUpAnimation(3500));

        // fourth group
        item8.startAnimation(AlphaAnimationFactory.getAlphaUpAnimation(4000));
        item4.startAnimation(AlphaAnimationFactory.getAlphaUpAnimation(4500));

        // The text starts animating at once, alongside the items, not after them.
        animateText();
    }

    @Override
    public void animateText() {
        // The text is made visible before its fade starts.
        text.setVisibility(View.VISIBLE);
        text.startAnimation(AlphaAnimationFactory.getAlphaUpAnimation());
    }
}

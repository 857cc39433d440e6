/*
 * init inflates the layout, binds the icon and card through ButterKnife, then shows the unfollowed
 * state. setState changes the flag, icon and card colour at once with no animation, while onClick
 * toggles through setState and adds a pop-in only when the new state is followed. The caller
 * learns the new state from the value onClick returns.
 */
package com.torrodex.carthrottle.ui.button.follow;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrodex.carthrottle.R;

/**
 * Icon-only follow toggle. Becoming followed pops the icon in with an overshoot.
 */
public final class AnimatedFollowButtonView extends FrameLayout {

    /**
     * A tension of 4, twice the interpolator's default, makes the icon swell further past full
     * size before it settles.
     */
    private static final OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator(4);

    @Bind(R.id.animatedButtonIcon)
    ImageView animatedButtonIcon;

    @Bind(R.id.button)
    CardView button;

    private boolean isChecked;

    public AnimatedFollowButtonView(Context context) {
        super(context);
        init();
    }

    public AnimatedFollowButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnimatedFollowButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(21)
    public AnimatedFollowButtonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.animated_button_follow, this, true);
        // Binding must come before setState, which uses both bound views and would fail on null
        // fields.
        ButterKnife.bind(this);

        // Every new view starts unfollowed until its owner calls setState with the real value.
        setState(false);
    }

    public void setState(boolean state){
        isChecked = state;

        animatedButtonIcon.setImageResource(isChecked ? R.drawable.icon_discover_followed_topic_white : R.drawable.icon_discover_follow_topic_grey);
        button.setCardBackgroundColor(getResources().getColor(isChecked ? R.color.carthrottle_green : R.color.carthrottle_background_light));
    }

    /**
     * Flips the flag, redraws, animates a new follow, and returns the new state.
     */
    public boolean onClick(){
        // setState runs first, so the icon that grows is already the followed one and isChecked
        // holds the new value.
        setState(!isChecked);

        if (isChecked) {
            // The icon starts at 20% size and grows to full size over 350 ms; unfollowing changes
            // the look with no animation.
            animatedButtonIcon.setScaleX(0.2f);
            animatedButtonIcon.setScaleY(0.2f);
            animatedButtonIcon.animate().scaleX(1f).scaleY(1f).setDuration(350).setInterpolator(OVERSHOOT_INTERPOLATOR).start();
        }
        return isChecked;
    }
}

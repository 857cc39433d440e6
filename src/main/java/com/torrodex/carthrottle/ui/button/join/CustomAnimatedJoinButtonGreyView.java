package com.torrodex.carthrottle.ui.button.join;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrodex.carthrottle.R;

/**
 * Animated join toggle for light backgrounds, coloured like the join button. Joining pops the
 * icon in with an overshoot.
 */
public final class CustomAnimatedJoinButtonGreyView extends FrameLayout {

    private static final OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator(4);

    @Bind(R.id.animatedJoinButtonIcon)
    ImageView animatedJoinButtonIcon;

    @Bind(R.id.animatedJoinButtonText)
    TextView animatedJoinButtonText;

    @Bind(R.id.buttonJoin)
    CardView buttonJoin;

    private boolean isChecked;

    public CustomAnimatedJoinButtonGreyView(Context context) {
        super(context);
        init();
    }

    public CustomAnimatedJoinButtonGreyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomAnimatedJoinButtonGreyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(21)
    public CustomAnimatedJoinButtonGreyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.animated_button_join, this, true);
        ButterKnife.bind(this);

        setState(false);
    }

    public void setState(boolean state){
        isChecked = state;

        animatedJoinButtonIcon.setImageResource(isChecked ? R.drawable.icon_discover_followed_topic_white : R.drawable.icon_discover_follow_topic_grey);
        animatedJoinButtonText.setText(isChecked ? R.string.general_joined : R.string.general_join);
        animatedJoinButtonText.setTextColor(isChecked ? Color.WHITE : getResources().getColor(R.color.carthrottle_text_light_secondary));
        buttonJoin.setCardBackgroundColor(getResources().getColor(isChecked ? R.color.carthrottle_green : R.color.carthrottle_background_light));
    }

    /**
     * Flips the flag, redraws, animates a join, and returns the new state.
     */
    public boolean onClick(){
        setState(!isChecked);

        if (isChecked) {
            animatedJoinButtonIcon.setScaleX(0.2f);
            animatedJoinButtonIcon.setScaleY(0.2f);
            animatedJoinButtonIcon.animate().scaleX(1f).scaleY(1f).setDuration(350).setInterpolator(OVERSHOOT_INTERPOLATOR).start();
        }
        return isChecked;
    }
}

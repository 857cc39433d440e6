package com.torrodex.carthrottle.ui.button.follow;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrodex.carthrottle.R;

/**
 * Follow toggle button, drawn like the join button: icon, label, colours, elevation and shadow
 * all come from the isChecked flag.
 */
public final class CustomFollowButtonView extends FrameLayout {

    @Bind(R.id.customButtonFollowIcon)
    ImageView customButtonFollowIcon;

    @Bind(R.id.customButtonFollowText)
    TextView customButtonFollowText;

    @Bind(R.id.buttonFollow)
    CardView buttonFollow;

    @Bind(R.id.shadow)
    View shadow;

    private boolean isChecked;

    public CustomFollowButtonView(Context context) {
        super(context);
        init();
    }

    public CustomFollowButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomFollowButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(21)
    public CustomFollowButtonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.custom_button_follow, this, true);
        ButterKnife.bind(this);

        setState(false);
    }

    public void setState(boolean state){
        isChecked = state;

        customButtonFollowIcon.setImageResource(isChecked ? R.drawable.icon_discover_followed_topic_white : R.drawable.icon_discover_follow_topic_grey);
        customButtonFollowText.setText(isChecked ? R.string.general_following : R.string.general_follow);
        customButtonFollowText.setTextColor(isChecked ? Color.WHITE : getResources().getColor(R.color.carthrottle_text_light_secondary));

        buttonFollow.setCardBackgroundColor(getResources().getColor(isChecked ? R.color.carthrottle_green : R.color.carthrottle_background_light));
        // When checked, the card lies flat and the separate shadow view gives the raised look.
        buttonFollow.setCardElevation(isChecked ? 0.0f : getResources().getDimensionPixelSize(R.dimen.elevation_first_level));

        shadow.setVisibility(isChecked ? VISIBLE : GONE);
    }

    /**
     * Flips the flag, redraws, and returns the new state.
     */
    public boolean onClick(){
        setState(!isChecked);
        return isChecked;
    }
}

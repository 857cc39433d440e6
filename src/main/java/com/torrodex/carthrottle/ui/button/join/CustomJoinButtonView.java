/*
 * A two-state join toggle: a FrameLayout that inflates its own layout, binds its child views and
 * renders either a joined or a not-joined look. Every constructor funnels into init, which
 * inflates, binds and then draws the unchecked state. setState repaints the icon, label, text
 * colour, card colour, elevation and shadow from one boolean. onClick flips the stored boolean and
 * returns the new value, so callers can act on the result.
 */
package com.torrodex.carthrottle.ui.button.join;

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

public final class CustomJoinButtonView extends FrameLayout {

    @Bind(R.id.customButtonJoinIcon)
    ImageView customButtonJoinIcon;

    @Bind(R.id.customButtonJoinText)
    TextView customButtonJoinText;

    @Bind(R.id.buttonJoin)
    CardView buttonJoin;

    @Bind(R.id.shadow)
    View shadow;

    /**
     * Current toggle state. setState overwrites it, and onClick derives the next value from it.
     */
    private boolean isChecked;

    public CustomJoinButtonView(Context context) {
        super(context);
        init();
    }

    public CustomJoinButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomJoinButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(21)
    public CustomJoinButtonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Inflation must come before ButterKnife.bind, since the binder finds the ids among the
     * inflated children. setState(false) then gives every new instance the unchecked look.
     */
    private void init(){

        LayoutInflater.from(getContext()).inflate(R.layout.custom_button_join, this, true);
        ButterKnife.bind(this);

        setState(false);

    }

    /**
     * Calling this again with the same value redraws the same look. Checked means a white icon and
     * text on a green card with zero elevation and the shadow view visible. Unchecked means a grey
     * icon, secondary text colour, a light card raised by elevation_first_level and the shadow
     * GONE.
     */
    public void setState(boolean state){
        isChecked = state;

        customButtonJoinIcon.setImageResource(isChecked ? R.drawable.icon_discover_followed_topic_white : R.drawable.icon_discover_follow_topic_grey);
        customButtonJoinText.setText(isChecked ? R.string.general_joined : R.string.general_join);

        customButtonJoinText.setTextColor(
                isChecked ?
                        Color.WHITE:
                        buttonJoin.getContext().getResources().getColor(R.color.carthrottle_text_light_secondary)
        );

        buttonJoin.setCardBackgroundColor(
                isChecked ?
                        buttonJoin.getContext().getResources().getColor(R.color.carthrottle_green):
                        buttonJoin.getContext().getResources().getColor(R.color.carthrottle_background_light));
        // getDimensionPixelSize returns whole pixels as an int, which widens to the float that
        // setCardElevation takes.
        buttonJoin.setCardElevation(isChecked ?
                0.0f :
                buttonJoin.getContext().getResources().getDimensionPixelSize(R.dimen.elevation_first_level));

        shadow.setVisibility(isChecked ? VISIBLE : GONE);

    }

    /**
     * Example: on a fresh view this stores true, draws the joined look and returns true; a second
     * call returns false.
     */
    public boolean onClick(){
        isChecked = !isChecked;

        setState(isChecked);


        return isChecked;
    }

    private void doAnimation(){
        if ( isChecked){

        }
    }
}

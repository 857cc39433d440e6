/*
 * A two-state pin toggle, built like the join button but without a text label. Each constructor
 * calls init, which inflates custom_button_pin, binds the views and draws the unpinned state.
 * setState maps one boolean onto the icon, card colour, elevation and shadow visibility. onClick
 * inverts the stored state, redraws it and returns the new value.
 */
package com.torrodex.carthrottle.ui.button.pin;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrodex.carthrottle.R;

public final class CustomPinButtonView extends FrameLayout {

    @Bind(R.id.customButtonIcon)
    ImageView customButtonIcon;

    @Bind(R.id.button)
    CardView button;

    @Bind(R.id.shadow)
    View shadow;

    private boolean isChecked;

    public CustomPinButtonView(Context context) {
        super(context);
        init();
    }

    public CustomPinButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomPinButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(21)
    public CustomPinButtonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Binding before inflation would find none of the ids, so the order of these calls matters.
     */
    private void init(){

        LayoutInflater.from(getContext()).inflate(R.layout.custom_button_pin, this, true);
        ButterKnife.bind(this);

        setState(false);

    }

    /**
     * Checked: a white icon on a primary_500 card, flat, with the shadow visible. Unchecked: a
     * grey icon on the light background colour, raised by elevation_first_level in pixels, with
     * the shadow gone.
     */
    public void setState(boolean state){
        isChecked = state;

        customButtonIcon.setImageResource(isChecked ? R.drawable.icon_people_pin_white : R.drawable.icon_people_pin_grey);

        button.setCardBackgroundColor(
                isChecked ?
                        button.getContext().getResources().getColor(R.color.carthrottle_primary_500):
                        button.getContext().getResources().getColor(R.color.carthrottle_background_light));
        button.setCardElevation(isChecked ?
                0.0f :
                button.getContext().getResources().getDimensionPixelSize(R.dimen.elevation_first_level));

        shadow.setVisibility(isChecked ? VISIBLE : GONE);

    }

    /**
     * Returns the state after toggling, so the first call on a fresh view yields true.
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

/*
 * Each of the four constructors calls the matching FrameLayout constructor and then inflates
 * custom_button_edit into this view, attached as its child, so the button's look comes from that
 * layout alone.
 */
package com.torrodex.carthrottle.ui.button.edit;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.torrodex.carthrottle.R;

/**
 * Static "edit profile" button. It has no state: the click is handled by whoever sets the
 * listener.
 */
public final class CustomEditButtonView extends FrameLayout {

    public CustomEditButtonView(Context context) {
        super(context);
        init();
    }

    public CustomEditButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomEditButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * FrameLayout's four-argument constructor exists only from API 21, so this one must not be
     * called on older devices.
     */
    @TargetApi(21)
    public CustomEditButtonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.custom_button_edit, this, true);
    }
}

/*
 * A Button whose text is drawn in the font asset at FONT_PATH, applied at the end of each of the
 * three constructors through applyTypeface. The Typeface is created once and kept in the static
 * TYPEFACE field, which the instance getter and getTypefaceStatic both fill and return, so all
 * instances share one object.
 */
package com.torrodex.carthrottle.ui.button;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class EticaBoldButton extends Button {

    protected static final String FONT_PATH = "fonts/eticabold.ttf";

    // This saves us from having to create extra instances of Typeface
    private static Typeface TYPEFACE = null;

    public EticaBoldButton(Context context) {
        super(context);

        applyTypeface(context);
    }

    public EticaBoldButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyTypeface(context);
    }

    public EticaBoldButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        applyTypeface(context);
    }

    protected void applyTypeface(Context context) {

        if(!isInEditMode()) {
            final Typeface typeface = getTypeface(context);
            this.setTypeface(typeface);
        }
    }

    protected Typeface getTypeface(Context context) {
        if(TYPEFACE == null) {
            TYPEFACE = Typeface.createFromAsset(context.getAssets(), FONT_PATH);
        }

        return TYPEFACE;
    }

    public static Typeface getTypefaceStatic(Context context) {

        // Lets code without a view instance use the same cached font; whichever of the two getters
        // runs first creates it from its own context's assets.
        if(TYPEFACE == null) {
            TYPEFACE = Typeface.createFromAsset(context.getAssets(), FONT_PATH);
        }

        return TYPEFACE;
    }

}

/*
 * A Button drawn in the font asset at FONT_PATH, set from each constructor through applyTypeface.
 * The font is loaded lazily into the static TYPEFACE field, shared by every instance and by
 * getTypefaceStatic, so the asset is read once.
 */
package com.torrodex.carthrottle.ui.button;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class RonniaButton extends Button {

    protected static final String FONT_PATH = "fonts/ronnia.ttf";

    // This saves us from having to create extra instances of Typeface
    private static Typeface TYPEFACE = null;

    public RonniaButton(Context context) {
        super(context);

        applyTypeface(context);
    }

    public RonniaButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyTypeface(context);
    }

    public RonniaButton(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // A null field means no getter has run yet; after the first load both getters return the
        // same object.
        if(TYPEFACE == null) {
            TYPEFACE = Typeface.createFromAsset(context.getAssets(), FONT_PATH);
        }

        return TYPEFACE;
    }

    public static Typeface getTypefaceStatic(Context context) {

        if(TYPEFACE == null) {
            TYPEFACE = Typeface.createFromAsset(context.getAssets(), FONT_PATH);
        }

        return TYPEFACE;
    }

}

/*
 * An AutoCompleteTextView that draws its text in the font asset at FONT_PATH. Each constructor
 * ends by calling applyTypeface, which gets the font from getTypeface and sets it on the view. The
 * font is created once into the static TYPEFACE field and then reused by every instance and by
 * getTypefaceStatic, so the asset is read only on first use.
 */
package com.torrodex.carthrottle.ui.autocompletetextview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public final class EticaAutoCompleteTextView extends AutoCompleteTextView {

    protected static final String FONT_PATH = "fonts/eticabook.ttf";

    // This saves us from having to create extra instances of Typeface
    private static Typeface TYPEFACE = null;

    public EticaAutoCompleteTextView(Context context) {
        super(context);

        applyTypeface(context);
    }

    public EticaAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyTypeface(context);
    }

    public EticaAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        applyTypeface(context);
    }

    protected void applyTypeface(Context context) {

        // In the layout editor preview isInEditMode is true, so the asset is not loaded there and
        // the default typeface stays.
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

        if(TYPEFACE == null) {
            TYPEFACE = Typeface.createFromAsset(context.getAssets(), FONT_PATH);
        }

        return TYPEFACE;
    }

}

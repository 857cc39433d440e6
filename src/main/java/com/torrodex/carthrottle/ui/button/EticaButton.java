/*
 * A Button drawn in the font asset at FONT_PATH; every constructor calls applyTypeface once the
 * superclass is set up. The static TYPEFACE field caches the loaded font for all instances and for
 * getTypefaceStatic, so only the first call reads the asset.
 */
package com.torrodex.carthrottle.ui.button;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class EticaButton extends Button {

    protected static final String FONT_PATH = "fonts/eticabook.ttf";

    // This saves us from having to create extra instances of Typeface
    private static Typeface TYPEFACE = null;

    public EticaButton(Context context) {
        super(context);

        applyTypeface(context);
    }

    public EticaButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyTypeface(context);
    }

    public EticaButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        applyTypeface(context);
    }

    protected void applyTypeface(Context context) {

        // Skipped in the layout editor preview, where the view keeps its default typeface and no
        // asset is loaded.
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

/*
 * An EditText drawn in the eticabold font asset. Each constructor applies the typeface unless the
 * view is in layout-editor mode. The font is loaded once into a static field shared by every
 * instance and by getTypefaceStatic, which lets other views use the same font without an instance.
 */
package com.torrodex.carthrottle.ui.edittext;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public final class EticaBoldEditText extends EditText {

    protected static final String FONT_PATH = "fonts/eticabold.ttf";

    private static Typeface TYPEFACE = null;

    public EticaBoldEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface(context);
    }

    public EticaBoldEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context);
    }

    public EticaBoldEditText(Context context) {
        super(context);
        applyTypeface(context);
    }

    protected void applyTypeface(Context context) {
        // isInEditMode is true in the layout preview, where the asset font is not loaded.
        if (!isInEditMode()) {
            this.setTypeface(getTypeface(context));
        }
    }

    protected Typeface getTypeface(Context context) {
        if (TYPEFACE == null) {
            TYPEFACE = Typeface.createFromAsset(context.getAssets(), FONT_PATH);
        }
        return TYPEFACE;
    }

    /**
     * Shares the cache with getTypeface, so whichever is called first loads the font.
     */
    public static Typeface getTypefaceStatic(Context context) {
        if (TYPEFACE == null) {
            TYPEFACE = Typeface.createFromAsset(context.getAssets(), FONT_PATH);
        }
        return TYPEFACE;
    }

}

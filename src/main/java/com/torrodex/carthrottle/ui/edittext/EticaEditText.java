/*
 * A CustomEditText drawn in the eticabook font asset, so it also has the cursor helpers.
 * Constructors apply the font outside edit mode. The static cache here is separate from
 * CTUserMentionEditText's, so the same asset is loaded once for each class.
 */
package com.torrodex.carthrottle.ui.edittext;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

public final class EticaEditText extends CustomEditText {

    protected static final String FONT_PATH = "fonts/eticabook.ttf";

    private static Typeface TYPEFACE = null;

    public EticaEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface(context);
    }

    public EticaEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context);
    }

    public EticaEditText(Context context) {
        super(context);
        applyTypeface(context);
    }

    protected void applyTypeface(Context context) {
        // The layout preview skips the asset font.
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
     * Lets other code reuse this font without an instance; it fills the same cache as getTypeface.
     */
    public static Typeface getTypefaceStatic(Context context) {
        if (TYPEFACE == null) {
            TYPEFACE = Typeface.createFromAsset(context.getAssets(), FONT_PATH);
        }
        return TYPEFACE;
    }
}

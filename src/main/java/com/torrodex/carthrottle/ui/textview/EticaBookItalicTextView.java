/*
 * A TextView that renders its text in a font loaded from the app's assets, set by each of its
 * constructors. The Typeface is built on first use and held in a static field, so all instances
 * and the static accessor reuse one loaded font and the asset is not read per view.
 */
package com.torrodex.carthrottle.ui.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public final class EticaBookItalicTextView extends TextView {

    protected static final String FONT_PATH = "fonts/eticabookitalic.ttf";
    /**
     * Null until the first non-editor construction or the first static accessor call; after that
     * it is returned as is.
     */
    private static Typeface TYPEFACE = null;

    public EticaBookItalicTextView(Context context) {
        super(context);
        applyTypeface(context);
    }

    public EticaBookItalicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context);
    }

    public EticaBookItalicTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface(context);
    }

    protected void applyTypeface(Context context) {
        // Returns early in the layout editor, where the default typeface is kept and no asset is
        // opened.
        if (isInEditMode()) return;
        this.setTypeface(getTypeface(context));
    }

    protected Typeface getTypeface(Context context) {
        if(TYPEFACE == null)
            TYPEFACE = Typeface.createFromAsset(context.getAssets(), FONT_PATH);
        return TYPEFACE;
    }

    /**
     * Returns the same shared Typeface to callers without an instance of this view, loading it
     * from the asset on first use.
     */
    public static Typeface getTypefaceStatic(Context context) {
        if(TYPEFACE == null)
            TYPEFACE = Typeface.createFromAsset(context.getAssets(), FONT_PATH);
        return TYPEFACE;
    }
}

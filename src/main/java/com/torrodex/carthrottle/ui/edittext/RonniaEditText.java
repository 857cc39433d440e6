/*
 * An EditText drawn in the ronnia font asset, loaded once into a static field shared by all
 * instances and by getTypefaceStatic. The class is not final, and applyTypeface calls getTypeface
 * through this, so a subclass overriding getTypeface changes the font that the constructors apply.
 */
package com.torrodex.carthrottle.ui.edittext;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class RonniaEditText extends EditText {
    protected static final String FONT_PATH = "fonts/ronnia.ttf";
    private static Typeface TYPEFACE = null;

    public RonniaEditText(Context context) {
        super(context);
        applyTypeface(context);
    }

    public RonniaEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context);
    }

    public RonniaEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface(context);
    }

    protected void applyTypeface(Context context) {
        // Outside the layout preview only, because the preview does not load the asset font.
        if(!this.isInEditMode()) {
            this.setTypeface(this.getTypeface(context));
        }

    }

    protected Typeface getTypeface(Context context) {
        if(TYPEFACE == null) {
            TYPEFACE = Typeface.createFromAsset(context.getAssets(), "fonts/ronnia.ttf");
        }

        return TYPEFACE;
    }

    /**
     * Whichever of this and getTypeface runs first fills the shared static cache.
     */
    public static Typeface getTypefaceStatic(Context context) {
        if(TYPEFACE == null) {
            TYPEFACE = Typeface.createFromAsset(context.getAssets(), "fonts/ronnia.ttf");
        }

        return TYPEFACE;
    }
}

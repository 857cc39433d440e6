/*
 * A TextInputLayout whose floating hint is drawn with a font loaded from the app's assets. Each
 * constructor calls applyTypeface after the superclass has built its internals, because the method
 * reaches through reflection into the superclass's private collapsing-text helper and sets the
 * typeface on that helper's text paint.
 */
package com.torrodex.carthrottle.ui.textinputlayout;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.TextInputLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import java.lang.reflect.Field;

public class EticaTextInputLayout extends TextInputLayout {

    protected static final String FONT_PATH = "fonts/eticabook.ttf";

    public EticaTextInputLayout(Context context) {
        super(context);
        applyTypeface(context);
    }

    public EticaTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context);
    }

    protected void applyTypeface(Context context) {
        // Returns early in the layout editor preview, so no asset is read and no reflection runs
        // there.
        if (isInEditMode()) return;

        /* Set the custom typeface on the collapsing hint's text paint via reflection */
        try {
            // Any exception in this chain, such as a private field missing or renamed in the
            // support library, is caught and ignored, and the hint keeps its default typeface.
            Field defaultTextPaintField = TextInputLayout.class.getDeclaredField("mCollapsingTextHelper");
            defaultTextPaintField.setAccessible(true);
            Object defaultCollapsingTextHelper = defaultTextPaintField.get(this);

            Field titleColorField = defaultCollapsingTextHelper.getClass().getDeclaredField("mTextPaint");
            titleColorField.setAccessible(true);
            ((TextPaint) titleColorField.get(defaultCollapsingTextHelper))
                    .setTypeface(Typeface.createFromAsset(context.getAssets(), FONT_PATH));
        } catch (Exception ignored) {
        }
    }
}

/*
 * Applies one Roboto typeface to every instance from each constructor, loading it from the app's
 * assets on first use and caching it in a static field.
 */
package silk.cremy.com.silk.ui.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that uses Roboto font.
 */
public class RobotoTextView extends TextView {

    private static Typeface TYPEFACE = null;
    protected static final String FONT_PATH_ROBOTO = "fonts/roboto_regular.ttf";

    public RobotoTextView(Context context) {
        super(context);
        applyTypeface(context);
    }

    public RobotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context);
    }

    public RobotoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface(context);
    }

    protected void applyTypeface(Context context) {
        // Layout editor previews skip the font, so no asset is loaded there.
        if (!isInEditMode()) {

            setTypeface(getTypeface(context));
        }
    }

    protected Typeface getTypeface(Context context) {
        // The static cache is shared by all instances and by subclasses that don't override this,
        // so the asset is read only while the field is still null.
        if (TYPEFACE == null) {
            TYPEFACE = Typeface.createFromAsset(context.getAssets(), FONT_PATH_ROBOTO);
        }
        return TYPEFACE;
    }
}

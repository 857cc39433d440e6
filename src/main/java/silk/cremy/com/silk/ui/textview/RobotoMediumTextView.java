/*
 * Supplies the Roboto medium font to a RobotoTextView subclass, loading the asset once into a
 * static field that both the instance override and the static accessor read and fill, so views and
 * code without a view share one Typeface.
 */
package silk.cremy.com.silk.ui.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class RobotoMediumTextView extends RobotoTextView {

    protected static final String FONT_PATH_ROBOTO = "fonts/roboto_medium.ttf";
    /**
     * Null until either method first loads the asset; after that, every call returns this same
     * object.
     */
    private static Typeface TYPEFACE = null;

    public RobotoMediumTextView(Context context) {
        super(context);
    }

    public RobotoMediumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RobotoMediumTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected Typeface getTypeface(Context context) {
        if (TYPEFACE == null)
            TYPEFACE = Typeface.createFromAsset(context.getAssets(), FONT_PATH_ROBOTO);

        return TYPEFACE;
    }

    /**
     * Gives code without a view instance the same cached medium typeface.
     */
    public static Typeface getTypefaceStatic(Context context) {
        if (TYPEFACE == null)
            TYPEFACE = Typeface.createFromAsset(context.getAssets(), FONT_PATH_ROBOTO);

        return TYPEFACE;
    }
}

/*
 * Text view whose typeface is the bold Roboto font loaded from the app's assets. The instance
 * override and the static accessor fill and read one shared static field, so after the first load
 * every later call reuses the same Typeface.
 */
package silk.cremy.com.silk.ui.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class RobotoBoldTextView extends RobotoTextView {

    protected static final String FONT_PATH_ROBOTO = "fonts/roboto_bold.ttf";
    /**
     * Shared font cache. It stays null until either getTypeface method first runs, and both
     * methods then return this one object.
     */
    private static Typeface TYPEFACE = null;

    public RobotoBoldTextView(Context context) {
        super(context);
    }

    public RobotoBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RobotoBoldTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected Typeface getTypeface(Context context) {
        if (TYPEFACE == null)
            TYPEFACE = Typeface.createFromAsset(context.getAssets(), FONT_PATH_ROBOTO);

        return TYPEFACE;
    }

    /**
     * Fills and returns the same cache as the override, so a caller needs only a Context and no
     * view instance.
     */
    public static Typeface getTypefaceStatic(Context context) {
        if (TYPEFACE == null)
            TYPEFACE = Typeface.createFromAsset(context.getAssets(), FONT_PATH_ROBOTO);

        return TYPEFACE;
    }
}

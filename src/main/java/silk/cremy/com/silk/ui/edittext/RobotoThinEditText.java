/*
 * Switches RobotoEditText to the Roboto Thin asset, keeping its own font cache through static
 * fields that hide the parent's.
 */
package silk.cremy.com.silk.ui.edittext;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

/**
 * EditText that uses Roboto Thin font.
 */
public class RobotoThinEditText extends RobotoEditText {

    private static Typeface TYPEFACE = null;
    protected static final String FONT_PATH_ROBOTO = "fonts/roboto_thin.ttf";

    public RobotoThinEditText(Context context) {
        super(context);
    }

    public RobotoThinEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RobotoThinEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Reached from the parent constructors through applyTypeface, so the thin font is set before
     * construction finishes.
     */
    @Override
    protected Typeface getTypeface(Context context) {
        if (TYPEFACE == null) {
            TYPEFACE = Typeface.createFromAsset(context.getAssets(), FONT_PATH_ROBOTO);
        }
        return TYPEFACE;
    }

    /**
     * Hides the parent's static method: RobotoThinEditText.getTypefaceStatic fills and returns the
     * thin cache, while RobotoEditText.getTypefaceStatic still gives the regular font.
     */
    public static Typeface getTypefaceStatic(final Context context) {
        if (TYPEFACE == null) {
            TYPEFACE = Typeface.createFromAsset(context.getAssets(), FONT_PATH_ROBOTO);
        }

        return TYPEFACE;
    }
}

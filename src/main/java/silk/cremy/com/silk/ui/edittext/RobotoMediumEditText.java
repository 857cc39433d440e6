/*
 * Switches RobotoEditText to the Roboto Medium asset. Its static fields hide the parent's, which
 * gives it a separate cache. Its getTypeface override is the method that applyTypeface reaches
 * from the parent constructors.
 */
package silk.cremy.com.silk.ui.edittext;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

/**
 * EditText that uses Roboto Medium font.
 */
public class RobotoMediumEditText extends RobotoEditText {

    private static Typeface TYPEFACE = null;
    protected static final String FONT_PATH_ROBOTO = "fonts/roboto_medium.ttf";

    public RobotoMediumEditText(Context context) {
        super(context);
    }

    public RobotoMediumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RobotoMediumEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs while the parent constructor is still executing, which is fine since it reads only
     * static fields that are set at class load.
     */
    @Override
    protected Typeface getTypeface(Context context) {
        if (TYPEFACE == null) {
            TYPEFACE = Typeface.createFromAsset(context.getAssets(), FONT_PATH_ROBOTO);
        }
        return TYPEFACE;
    }

    public static Typeface getTypefaceStatic(final Context context) {
        if (TYPEFACE == null) {
            TYPEFACE = Typeface.createFromAsset(context.getAssets(), FONT_PATH_ROBOTO);
        }

        return TYPEFACE;
    }
}

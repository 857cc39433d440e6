/*
 * Static helpers for reading the screen height, converting dp to pixels, and showing or hiding the
 * soft keyboard through the system input method service.
 */
package silk.cremy.com.silk.device;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class ScreenUtil {

    /**
     * Screen height in pixels.
     */
    public static int getHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics fills the passed object in place rather than returning one.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static float convertDpToPixels(int dp, Context context) {
        // At density 2.0, 8 dp gives 16 pixels; the result is not rounded.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only the view's window token is used here, and flag 0 asks for no special hiding
        // behaviour.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Context context, View view) {
        // The view takes focus first, because the input method shows for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}

/*
 * Shows a short toast with the given text. Any exception thrown while building or showing it is
 * printed and swallowed instead of reaching the caller.
 */
package silk.cremy.com.silk.util;

import android.content.Context;
import android.widget.Toast;

public final class Toaster {

    public static void toast(String text, Context context)
    {
        try {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

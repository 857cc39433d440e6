/*
 * Wrappers over Android Log that write a debug or error line only when the caller passes on as
 * true.
 */
package silk.cremy.com.silk.util;

import android.util.Log;

public final class Logger {

    public static void d(String tag, String text, boolean on) {
        if(on) Log.d(tag, text);
    }

    public static void e(String tag, String text, boolean on) {
        if(on) Log.e(tag, text);
    }

}

package android.databinding.adapters;

import android.graphics.drawable.ColorDrawable;

/**
 * Stands in for the old Android data binding runtime (android.databinding.adapters, library 1.x/2.x):
 * turns a bound colour into a drawable.
 */
public class Converters {
    public static ColorDrawable convertColorToDrawable(int color) {
        return new ColorDrawable(color);
    }
}

/*
 * Shows a snackbar anchored at a given view, either text only or with one action button, for
 * LENGTH_LONG or until it is dismissed.
 */
package com.selronix.greenrobotutils.library.ui;

import android.support.design.widget.Snackbar;
import android.view.View;

public final class SnackBarUtils {

    public static void showSimpleSnackbar(View view, String text) {
        // Snackbar.make looks for a suitable parent starting from view, so any view inside the
        // layout works as the anchor.
        Snackbar.make(view, text, Snackbar.LENGTH_LONG).show();
    }

    public static void showActionSnackbar(View view, String text, String actionText, View.OnClickListener action) {
        Snackbar.make(view, text, Snackbar.LENGTH_LONG).setAction(actionText, action).show();
    }

    /**
     * Stays until the action is tapped (or another snackbar replaces it).
     */
    public static void showActionSnackbarIndefinite(View view, String text, String actionText, View.OnClickListener action) {
        Snackbar.make(view, text, Snackbar.LENGTH_INDEFINITE).setAction(actionText, action).show();
    }
}

package com.selronix.greenrobotutils.library.ui;

import android.app.AlertDialog;
import android.content.Context;

public final class AlertDialogUtil {

    /**
     * A dialog that only informs: its one button closes it.
     */
    public static void displayInformalAlertDialog(Context context, String title, String message, String buttonText) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, null)
                .show();
    }
}

package com.selronix.greenrobotutils.library.util;

import android.content.Context;

import silk.cremy.com.silk.util.IntentsFactory;

public final class IntentFactory {

    /**
     * Same as silk's IntentsFactory.startShareIntent: plain text through a chooser with the title.
     */
    public static void startShareIntent(Context context, String text, String title) {
        IntentsFactory.startShareIntent(context, text, title);
    }
}

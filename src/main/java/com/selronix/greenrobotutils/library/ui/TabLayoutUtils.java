package com.selronix.greenrobotutils.library.ui;

import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class TabLayoutUtils {

    /**
     * Sets the typeface on the text of every tab present; call it after the tabs are added.
     */
    public static void setCustomFont(TabLayout tabLayout, Typeface typeface) {
        applyTypeface(tabLayout, typeface);
    }

    private static void applyTypeface(View view, Typeface typeface) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTypeface(group.getChildAt(i), typeface);
            }
        }
    }
}

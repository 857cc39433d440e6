package com.selronix.greenrobotutils.library.manufacturer.samsung;

import android.content.Context;
import android.content.Intent;

/**
 * The count on the app icon of Samsung launchers, which listen for this broadcast. Other launchers
 * ignore it.
 */
public final class SamsungBadgeHelper {

    public static void setBadgeCount(Context context, String launcherActivityClassName, int count) {
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcherActivityClassName);
        context.sendBroadcast(intent);
    }

    public static void cleanBadgeCount(Context context) {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        setBadgeCount(context, launcher == null ? null : launcher.getComponent().getClassName(), 0);
    }
}

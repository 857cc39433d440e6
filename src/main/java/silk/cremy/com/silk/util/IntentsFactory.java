package silk.cremy.com.silk.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class IntentsFactory {
    private static final String PLAY_STORE_APP = "market://details?id=";
    private static final String PLAY_STORE_WEB = "https://play.google.com/store/apps/details?id=";

    /**
     * Offers the text to every app that takes plain text, through a chooser with the given title.
     */
    public static void startShareIntent(Context context, String text, String chooserTitle) {
        start(context, Intent.createChooser(getShareIntent(text), chooserTitle));
    }

    /**
     * A chooser that shares the url, to be fired later (e.g. from a Custom Tab's menu).
     */
    public static PendingIntent getSharePendingIntent(Activity activity, String url) {
        return PendingIntent.getActivity(activity, 0, Intent.createChooser(getShareIntent(url), null), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void startBrowserIntentForWebPage(Context context, String url) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens this app's page in the Play Store app, or in the browser when that app is missing.
     */
    public static void startGooglePlayStoreIntentOfThisApp(Context context) {
        try {
            start(context, getGooglePlayStoreIntentOfGivenAppPackageName(context));
        } catch (ActivityNotFoundException e) {
            startBrowserIntentForWebPage(context, PLAY_STORE_WEB + context.getPackageName());
        }
    }

    /**
     * The Play Store app intent for the context's package.
     */
    public static Intent getGooglePlayStoreIntentOfGivenAppPackageName(Context context) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_STORE_APP + context.getPackageName()));
    }

    private static Intent getShareIntent(String text) {
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
    }

    private static void start(Context context, Intent intent) {
        // Outside an activity (a service or the application) a new task is needed.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

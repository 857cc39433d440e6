package silk.cremy.com.silk.otto;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * BaseIntentService is an helper of IntentService used in OTTO
 */

public class BaseIntentServiceForOtto extends IntentService {

    private static final String TAG = "BaseIntentServiceForOtto";

    protected final Handler mHandler;

    public BaseIntentServiceForOtto(String name) {
        super(name);
        // The handler is bound to the main looper, so Runnables posted from the worker thread run
        // on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Not used
     *
     * @param intent
     */
    @Override
    protected void onHandleIntent(Intent intent) {
    }

    /**
     * Make sure the post to the bus is done from UI thread !
     *
     * @param event
     */
    public void feedTheOttoBus(final Object event) {
        // Otto's default Bus only accepts posts from the main thread. On that thread the event is
        // posted at once and synchronously; from any other thread it is queued on the handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            OttoBus.getInstance().post(event);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    OttoBus.getInstance().post(event);
                }
            });
        }
    }

}

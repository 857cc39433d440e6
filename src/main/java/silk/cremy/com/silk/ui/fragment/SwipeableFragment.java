/*
 * Keeps a refresh flag beside a SwipeRefreshLayout and drives the layout's spinner:
 * startRefreshing and stopRefreshing only flip the flag, while the force methods act on the layout
 * itself.
 */
package silk.cremy.com.silk.ui.fragment;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

/**
 * Fragment twin of ui.activity.SwipeableActivity. Subclasses must assign mSwipeRefreshLayout in
 * setUpSwipeRefreshLayout before any color or refresh method is called.
 */
public abstract class SwipeableFragment extends Fragment {
    protected Handler handler = new Handler();
    protected boolean isRefreshing = false;
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    public abstract void setUpSwipeRefreshLayout(View rootView);

    public void stopRefreshing() {
        isRefreshing = false;
    }

    public void startRefreshing() {
        isRefreshing = true;
    }

    public void setRefreshBarColors(int color1, int color2, int color3, int color4) {
        mSwipeRefreshLayout.setColorSchemeResources(color1, color2, color3, color4);
    }

    public void forceStartRefreshing() {
        // Posting defers the spinner until the layout's message turn, and the flag is read then,
        // not at call time, so a startRefreshing made in between keeps the spinner off.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (!isRefreshing) {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
            }
        });
    }

    public void forceStopRefreshing() {
        mSwipeRefreshLayout.setRefreshing(false);
    }
}

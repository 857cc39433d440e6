/*
 * Base activity that keeps a refresh-state flag beside a SwipeRefreshLayout. Subclasses must
 * assign the layout in setUpSwipeRefreshLayout before calling the colour or refresh methods, since
 * all of them dereference mSwipeRefreshLayout. startRefreshing and stopRefreshing only change the
 * flag, while the force methods drive the layout's spinner.
 */
package silk.cremy.com.silk.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import silk.cremy.com.silk.R;

public abstract class SwipeableActivity extends AppCompatActivity {
    protected Handler handler = new Handler();
    protected static final int SWIPE_REFRESH_CHECK_DELAY = 1000;
    protected boolean isRefreshing = false;
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    public abstract void setUpSwipeRefreshLayout(View rootView);

    public void stopRefreshing() {
        isRefreshing = false;
    }

    public void startRefreshing() {
        isRefreshing = true;
    }

    public void setRefreshBarColors() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.google_logo_blue, R.color.google_logo_green, R.color.google_logo_red, R.color.google_logo_yellow);
    }

    public void setRefreshBarColors(int color1, int color2, int color3, int color4) {
        mSwipeRefreshLayout.setColorSchemeResources(color1, color2, color3, color4);
    }

    public void forceStartRefreshing() {
        // Posting runs the check later on the UI thread and reads isRefreshing at that moment, so
        // the spinner is shown only if no refresh is marked as running by then.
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

    protected void setToolbarCustomWhiteBackArrow() {
        // Requires a support action bar to be set, otherwise getSupportActionBar returns null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Drawable backArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        getSupportActionBar().setHomeAsUpIndicator(backArrow);
    }
}

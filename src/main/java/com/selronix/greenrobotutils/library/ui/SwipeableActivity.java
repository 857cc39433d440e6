package com.selronix.greenrobotutils.library.ui;

/**
 * silk's SwipeableActivity with a refreshingRunnable: posted after startRefreshing, it clears the
 * flag, and one check delay later, with the flag still clear, hides the spinner.
 */
public abstract class SwipeableActivity extends silk.cremy.com.silk.ui.activity.SwipeableActivity {

    protected Runnable refreshingRunnable = new Runnable() {
        @Override
        public void run() {
            if (isRefreshing) {
                handler.postDelayed(this, SWIPE_REFRESH_CHECK_DELAY);
                stopRefreshing();
            } else {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    };
}

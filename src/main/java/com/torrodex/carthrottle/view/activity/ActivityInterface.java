/*
 * Hooks both activities implement: loading state, toolbar setup, reading intent extras.
 */
package com.torrodex.carthrottle.view.activity;

import android.content.Intent;

public interface ActivityInterface {
    void startLoading();
    void stopLoading();
    void initToolBar();
    void getExtras(Intent intent);
}

package com.torrodex.carthrottle.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.torrodex.carthrottle.view.activity.base.GenericActionBarActivity;
import com.torrodex.carthrottle.view.activity.createpost.CreatePostActivity;

public final class ShareIntentActivity extends GenericActionBarActivity implements ActivityInterface {

    private static final String TAG = "ShareIntentActivity";

    /**
     * Starts as "" so trim() in startIntentTextSharing never runs on null.
     */
    private String textContent = "";
    private Uri imageContent = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Get intent, action and MIME type
        Intent intent = getIntent();

        String action = intent.getAction();
        String type = intent.getType();

        // A null type or any action other than ACTION_SEND starts nothing, and the activity only
        // finishes.
        if (Intent.ACTION_SEND.equals(action) && type != null) {

            if ("text/plain".equals(type)) {
                textContent = intent.getStringExtra(Intent.EXTRA_TEXT);
                // A text share without EXTRA_TEXT becomes an empty string rather than null.
                if (textContent == null) {
                    textContent = "";
                }
                startIntentTextSharing();
            } else if (type.startsWith("image/")) {
                // getParcelableExtra may return null here. That null is passed on unchanged.
                imageContent = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                startIntentImageSharing();
            }
        }

        // Reached on every path, including unsupported types, so the activity closes as soon as
        // any hand-off has been started.
        finish();
    }

    private void startIntentTextSharing() {
        CreatePostActivity.startMeFromSharingIntent(this, textContent.trim());
    }

    private void startIntentImageSharing() {
        CreatePostActivity.startMeFromSharingIntent(this, imageContent);
    }

    /**
     * The four interface methods are left empty, since this activity shows no toolbar or loading
     * state.
     */
    @Override
    public void getExtras(Intent intentExtras) {

    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void startLoading() {

    }

    @Override
    public void stopLoading() {

    }

}

package com.torrodex.carthrottle.view.activity.base;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * Base class of the app's toolbar activities.
 */
public class GenericActionBarActivity extends AppCompatActivity {

    protected ProgressDialog progress;

    protected boolean startedFromExternalSource;
}

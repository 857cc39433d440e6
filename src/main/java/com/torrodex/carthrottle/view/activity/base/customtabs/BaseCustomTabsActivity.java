package com.torrodex.carthrottle.view.activity.base.customtabs;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.view.activity.base.GenericActionBarActivity;

/**
 * Base class for all activities that manage a CustomTabs session.
 * These activities bind the CustomTabs service when started and unbind it when stopped.
 */
public class BaseCustomTabsActivity extends GenericActionBarActivity {

  @Override
  protected void onStart() {
    super.onStart();
    // Binding in onStart and unbinding in onStop keeps the service bound only while this activity
    // is visible.
    MyApplication.getInstance().bindCustomTabsService(this);
  }

  @Override
  protected void onStop() {
    super.onStop();
    MyApplication.getInstance().unbindCustomTabsService(this);
  }
}

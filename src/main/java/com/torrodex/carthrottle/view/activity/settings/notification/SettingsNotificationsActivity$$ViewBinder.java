/*
 * Connects SettingsNotificationsActivity to its layout. bind looks up and casts the root layout,
 * toolbar and title view into the activity's fields, and routes debounced taps on the push and
 * email rows to itemPushNotifications and itemEmailNotifications. unbind nulls only the three view
 * fields.
 */
package com.torrodex.carthrottle.view.activity.settings.notification;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrodex.carthrottle.R;

public class SettingsNotificationsActivity$$ViewBinder<T extends SettingsNotificationsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbarTitle, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbarTitle, "field 'toolbarTitle'");
    // The two row views are looked up only to attach listeners and are not kept in any field, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.itemPushNotifications, "method 'itemPushNotifications'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.itemPushNotifications(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.itemEmailNotifications, "method 'itemEmailNotifications'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.itemEmailNotifications(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.rootView = null;
    target.toolbar = null;
    target.toolbarTitle = null;
  }
}

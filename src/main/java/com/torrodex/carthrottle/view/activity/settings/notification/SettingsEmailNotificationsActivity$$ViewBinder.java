/*
 * Connects SettingsEmailNotificationsActivity to its inflated layout. bind looks up each required
 * view by id, casts it into the matching activity field, and attaches click listeners that forward
 * taps on the four rows to itemReplies, itemNewComments, itemUpdates and itemNewsletter. unbind
 * clears the seven view fields so the activity no longer holds them, while the click listeners
 * stay on the views.
 */
package com.torrodex.carthrottle.view.activity.settings.notification;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrodex.carthrottle.R;

public class SettingsEmailNotificationsActivity$$ViewBinder<T extends SettingsEmailNotificationsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the given description when the id is absent, so
    // every listed id must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbarTitle, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbarTitle, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.itemRepliesSwitch, "field 'itemRepliesSwitch'");
    target.itemRepliesSwitch = finder.castView(view, R.id.itemRepliesSwitch, "field 'itemRepliesSwitch'");
    view = finder.findRequiredView(source, R.id.itemNewCommentsSwitch, "field 'itemNewCommentsSwitch'");
    target.itemNewCommentsSwitch = finder.castView(view, R.id.itemNewCommentsSwitch, "field 'itemNewCommentsSwitch'");
    view = finder.findRequiredView(source, R.id.itemUpdatesSwitch, "field 'itemUpdatesSwitch'");
    target.itemUpdatesSwitch = finder.castView(view, R.id.itemUpdatesSwitch, "field 'itemUpdatesSwitch'");
    view = finder.findRequiredView(source, R.id.itemNewsletterSwitch, "field 'itemNewsletterSwitch'");
    target.itemNewsletterSwitch = finder.castView(view, R.id.itemNewsletterSwitch, "field 'itemNewsletterSwitch'");
    view = finder.findRequiredView(source, R.id.itemReplies, "method 'itemReplies'");
    // The debouncing listener drops further clicks until its re-enable step, posted to the main
    // thread, has run, so a rapid double tap on a row toggles its switch only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.itemReplies(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.itemNewComments, "method 'itemNewComments'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.itemNewComments(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.itemUpdates, "method 'itemUpdates'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.itemUpdates(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.itemNewsletter, "method 'itemNewsletter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.itemNewsletter(p0);
      }
    });
  }

  /**
   * Only the field references are cleared. The row views keep their click listeners, and those
   * listeners still reference the activity as target.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.itemRepliesSwitch = null;
    target.itemNewCommentsSwitch = null;
    target.itemUpdatesSwitch = null;
    target.itemNewsletterSwitch = null;
  }
}

/*
 * Wires SettingsActivity's layout to the activity. bind stores four views (root, toolbar, toolbar
 * title and app version text) in target's fields. It also gives thirteen menu items click
 * listeners that each call the same-named method on target. Every lookup is required, so the
 * layout must contain all seventeen ids or binding fails at the first missing one. unbind clears
 * only the four stored fields.
 */
package com.torrodex.carthrottle.view.activity.settings;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrodex.carthrottle.R;

public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * The single view variable is reused for each lookup. The listeners capture target, so every
   * click is dispatched to the activity passed in here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // These four views are only stored, with no listener. Their description strings name just the
    // field, and that text appears in the error if the lookup or cast fails.
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'"); target.rootView = (LinearLayout) finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"); target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbarTitle, "field 'toolbarTitle'"); target.toolbarTitle = (TextView) finder.castView(view, R.id.toolbarTitle, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.itemAppVersionText, "field 'itemAppVersionText'"); target.itemAppVersionText = (TextView) finder.castView(view, R.id.itemAppVersionText, "field 'itemAppVersionText'");
    // From here on, items are looked up only to attach a DebouncingOnClickListener, whose doClick
    // forwards the tap. No field keeps these views, so unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.itemApparence, "method 'itemApparence'"); view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemApparence(v);
      }
    });
    view = finder.findRequiredView(source, R.id.itemProfile, "method 'itemProfile'"); view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemProfile(v);
      }
    });
    view = finder.findRequiredView(source, R.id.itemPassword, "method 'itemPassword'"); view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemPassword(v);
      }
    });
    view = finder.findRequiredView(source, R.id.itemGarage, "method 'itemGarage'"); view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemGarage(v);
      }
    });
    view = finder.findRequiredView(source, R.id.itemTopics, "method 'itemTopics'"); view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemTopics(v);
      }
    });
    view = finder.findRequiredView(source, R.id.itemFollowers, "method 'itemFollowers'"); view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemFollowers(v);
      }
    });
    view = finder.findRequiredView(source, R.id.itemNotifications, "method 'itemNotifications'"); view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemNotifications(v);
      }
    });
    view = finder.findRequiredView(source, R.id.itemPolicy, "method 'itemPolicy'"); view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemPolicy(v);
      }
    });
    view = finder.findRequiredView(source, R.id.itemFeedback, "method 'itemFeedback'"); view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemFeedback(v);
      }
    });
    view = finder.findRequiredView(source, R.id.itemInviteFriends, "method 'itemInviteFriends'"); view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemInviteFriends(v);
      }
    });
    view = finder.findRequiredView(source, R.id.itemFaq, "method 'itemFaq'"); view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemFaq(v);
      }
    });
    view = finder.findRequiredView(source, R.id.itemSignout, "method 'itemSignout'"); view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemSignout(v);
      }
    });
    // The app version row is clickable, separate from itemAppVersionText above, which only
    // displays the version.
    view = finder.findRequiredView(source, R.id.itemAppVersion, "method 'itemAppVersion'"); view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemAppVersion(v);
      }
    });
  }

  /**
   * Clears just the four stored fields; the listeners on the thirteen items remain set on their
   * views.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.itemAppVersionText = null;
  }
}

/*
 * Connects WalkthroughActivity's view fields and click handlers to the views inside a given
 * source. bind looks up each id with findRequiredView and casts the view to the field's declared
 * type where one is needed. It also wires the login and register views to the activity's handler
 * methods through debouncing click listeners. unbind clears all eight fields again.
 */
package com.torrodex.carthrottle.view.activity.walkthrough;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrodex.carthrottle.R;

public class WalkthroughActivity$$ViewBinder<T extends WalkthroughActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a missing id makes bind fail instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.indicator1, "field 'indicator1'");
    // The four indicator fields are plain View, so the found view is stored without a cast.
    target.indicator1 = view;
    view = finder.findRequiredView(source, R.id.indicator2, "field 'indicator2'");
    target.indicator2 = view;
    view = finder.findRequiredView(source, R.id.indicator3, "field 'indicator3'");
    target.indicator3 = view;
    view = finder.findRequiredView(source, R.id.indicator4, "field 'indicator4'");
    target.indicator4 = view;
    view = finder.findRequiredView(source, R.id.buttonLogin, "field 'buttonLogin' and method 'buttonLogin'");
    target.buttonLogin = finder.castView(view, R.id.buttonLogin, "field 'buttonLogin'");
    // The listener is set on the found view, which is the same object stored in buttonLogin, and
    // passes the clicked view to the activity's buttonLogin handler.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.buttonLogin(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.buttonRegister, "field 'buttonRegister' and method 'buttonRegister'");
    target.buttonRegister = finder.castView(view, R.id.buttonRegister, "field 'buttonRegister'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.buttonRegister(clicked);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.pager = null;
    target.indicator1 = null;
    target.indicator2 = null;
    target.indicator3 = null;
    target.indicator4 = null;
    target.buttonLogin = null;
    target.buttonRegister = null;
  }
}

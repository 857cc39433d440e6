/*
 * Wires the onboarding car screen's views to its fields and its three buttons to its handlers,
 * then clears those fields again. bind looks up each id in the source with findRequiredView, which
 * throws with the given description if the view is missing. It then casts the view to the field's
 * type and, for clickable ids, installs a debouncing listener that forwards the tap to the
 * target's method. unbind nulls only the fields.
 */
package com.torrodex.carthrottle.view.activity.onboarding;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrodex.carthrottle.R;

public class YourCarActivity$$ViewBinder<T extends YourCarActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description strings are used only in the error thrown when a view is absent or
    // has the wrong type.
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbarTitle, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbarTitle, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.editTextSearch, "field 'editTextSearch'");
    target.editTextSearch = finder.castView(view, R.id.editTextSearch, "field 'editTextSearch'");
    view = finder.findRequiredView(source, R.id.iconClearSearch, "field 'iconClearSearch' and method 'clickIconClearSearch'");
    target.iconClearSearch = finder.castView(view, R.id.iconClearSearch, "field 'iconClearSearch'");
    // DebouncingOnClickListener ignores a tap that lands before the previous debounced tap has
    // been handled, across all such buttons, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickIconClearSearch(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerViewTopics, "field 'recyclerViewTopics'");
    target.recyclerViewTopics = finder.castView(view, R.id.recyclerViewTopics, "field 'recyclerViewTopics'");
    view = finder.findRequiredView(source, R.id.layoutPlaceHolder, "field 'layoutPlaceHolder'");
    target.layoutPlaceHolder = finder.castView(view, R.id.layoutPlaceHolder, "field 'layoutPlaceHolder'");
    // buttonNext and buttonLater have no field, so they are looked up only to attach a listener,
    // and unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.buttonNext, "method 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.next(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buttonLater, "method 'later'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.later(p0);
      }
    });
  }

  /**
   * Clears fields in bind's order; the click listeners stay on the views and still refer to the
   * target.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.editTextSearch = null;
    target.iconClearSearch = null;
    target.recyclerViewTopics = null;
    target.layoutPlaceHolder = null;
  }
}

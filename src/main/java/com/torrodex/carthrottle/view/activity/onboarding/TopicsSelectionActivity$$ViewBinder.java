/*
 * Wires a TopicsSelectionActivity to its layout. bind looks up each required view by id in the
 * given source, casts it to the field's type and stores it on the target. It also attaches click
 * listeners that forward to the target's handler methods. unbind later clears the stored view
 * fields so the target stops holding them. bind must run after the target's layout is in place,
 * since every lookup is required and Butter Knife throws when an id is absent.
 */
package com.torrodex.carthrottle.view.activity.onboarding;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrodex.carthrottle.R;

import silk.cremy.com.silk.ui.recyclerview.LinearRecyclerView;

public class TopicsSelectionActivity$$ViewBinder<T extends TopicsSelectionActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field, and the handler where there is one, only for the error
    // message raised when the view is not found in source.
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbarTitle, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbarTitle, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.layoutPlaceHolder, "field 'layoutPlaceHolder' and method 'clickLayoutPlaceHolder'");
    target.layoutPlaceHolder = finder.castView(view, R.id.layoutPlaceHolder, "field 'layoutPlaceHolder'");
    // The debouncing listener swallows rapid repeat clicks, so a quick double tap does not run the
    // handler twice; the next, clear and later buttons use the same pattern.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickLayoutPlaceHolder(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buttonNext, "field 'buttonNext' and method 'next'");
    target.buttonNext = finder.castView(view, R.id.buttonNext, "field 'buttonNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.next(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutButtons, "field 'layoutButtons'");
    target.layoutButtons = finder.castView(view, R.id.layoutButtons, "field 'layoutButtons'");
    view = finder.findRequiredView(source, R.id.editTextSearch, "field 'editTextSearch'");
    target.editTextSearch = finder.castView(view, R.id.editTextSearch, "field 'editTextSearch'");
    view = finder.findRequiredView(source, R.id.iconClearSearch, "field 'iconClearSearch' and method 'clickIconClearSearch'");
    target.iconClearSearch = finder.castView(view, R.id.iconClearSearch, "field 'iconClearSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickIconClearSearch(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerViewTopics, "field 'recyclerViewTopics'");
    target.recyclerViewTopics = finder.castView(view, R.id.recyclerViewTopics, "field 'recyclerViewTopics'");
    // buttonLater gets only a click handler and no field, which is why unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.buttonLater, "method 'later'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.later(p0);
      }
    });
  }

  /**
   * Only the view fields are nulled; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.layoutPlaceHolder = null;
    target.buttonNext = null;
    target.layoutButtons = null;
    target.editTextSearch = null;
    target.iconClearSearch = null;
    target.recyclerViewTopics = null;
  }
}

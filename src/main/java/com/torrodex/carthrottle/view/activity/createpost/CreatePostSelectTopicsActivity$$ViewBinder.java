/*
 * Connects the select-topics screen to its inflated layout: bind looks up each view by id in the
 * given source, casts it and stores it in the matching field of the target, and attaches click
 * handlers to the placeholder and the search-clear icon. unbind later nulls the same eight fields.
 * ButterKnife.bind in the activity's onCreate drives bind, so those fields can be used only after
 * that call.
 */
package com.torrodex.carthrottle.view.activity.createpost;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrodex.carthrottle.R;

import silk.cremy.com.silk.ui.recyclerview.LinearRecyclerView;

public class CreatePostSelectTopicsActivity$$ViewBinder<T extends com.torrodex.carthrottle.view.activity.createpost.CreatePostSelectTopicsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout lacking any of these ids makes binding fail
   * with an error naming the field instead of leaving the field null. The quoted text serves only
   * that message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = (RelativeLayout) finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (LinearRecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.layoutPlaceHolder, "field 'layoutPlaceHolder' and method 'clickLayoutPlaceHolder'");
    target.layoutPlaceHolder = (LinearLayout) finder.castView(view, R.id.layoutPlaceHolder, "field 'layoutPlaceHolder'");
    // DebouncingOnClickListener drops repeat taps that arrive in quick succession, then forwards
    // the tapped view to the activity's click method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickLayoutPlaceHolder(v);
      }
    });
    view = finder.findRequiredView(source, R.id.editTextSearch, "field 'editTextSearch'");
    target.editTextSearch = (EditText) finder.castView(view, R.id.editTextSearch, "field 'editTextSearch'");
    view = finder.findRequiredView(source, R.id.imageViewSearchClear, "field 'imageViewSearchClear' and method 'clickImageViewSearchClear'");
    target.imageViewSearchClear = (ImageView) finder.castView(view, R.id.imageViewSearchClear, "field 'imageViewSearchClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickImageViewSearchClear(v);
      }
    });
    view = finder.findRequiredView(source, R.id.imageViewSearchGlass, "field 'imageViewSearchGlass'");
    target.imageViewSearchGlass = (ImageView) finder.castView(view, R.id.imageViewSearchGlass, "field 'imageViewSearchGlass'");
    view = finder.findRequiredView(source, R.id.imageViewSearchUnfocus, "field 'imageViewSearchUnfocus'");
    target.imageViewSearchUnfocus = (ImageView) finder.castView(view, R.id.imageViewSearchUnfocus, "field 'imageViewSearchUnfocus'");
  }

  /**
   * Clears only the view fields; the click listeners attached in bind stay on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.layoutPlaceHolder = null;
    target.editTextSearch = null;
    target.imageViewSearchClear = null;
    target.imageViewSearchGlass = null;
    target.imageViewSearchUnfocus = null;
  }
}

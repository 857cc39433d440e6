/*
 * Binds the five views of DiscoverTopicsActivity to their annotated fields and clears them again.
 * Each view is looked up by id in source and cast to the type of its field.
 */
package com.torrodex.carthrottle.view.activity.discover;

import android.view.View;

import butterknife.ButterKnife;

import com.torrodex.carthrottle.R;

public class DiscoverTopicsActivity$$ViewBinder<T extends com.torrodex.carthrottle.view.activity.discover.DiscoverTopicsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView takes a field description to use in its error message. Binding stops at the
   * first id that is missing from source.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.toolbarTitle, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbarTitle, "field 'toolbarTitle'");
    view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.layoutPlaceHolder, "field 'layoutPlaceHolder'");
    target.layoutPlaceHolder = finder.castView(view, R.id.layoutPlaceHolder, "field 'layoutPlaceHolder'");
  }

  /**
   * Nulls every bound field so the target no longer holds its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.recyclerView = null;
    target.layoutPlaceHolder = null;
  }
}

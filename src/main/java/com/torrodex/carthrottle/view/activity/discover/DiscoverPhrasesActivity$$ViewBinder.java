/*
 * Binds the trending-phrases screen's root, toolbar, toolbar title, list and placeholder views to
 * the activity's fields by id; none of them get click listeners, and unbind nulls all five.
 */
package com.torrodex.carthrottle.view.activity.discover;

import android.view.View;

import butterknife.ButterKnife;

import com.torrodex.carthrottle.R;

public class DiscoverPhrasesActivity$$ViewBinder<T extends com.torrodex.carthrottle.view.activity.discover.DiscoverPhrasesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if an id is absent from the inflated layout, and the quoted text
    // names the field.
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbarTitle, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbarTitle, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.layoutPlaceHolder, "field 'layoutPlaceHolder'");
    target.layoutPlaceHolder = finder.castView(view, R.id.layoutPlaceHolder, "field 'layoutPlaceHolder'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views after unbinding.
    target.rootView = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.recyclerView = null;
    target.layoutPlaceHolder = null;
  }
}

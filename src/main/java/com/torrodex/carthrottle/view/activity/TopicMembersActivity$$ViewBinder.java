/*
 * Copies the six views of TopicMembersActivity's layout into the activity's fields and releases
 * them again. bind looks each id up with findRequiredView, so a layout lacking any of them stops
 * binding with the quoted field description. castView then gives each view the type of its field.
 * unbind nulls the same six fields, so the activity holds no views afterwards.
 */
package com.torrodex.carthrottle.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.torrodex.carthrottle.R;

public class TopicMembersActivity$$ViewBinder<T extends TopicMembersActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  /**
   * Clears exactly the fields that bind sets; a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.recyclerView = null;
    target.layoutPlaceHolder = null;
    target.progressBar = null;
  }
}

/*
 * Connects TopicsCategoriesFragment's four view fields to the views of an inflated layout, and
 * clears them again. bind looks up each id in source through the Finder and casts it to the
 * field's type. unbind sets the same four fields back to null.
 */
package com.torrodex.carthrottle.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torrodex.carthrottle.R;

public class TopicsCategoriesFragment$$ViewBinder<T extends TopicsCategoriesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent, and the quoted
    // field name goes into that failure's message.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.layoutPlaceHolder, "field 'layoutPlaceHolder'");
    target.layoutPlaceHolder = finder.castView(view, R.id.layoutPlaceHolder, "field 'layoutPlaceHolder'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.progressBar = null;
    target.rootView = null;
    target.layoutPlaceHolder = null;
  }
}

/*
 * Wires the activity's five view fields by looking up each layout id in the source through
 * ButterKnife's Finder and casting the found view to the field's declared type. unbind clears the
 * same fields again so the activity stops holding its views, and bind can only succeed after the
 * layout holding every id has been inflated.
 */
package com.torrodex.carthrottle.view.activity.discover;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrodex.carthrottle.R;

import silk.cremy.com.silk.ui.recyclerview.LinearRecyclerView;

public class DiscoverRecommendedTopicsActivity$$ViewBinder<T extends DiscoverRecommendedTopicsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails, with a message built from the description string, if the id is
    // absent from the source, so a layout missing any of these ids stops binding.
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    // castView infers the target type from the field being assigned, so a layout view of another
    // class fails here rather than later.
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

  /**
   * Nulls exactly the fields set in bind, releasing the view references.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.recyclerView = null;
    target.layoutPlaceHolder = null;
  }
}

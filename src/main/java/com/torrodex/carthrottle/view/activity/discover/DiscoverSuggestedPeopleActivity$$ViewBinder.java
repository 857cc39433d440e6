/*
 * Connects the five @Bind view fields of DiscoverSuggestedPeopleActivity to views in its layout
 * and clears them again: bind fills them through ButterKnife.bind, and unbind drops the
 * references.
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

public class DiscoverSuggestedPeopleActivity$$ViewBinder<T extends DiscoverSuggestedPeopleActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up by id with findRequiredView, which fails and names the quoted field
   * when the view is absent. castView then converts it to the field's type and reports the same
   * field name if the type does not match. No lookup depends on another.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = (LinearLayout) finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbarTitle, "field 'toolbarTitle'");
    target.toolbarTitle = (TextView) finder.castView(view, R.id.toolbarTitle, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (LinearRecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.layoutPlaceHolder, "field 'layoutPlaceHolder'");
    target.layoutPlaceHolder = (RelativeLayout) finder.castView(view, R.id.layoutPlaceHolder, "field 'layoutPlaceHolder'");
  }

  /**
   * Sets to null every field that bind filled, so the activity no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.recyclerView = null;
    target.layoutPlaceHolder = null;
  }
}

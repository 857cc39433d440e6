/*
 * Binds the five views of UserFollowersActivity to its package-private fields. bind finds each
 * view by resource ID as a required view and casts it to the field's type, and unbind sets the
 * same fields back to null.
 */
package com.torrodex.carthrottle.view.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import com.torrodex.carthrottle.R;

public class UserFollowersActivity$$ViewBinder<T extends com.torrodex.carthrottle.view.activity.user.UserFollowersActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup. The quoted field description is the text ButterKnife
    // puts in the error it raises when a required view is absent from the layout.
    View view;
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbarTitle, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbarTitle, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
  }

  @Override
  public void unbind(T target) {
    target.rootView = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.tabLayout = null;
    target.pager = null;
  }
}

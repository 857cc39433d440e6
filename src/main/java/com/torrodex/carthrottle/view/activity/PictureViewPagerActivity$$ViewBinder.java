/*
 * Connects the pager screen's root layout, toolbar, toolbar title and pager fields to their layout
 * views, failing through the finder if any id is missing. unbind nulls the same four fields.
 */
package com.torrodex.carthrottle.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.photoview.ViewPagerFixed;

public class PictureViewPagerActivity$$ViewBinder<T extends com.torrodex.carthrottle.view.activity.PictureViewPagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbarTitle, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbarTitle, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    // The view is cast to the pager type declared on the target, so the layout's pager id must
    // hold that kind of view.
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
  }

  @Override public void unbind(T target) {
    target.rootView = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.pager = null;
  }
}

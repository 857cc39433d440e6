/*
 * Fills the five view fields of a FeedActivity from its layout and attaches the toolbar-title and
 * fab click handlers, in the ButterKnife ViewBinder form that ButterKnife.bind(this) uses; unbind
 * later clears those same five fields.
 */
package com.torrodex.carthrottle.view.activity;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrodex.carthrottle.R;
import com.selronix.greenrobotutils.library.ui.recyclerview.PaginatedRecyclerView;

/**
 * The type bound lets one binder serve FeedActivity and any subclass of it, because every binding
 * only touches fields and methods declared on FeedActivity.
 */
public class FeedActivity$$ViewBinder<T extends FeedActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time when the id is absent, and the quoted description names
    // the field or method in that error.
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // One lookup serves both the toolbarTitle field and its click handler, so the listener is set
    // on the same view instance that the field holds.
    view = finder.findRequiredView(source, R.id.toolbarTitle, "field 'toolbarTitle' and method 'clickToolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbarTitle, "field 'toolbarTitle'");
    // DebouncingOnClickListener drops a second click that arrives before its re-enable has run, so
    // a fast double tap calls clickToolbarTitle once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickToolbarTitle(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.fab, "field 'fab' and method 'clickFab'");
    target.fab = finder.castView(view, R.id.fab, "field 'fab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickFab(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerViewFeed, "field 'recyclerViewFeed'");
    target.recyclerViewFeed = finder.castView(view, R.id.recyclerViewFeed, "field 'recyclerViewFeed'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners stay attached to the views.
    target.rootView = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.fab = null;
    target.recyclerViewFeed = null;
  }
}

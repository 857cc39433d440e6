/*
 * Connects the CameraRollActivity layout to its five fields. bind finds each required view by id
 * in the source, casts it and stores it on the target. Clicks on the floating action button go to
 * target.fab, which starts the camera flow. unbind nulls the same five fields, so the activity
 * must not touch them after unbinding.
 */
package com.torrodex.carthrottle.view.activity;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrodex.carthrottle.R;

public class CameraRollActivity$$ViewBinder<T extends CameraRollActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbarTitle, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbarTitle, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    // If the fab view is missing, the lookup fails with this description, which names both the
    // field and the click method.
    view = finder.findRequiredView(source, R.id.fab, "field 'fab' and method 'fab'");
    target.fab = finder.castView(view, R.id.fab, "field 'fab'");
    // Debounced, so a fast double tap on the button calls fab only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.fab(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.rootView = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.gridView = null;
    target.fab = null;
  }
}

/*
 * Binds the four views of a ManufacturersFragment from its inflated layout and clears them again.
 * bind looks up each id in the source through the finder, which requires the view to be present,
 * then casts it to the field's type. The quoted field name describes the failure if a view is
 * missing or has the wrong type. unbind nulls the same four fields.
 */
package com.torrodex.carthrottle.view.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.torrodex.carthrottle.R;

import silk.cremy.com.silk.ui.recyclerview.LinearRecyclerView;

// Generated code from Butter Knife. Do not modify!
public class ManufacturersFragment$$ViewBinder<T extends com.torrodex.carthrottle.view.fragment.ManufacturersFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps, a required lookup and then a typed cast, and the same id and
    // field description are passed to both.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (LinearRecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = (FrameLayout) finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.layoutPlaceHolder, "field 'layoutPlaceHolder'");
    target.layoutPlaceHolder = (RelativeLayout) finder.castView(view, R.id.layoutPlaceHolder, "field 'layoutPlaceHolder'");
  }

  /**
   * Clears exactly the fields that bind set, so the fragment no longer holds views from a layout
   * that has gone.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.progressBar = null;
    target.rootView = null;
    target.layoutPlaceHolder = null;
  }
}

/*
 * Connects TopicsActivity to its layout: nine views are looked up and cast into the activity's
 * fields, and five views get click listeners that call the activity's handlers. Every lookup is
 * required, so a missing id stops binding with a description naming the field or method. The
 * listeners are DebouncingOnClickListener instances, which ignore a click that follows another one
 * too closely, across all of these listeners.
 */
package com.torrodex.carthrottle.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrodex.carthrottle.R;

public class TopicsActivity$$ViewBinder<T extends TopicsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // rootView is both a field and a click source, so the description names both uses.
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView' and method 'clickRootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    // Taps on the root view call clickRootView, which closes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickRootView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutTopics, "field 'layoutTopics'");
    target.layoutTopics = finder.castView(view, R.id.layoutTopics, "field 'layoutTopics'");
    // header shares the clickRootView handler with rootView, so tapping either one closes the
    // screen.
    view = finder.findRequiredView(source, R.id.header, "field 'header' and method 'clickRootView'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickRootView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.headerTitle, "field 'headerTitle'");
    target.headerTitle = finder.castView(view, R.id.headerTitle, "field 'headerTitle'");
    view = finder.findRequiredView(source, R.id.headerIcon, "field 'headerIcon'");
    target.headerIcon = finder.castView(view, R.id.headerIcon, "field 'headerIcon'");
    // Each type row has its own handler, which posts a navigation event before closing.
    view = finder.findRequiredView(source, R.id.layoutTypeEditorial, "field 'layoutTypeEditorial' and method 'clickTypeEditorial'");
    target.layoutTypeEditorial = finder.castView(view, R.id.layoutTypeEditorial, "field 'layoutTypeEditorial'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickTypeEditorial(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutTypeAll, "field 'layoutTypeAll' and method 'clickTypeAll'");
    target.layoutTypeAll = finder.castView(view, R.id.layoutTypeAll, "field 'layoutTypeAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickTypeAll(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.progressBar1, "field 'progressBar1'");
    target.progressBar1 = finder.castView(view, R.id.progressBar1, "field 'progressBar1'");
    view = finder.findRequiredView(source, R.id.recyclerViewTopics, "field 'recyclerViewTopics'");
    target.recyclerViewTopics = finder.castView(view, R.id.recyclerViewTopics, "field 'recyclerViewTopics'");
    // layoutTypeMyFeed is looked up only to attach its listener; it has no field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.layoutTypeMyFeed, "method 'layoutTypeMyFeed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.layoutTypeMyFeed(p0);
      }
    });
  }

  /**
   * Only the nine fields are nulled; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.layoutTopics = null;
    target.header = null;
    target.headerTitle = null;
    target.headerIcon = null;
    target.layoutTypeEditorial = null;
    target.layoutTypeAll = null;
    target.progressBar1 = null;
    target.recyclerViewTopics = null;
  }
}

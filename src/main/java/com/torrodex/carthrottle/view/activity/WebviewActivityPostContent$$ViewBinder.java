/*
 * Binds WebviewActivityPostContent's toolbar, title text, progress bar and web view to its fields
 * through the Finder, failing on any missing id. The activity reaches this class through
 * ButterKnife.bind(this) in onCreate. unbind sets each of the four fields back to null.
 */
package com.torrodex.carthrottle.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.torrodex.carthrottle.R;

public class WebviewActivityPostContent$$ViewBinder<T extends WebviewActivityPostContent> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbarTitle, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbarTitle, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  /**
   * Only the fields are cleared, because this binder sets no listeners.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.toolbarTitle = null;
    target.progressBar = null;
    target.webView = null;
  }
}

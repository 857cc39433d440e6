/*
 * Connects the views of a SearchPostsFragment layout to that fragment's fields. bind finds each
 * required view by id in the source, casts it to the field's type and stores it on the target. It
 * also gives the placeholder a debounced click listener that calls clickLayoutPlaceHolder. unbind
 * clears the same four fields.
 */
package com.torrodex.carthrottle.view.fragment.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrodex.carthrottle.R;

public class SearchPostsFragment$$ViewBinder<T extends com.torrodex.carthrottle.view.fragment.search.SearchPostsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    // One view both fills a field and receives the click listener, so the description names the
    // field and the method for the error reported when the id is absent.
    view = finder.findRequiredView(source, R.id.layoutPlaceHolder, "field 'layoutPlaceHolder' and method 'clickLayoutPlaceHolder'");
    target.layoutPlaceHolder = finder.castView(view, R.id.layoutPlaceHolder, "field 'layoutPlaceHolder'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.clickLayoutPlaceHolder(v);
        }
      });
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  @Override
  public void unbind(T target) {
    // These are the four fields that bind assigned, so after unbind the fragment no longer refers
    // to the old views.
    target.rootView = null;
    target.recyclerView = null;
    target.layoutPlaceHolder = null;
    target.progressBar = null;
  }
}

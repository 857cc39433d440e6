/*
 * Attaches a SearchUsersFragment's root layout, list, placeholder and progress bar to its fields,
 * looking each one up by resource id, and nulls them all in unbind. Tapping the placeholder calls
 * the fragment's clickLayoutPlaceHolder through a debounced listener. The text passed with each
 * lookup names the member, so a failed lookup says which one.
 */
package com.torrodex.carthrottle.view.fragment.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrodex.carthrottle.R;

public class SearchUsersFragment$$ViewBinder<T extends com.torrodex.carthrottle.view.fragment.search.SearchUsersFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    // This id is bound to a field and also wired to a click method, so the message mentions both.
    view = finder.findRequiredView(source, R.id.layoutPlaceHolder, "field 'layoutPlaceHolder' and method 'clickLayoutPlaceHolder'");
    target.layoutPlaceHolder = finder.castView(view, R.id.layoutPlaceHolder, "field 'layoutPlaceHolder'");
    // Debouncing means a fast double tap invokes clickLayoutPlaceHolder only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickLayoutPlaceHolder(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  @Override
  public void unbind(T target) {
    // The fragment's view fields are unusable once this runs; each is left null.
    target.rootView = null;
    target.recyclerView = null;
    target.layoutPlaceHolder = null;
    target.progressBar = null;
  }
}

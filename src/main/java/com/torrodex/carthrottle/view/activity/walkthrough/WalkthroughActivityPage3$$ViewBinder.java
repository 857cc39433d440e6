/*
 * Binds the six views of the third walkthrough page to its fields by id and clears them again. The
 * source is the page view passed to ButterKnife.bind in onCreateView, not an activity. No click
 * listeners are set, so unbind only nulls fields.
 */
package com.torrodex.carthrottle.view.activity.walkthrough;

import android.view.View;

import butterknife.ButterKnife;

import com.torrodex.carthrottle.R;

public class WalkthroughActivityPage3$$ViewBinder<T extends WalkthroughActivityPage3> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws, naming the quoted field, if the page layout lacks the id, so the layout
    // must carry all six.
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.item1, "field 'item1'");
    target.item1 = finder.castView(view, R.id.item1, "field 'item1'");
    view = finder.findRequiredView(source, R.id.item2, "field 'item2'");
    target.item2 = finder.castView(view, R.id.item2, "field 'item2'");
    view = finder.findRequiredView(source, R.id.item3, "field 'item3'");
    target.item3 = finder.castView(view, R.id.item3, "field 'item3'");
    view = finder.findRequiredView(source, R.id.item4, "field 'item4'");
    target.item4 = finder.castView(view, R.id.item4, "field 'item4'");
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
  }

  @Override public void unbind(T target) {
    target.rootView = null;
    target.item1 = null;
    target.item2 = null;
    target.item3 = null;
    target.item4 = null;
    target.text = null;
  }
}

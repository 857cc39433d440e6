/*
 * Binds WalkthroughActivityPage1's fields to views found inside a given source view: the root
 * frame, the grid, nine image items and the text block. bind looks up each required id and casts
 * it to the field's declared type, so a missing id or a view of another type makes bind fail.
 * unbind sets the same twelve fields back to null. ButterKnife.bind(this, view) in the helper's
 * onCreateView is what runs bind.
 */
package com.torrodex.carthrottle.view.activity.walkthrough;

import android.view.View;

import butterknife.ButterKnife;

import com.torrodex.carthrottle.R;

public class WalkthroughActivityPage1$$ViewBinder<T extends WalkthroughActivityPage1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup is made inside the page view passed as source, so this rootView is the page's own
    // root, not the activity's view bound under the same id name.
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.gridLayout, "field 'gridLayout'");
    target.gridLayout = finder.castView(view, R.id.gridLayout, "field 'gridLayout'");
    // Each of the nine items is cast to ImageView, matching its field type.
    view = finder.findRequiredView(source, R.id.item1, "field 'item1'");
    target.item1 = finder.castView(view, R.id.item1, "field 'item1'");
    view = finder.findRequiredView(source, R.id.item2, "field 'item2'");
    target.item2 = finder.castView(view, R.id.item2, "field 'item2'");
    view = finder.findRequiredView(source, R.id.item3, "field 'item3'");
    target.item3 = finder.castView(view, R.id.item3, "field 'item3'");
    view = finder.findRequiredView(source, R.id.item4, "field 'item4'");
    target.item4 = finder.castView(view, R.id.item4, "field 'item4'");
    view = finder.findRequiredView(source, R.id.item5, "field 'item5'");
    target.item5 = finder.castView(view, R.id.item5, "field 'item5'");
    view = finder.findRequiredView(source, R.id.item6, "field 'item6'");
    target.item6 = finder.castView(view, R.id.item6, "field 'item6'");
    view = finder.findRequiredView(source, R.id.item7, "field 'item7'");
    target.item7 = finder.castView(view, R.id.item7, "field 'item7'");
    view = finder.findRequiredView(source, R.id.item8, "field 'item8'");
    target.item8 = finder.castView(view, R.id.item8, "field 'item8'");
    view = finder.findRequiredView(source, R.id.item9, "field 'item9'");
    target.item9 = finder.castView(view, R.id.item9, "field 'item9'");
    // The text block is cast to LinearLayout as its field declares.
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
  }

  /**
   * Clears every field set in bind.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.gridLayout = null;
    target.item1 = null;
    target.item2 = null;
    target.item3 = null;
    target.item4 = null;
    target.item5 = null;
    target.item6 = null;
    target.item7 = null;
    target.item8 = null;
    target.item9 = null;
    target.text = null;
  }
}

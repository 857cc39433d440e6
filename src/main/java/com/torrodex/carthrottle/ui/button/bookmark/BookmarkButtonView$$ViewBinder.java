/*
 * Fills the three child-view fields of a BookmarkButtonView: bind looks each view up by id in
 * source, casts it to the field's type and assigns it to target, and unbind sets the same fields
 * back to null.
 */
package com.torrodex.carthrottle.ui.button.bookmark;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.torrodex.carthrottle.R;

public class BookmarkButtonView$$ViewBinder<T extends BookmarkButtonView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is absent, so a layout lacking
    // any of these views cannot bind.
    view = finder.findRequiredView(source, R.id.iconView, "field 'iconView'");
    target.iconView = finder.castView(view, R.id.iconView, "field 'iconView'");
    view = finder.findRequiredView(source, R.id.dotsView, "field 'dotsView'");
    target.dotsView = finder.castView(view, R.id.dotsView, "field 'dotsView'");
    view = finder.findRequiredView(source, R.id.circleView, "field 'circleView'");
    target.circleView = finder.castView(view, R.id.circleView, "field 'circleView'");
  }

  @Override public void unbind(T target) {
    target.iconView = null;
    target.dotsView = null;
    target.circleView = null;
  }
}

/*
 * Binds the single PhotoView of a PictureViewPagerFragment by its required id and casts it to that
 * type, and unbind clears the field again.
 */
package com.torrodex.carthrottle.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.photoview.PhotoView;

// Generated code from Butter Knife. Do not modify!
public class PictureViewPagerFragment$$ViewBinder<T extends com.torrodex.carthrottle.view.fragment.PictureViewPagerFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Fails with the quoted field name if the picture view is missing or is not a PhotoView.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.picture, "field 'picture'");
    target.picture = (PhotoView) finder.castView(view, R.id.picture, "field 'picture'");
  }

  @Override public void unbind(T target) {
    target.picture = null;
  }
}

/*
 * Binds the three views of a NotificationsFragment from its inflated layout and clears them on
 * unbind. bind finds each required id through the finder and casts it to the field's type, so a
 * missing or mistyped view fails with the quoted field name.
 */
package com.torrodex.carthrottle.view.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.torrodex.carthrottle.R;
import com.selronix.greenrobotutils.library.ui.recyclerview.PaginatedRecyclerView;

// Generated code from Butter Knife. Do not modify!
public class NotificationsFragment$$ViewBinder<T extends com.torrodex.carthrottle.view.fragment.NotificationsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The paginated list, root frame and placeholder are bound in the same lookup-then-cast order.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerViewNotifications, "field 'recyclerViewNotifications'");
    target.recyclerViewNotifications = (PaginatedRecyclerView) finder.castView(view, R.id.recyclerViewNotifications, "field 'recyclerViewNotifications'");
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = (FrameLayout) finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.layoutPlaceHolder, "field 'layoutPlaceHolder'");
    target.layoutPlaceHolder = (RelativeLayout) finder.castView(view, R.id.layoutPlaceHolder, "field 'layoutPlaceHolder'");
  }

  /**
   * Clears the same three fields, so the fragment no longer holds the detached views.
   */
  @Override public void unbind(T target) {
    target.recyclerViewNotifications = null;
    target.rootView = null;
    target.layoutPlaceHolder = null;
  }
}

/*
 * Binds the garage settings activity's views to its fields by id and wires the add-a-car button's
 * click to the activity's buttonAddACar method. bind looks each view up in source and casts it to
 * the field's type, and unbind clears those same fields. Each lookup goes through
 * findRequiredView, so in ButterKnife a layout missing any of these ids fails at bind time.
 */
package com.torrodex.carthrottle.view.activity.settings;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrodex.carthrottle.R;
import com.selronix.greenrobotutils.library.ui.recyclerview.PaginatedRecyclerView;

public class SettingsManageMyGarageActivity$$ViewBinder<T extends com.torrodex.carthrottle.view.activity.settings.SettingsManageMyGarageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbarTitle, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbarTitle, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    // The description string names both the field and the method because this one view feeds both
    // the field assignment and the click wiring below.
    view = finder.findRequiredView(source, R.id.buttonAddACar, "field 'buttonAddACar' and method 'buttonAddACar'");
    target.buttonAddACar = finder.castView(view, R.id.buttonAddACar, "field 'buttonAddACar'");
    // A DebouncingOnClickListener drops clicks that come in right after another, so a quick double
    // tap opens the add-car screen only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.buttonAddACar(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.layoutPlaceHolder, "field 'layoutPlaceHolder'");
    target.layoutPlaceHolder = finder.castView(view, R.id.layoutPlaceHolder, "field 'layoutPlaceHolder'");
  }

  /**
   * Only the six fields are set to null; the click listener set in bind stays attached to the
   * button view.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.recyclerView = null;
    target.buttonAddACar = null;
    target.layoutPlaceHolder = null;
  }
}

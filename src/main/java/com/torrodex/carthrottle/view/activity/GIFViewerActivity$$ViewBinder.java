/*
 * Connects GIFViewerActivity's layout. bind finds rootView, toolbar, toolbarTitle and imageView by
 * id, casts each one and stores it on the target, and makes a click on rootView call close. unbind
 * nulls the four fields. A missing id or a mismatched widget type makes bind throw, so the layout
 * must keep these ids with matching widget classes.
 */
package com.torrodex.carthrottle.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrodex.carthrottle.R;

public class GIFViewerActivity$$ViewBinder<T extends com.torrodex.carthrottle.view.activity.GIFViewerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // rootView is both a field and a click target, so one lookup feeds both the cast and the
    // listener.
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView' and method 'close'");
    target.rootView = finder.<RelativeLayout>castView(view, R.id.rootView, "field 'rootView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.close(p0);
      }
    });
    target.toolbar = finder.<Toolbar>castView(finder.<View>findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.toolbarTitle = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.toolbarTitle, "field 'toolbarTitle'"), R.id.toolbarTitle, "field 'toolbarTitle'");
    target.imageView = finder.<ImageView>castView(finder.<View>findRequiredView(source, R.id.imageView, "field 'imageView'"), R.id.imageView, "field 'imageView'");
  }

  @Override public void unbind(T target) {
    target.rootView = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.imageView = null;
  }
}

/*
 * Connects the ban-reason dialog's layout to its activity. bind looks up the root layout, the text
 * input and the OK and Cancel buttons, stores each one in the target's matching field, and routes
 * the two buttons' clicks to clickOk and clickCancel. unbind clears all four fields.
 */
package com.torrodex.carthrottle.view.activity.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrodex.carthrottle.R;

public class BanUserReasonDialogActivity$$ViewBinder<T extends com.torrodex.carthrottle.view.activity.dialog.BanUserReasonDialogActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.textInputLayout, "field 'textInputLayout'");
    target.textInputLayout = finder.castView(view, R.id.textInputLayout, "field 'textInputLayout'");
    // Each lookup fails with its quoted description when the id is missing. Each click listener
    // drops repeated clicks that arrive in quick succession.
    view = finder.findRequiredView(source, R.id.buttonOk, "field 'buttonOk' and method 'clickOk'");
    target.buttonOk = finder.castView(view, R.id.buttonOk, "field 'buttonOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.clickOk(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'clickCancel'");
    target.buttonCancel = finder.castView(view, R.id.buttonCancel, "field 'buttonCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.clickCancel(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.rootView = null;
    target.textInputLayout = null;
    target.buttonOk = null;
    target.buttonCancel = null;
  }
}

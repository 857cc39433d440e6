/*
 * Binds the link dialog's four views to the activity's fields by id, and routes OK and Cancel
 * clicks to clickOk and clickCancel through debouncing listeners; unbind nulls the same fields.
 */
package com.torrodex.carthrottle.view.activity.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrodex.carthrottle.R;

public class LinkDialogActivity$$ViewBinder<T extends com.torrodex.carthrottle.view.activity.dialog.LinkDialogActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the layout, and the quoted text names the
    // field in that failure.
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.textInputLayoutLink, "field 'textInputLayoutLink'");
    target.textInputLayoutLink = finder.castView(view, R.id.textInputLayoutLink, "field 'textInputLayoutLink'");
    view = finder.findRequiredView(source, R.id.buttonOk, "field 'buttonOk' and method 'clickOk'");
    target.buttonOk = finder.castView(view, R.id.buttonOk, "field 'buttonOk'");
    // Debouncing drops a repeated click that arrives before the first is handled, so a result is
    // set and finish called only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOk(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'clickCancel'");
    target.buttonCancel = finder.castView(view, R.id.buttonCancel, "field 'buttonCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields releases the views once the activity is unbound.
    target.rootView = null;
    target.textInputLayoutLink = null;
    target.buttonOk = null;
    target.buttonCancel = null;
  }
}

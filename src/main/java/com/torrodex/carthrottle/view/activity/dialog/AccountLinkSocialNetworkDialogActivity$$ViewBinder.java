/*
 * Connects the account-link dialog's layout to its activity. bind looks up the root layout and the
 * two link buttons in the source, stores the root layout in the target's field, and routes each
 * view's clicks to the target method of the same name; unbind clears the stored field.
 */
package com.torrodex.carthrottle.view.activity.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrodex.carthrottle.R;

public class AccountLinkSocialNetworkDialogActivity$$ViewBinder<T extends com.torrodex.carthrottle.view.activity.dialog.AccountLinkSocialNetworkDialogActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description in its message when the id is absent from
    // the layout. The root view is both stored in a field and made clickable.
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView' and method 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.rootView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buttonLinkWithFacebook, "method \'buttonLinkWithFacebook\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.buttonLinkWithFacebook(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buttonLinkWithGoogle, "method \'buttonLinkWithGoogle\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.buttonLinkWithGoogle(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.rootView = null;
  }
}

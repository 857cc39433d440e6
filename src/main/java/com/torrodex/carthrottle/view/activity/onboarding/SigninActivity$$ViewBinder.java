/*
 * Wires a SigninActivity to its layout. bind looks up each required view by id in source, casts it
 * into the matching field of target, and attaches click listeners that forward clicks to the
 * activity's handler methods. The description strings passed to findRequiredView and castView name
 * the field or method involved, so a view missing from the layout fails with that name. unbind
 * nulls the seven view fields so the activity drops its view references; the click listeners set
 * in bind stay on the views.
 */
package com.torrodex.carthrottle.view.activity.onboarding;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrodex.carthrottle.R;

public class SigninActivity$$ViewBinder<T extends com.torrodex.carthrottle.view.activity.onboarding.SigninActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source instead of returning null, so every
    // later field assignment and listener call can assume a non-null view.
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbarTitle, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbarTitle, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.editTextEmailAddress, "field 'editTextEmailAddress'");
    target.editTextEmailAddress = finder.castView(view, R.id.editTextEmailAddress, "field 'editTextEmailAddress'");
    view = finder.findRequiredView(source, R.id.editTextPassword, "field 'editTextPassword'");
    target.editTextPassword = finder.castView(view, R.id.editTextPassword, "field 'editTextPassword'");
    // This view is both stored in a field and given a click handler, so one lookup serves both
    // uses, and the description names both so a failure points at either.
    view = finder.findRequiredView(source, R.id.editTextPasswordUnhideToggle, "field 'editTextPasswordUnhideToggle' and method 'showOrHidePassword'");
    target.editTextPasswordUnhideToggle = finder.castView(view, R.id.editTextPasswordUnhideToggle, "field 'editTextPasswordUnhideToggle'");
    // DebouncingOnClickListener ignores a second click posted before the first has been handled,
    // so a fast double tap runs showOrHidePassword once instead of toggling twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.showOrHidePassword(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.textViewForgotPassword, "field 'textViewForgotPassword' and method 'forgotPassword'");
    target.textViewForgotPassword = finder.castView(view, R.id.textViewForgotPassword, "field 'textViewForgotPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.forgotPassword(clickedView);
      }
    });
    // The three sign-in buttons get no field, only click handlers, and the local view variable is
    // reused for each lookup.
    view = finder.findRequiredView(source, R.id.buttonSigninWithFacebook, "method 'signinWithFacebook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.signinWithFacebook(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.buttonContinueWithGoogle, "method 'buttonContinueWithGoogle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.buttonContinueWithGoogle(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.buttonSigninWithEmail, "method 'signinWithEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.signinWithEmail(clickedView);
      }
    });
  }

  /**
   * Only fields are cleared here; the three buttons bound for clicks alone have nothing to null.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.editTextEmailAddress = null;
    target.editTextPassword = null;
    target.editTextPasswordUnhideToggle = null;
    target.textViewForgotPassword = null;
  }
}

/*
 * Binds the signup screen's layout views to the activity's fields and routes their clicks to its
 * handler methods. bind looks up each id through the Finder, casts the view into the matching
 * field on the target and, for clickable views, attaches a listener that forwards to one target
 * method. unbind clears the eleven view fields set by bind, so it belongs after bind once the
 * views are no longer needed.
 */
package com.torrodex.carthrottle.view.activity.onboarding;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrodex.carthrottle.R;

public class SignupActivity$$ViewBinder<T extends SignupActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder and source abstract over where views are found, so one binder serves any source the
   * Finder supports; target is final because the anonymous listeners below capture it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, since each view is only needed until its field is
    // set and its listener attached.
    View view;
    // findRequiredView fails with the given description if the id is absent from the layout, so a
    // missing view surfaces at bind time rather than later as a null field.
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbarTitle, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbarTitle, "field 'toolbarTitle'");
    // The description names both the field and the method because this one lookup feeds the field
    // assignment and the click listener.
    view = finder.findRequiredView(source, R.id.buttonRegisterWithFacebook, "field 'buttonRegisterWithFacebook' and method 'registerWithFacebook'");
    target.buttonRegisterWithFacebook = finder.castView(view, R.id.buttonRegisterWithFacebook, "field 'buttonRegisterWithFacebook'");
    // The debouncing listener drops rapid repeat clicks before doClick forwards to the handler, so
    // a double tap does not start two Facebook logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.registerWithFacebook(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buttonRegisterWithEmail, "field 'buttonRegisterWithEmail' and method 'registerWithEmail'");
    target.buttonRegisterWithEmail = finder.castView(view, R.id.buttonRegisterWithEmail, "field 'buttonRegisterWithEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.registerWithEmail(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buttonAlreadyHaveAnAccount, "field 'buttonAlreadyHaveAnAccount' and method 'openSigninActivity'");
    target.buttonAlreadyHaveAnAccount = finder.castView(view, R.id.buttonAlreadyHaveAnAccount, "field 'buttonAlreadyHaveAnAccount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openSigninActivity(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textViewPermsAndPolicy, "field 'textViewPermsAndPolicy' and method 'openTermsAndPolicyDialog'");
    target.textViewPermsAndPolicy = finder.castView(view, R.id.textViewPermsAndPolicy, "field 'textViewPermsAndPolicy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openTermsAndPolicyDialog(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.editTextFullName, "field 'editTextFullName'");
    target.editTextFullName = finder.castView(view, R.id.editTextFullName, "field 'editTextFullName'");
    view = finder.findRequiredView(source, R.id.editTextEmailAddress, "field 'editTextEmailAddress'");
    target.editTextEmailAddress = finder.castView(view, R.id.editTextEmailAddress, "field 'editTextEmailAddress'");
    view = finder.findRequiredView(source, R.id.editTextPassword, "field 'editTextPassword'");
    target.editTextPassword = finder.castView(view, R.id.editTextPassword, "field 'editTextPassword'");
    view = finder.findRequiredView(source, R.id.editTextPasswordUnhideToggle, "field 'editTextPasswordUnhideToggle' and method 'showOrHidePassword'");
    target.editTextPasswordUnhideToggle = finder.castView(view, R.id.editTextPasswordUnhideToggle, "field 'editTextPasswordUnhideToggle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showOrHidePassword(p0);
      }
    });
    // This view has a click handler but no field, so it is only looked up for its listener and
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.buttonContinueWithGoogle, "method 'buttonContinueWithGoogle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.buttonContinueWithGoogle(p0);
      }
    });
  }

  /**
   * Only the fields are nulled, releasing the activity's references to its views; listeners
   * already attached stay on the views.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.buttonRegisterWithFacebook = null;
    target.buttonRegisterWithEmail = null;
    target.buttonAlreadyHaveAnAccount = null;
    target.textViewPermsAndPolicy = null;
    target.editTextFullName = null;
    target.editTextEmailAddress = null;
    target.editTextPassword = null;
    target.editTextPasswordUnhideToggle = null;
  }
}

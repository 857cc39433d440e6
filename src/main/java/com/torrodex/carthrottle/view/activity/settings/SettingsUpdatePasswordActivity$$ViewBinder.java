/*
 * Looks up each view the settings password activity declares, by resource id within the given
 * source, casts it to the field's widget type and stores it on the target activity. It also
 * attaches click listeners to the save button and the three eye icons, so that each click calls
 * the matching activity method. bind must run before any of those fields is read. unbind later
 * sets all ten fields back to null.
 */
package com.torrodex.carthrottle.view.activity.settings;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrodex.carthrottle.R;

/**
 * Butterknife
 * @param <T>
 */
public class SettingsUpdatePasswordActivity$$ViewBinder<T extends SettingsUpdatePasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife's findRequiredView throws with the given description if the id is absent from
   * source. A layout that lacks any of these ids therefore stops binding at that lookup, and every
   * field after it stays unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local view is reused for every lookup. Each listener below attaches to whatever view was
    // found just before it, so a listener must stay directly after its own lookup and cast.
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = (LinearLayout) finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbarTitle, "field 'toolbarTitle'");
    target.toolbarTitle = (TextView) finder.castView(view, R.id.toolbarTitle, "field 'toolbarTitle'");
    // The description names both the field and the method because this view gets the click
    // listener that follows as well as the field assignment.
    view = finder.findRequiredView(source, R.id.buttonSave, "field 'buttonSave' and method 'buttonSave'");
    target.buttonSave = (Button) finder.castView(view, R.id.buttonSave, "field 'buttonSave'");
    // ButterKnife's DebouncingOnClickListener suppresses repeated clicks in quick succession, so a
    // fast double tap on save leads to a single buttonSave call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.buttonSave(clickedView
        );
      }
    });
    view = finder.findRequiredView(source, R.id.editTextCurrentPassword, "field 'editTextCurrentPassword'");
    target.editTextCurrentPassword = (TextInputLayout) finder.castView(view, R.id.editTextCurrentPassword, "field 'editTextCurrentPassword'");
    view = finder.findRequiredView(source, R.id.editTextNewPassword, "field 'editTextNewPassword'");
    target.editTextNewPassword = (TextInputLayout) finder.castView(view, R.id.editTextNewPassword, "field 'editTextNewPassword'");
    view = finder.findRequiredView(source, R.id.editTextNewPasswordConfirm, "field 'editTextNewPasswordConfirm'");
    target.editTextNewPasswordConfirm = (TextInputLayout) finder.castView(view, R.id.editTextNewPasswordConfirm, "field 'editTextNewPasswordConfirm'");
    // Same pattern as the save button: the toggle icon is stored and also forwards its clicks to
    // the activity's show/hide method for the current password field.
    view = finder.findRequiredView(source, R.id.editTextCurrentPasswordToggle, "field 'editTextCurrentPasswordToggle' and method 'showOrHideCurrentPassword'");
    target.editTextCurrentPasswordToggle = (ImageView) finder.castView(view, R.id.editTextCurrentPasswordToggle, "field 'editTextCurrentPasswordToggle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.showOrHideCurrentPassword(clickedView
        );
      }
    });
    view = finder.findRequiredView(source, R.id.editTextNewPasswordToggle, "field 'editTextNewPasswordToggle' and method 'showOrHideNewPassword'");
    target.editTextNewPasswordToggle = (ImageView) finder.castView(view, R.id.editTextNewPasswordToggle, "field 'editTextNewPasswordToggle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.showOrHideNewPassword(clickedView
        );
      }
    });
    view = finder.findRequiredView(source, R.id.editTextNewPasswordConfirmToggle, "field 'editTextNewPasswordConfirmToggle' and method 'showOrHideNewPasswordConfirm'");
    target.editTextNewPasswordConfirmToggle = (ImageView) finder.castView(view, R.id.editTextNewPasswordConfirmToggle, "field 'editTextNewPasswordConfirmToggle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.showOrHideNewPasswordConfirm(clickedView
        );
      }
    });
  }

  /**
   * Only the activity's references are cleared; the click listeners stay set on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.buttonSave = null;
    target.editTextCurrentPassword = null;
    target.editTextNewPassword = null;
    target.editTextNewPasswordConfirm = null;
    target.editTextCurrentPasswordToggle = null;
    target.editTextNewPasswordToggle = null;
    target.editTextNewPasswordConfirmToggle = null;
  }
}

/*
 * Connects the create-profile screen's views to the activity's fields and click handlers. bind
 * looks up each required view by resource id, casts it to the field's type, and sets it on the
 * target. It also attaches debounced click listeners: both picture views forward to addAPhoto and
 * the finish button forwards to finish(View). unbind clears the view fields it set. bind must run
 * before any of these fields is read, and the description string passed with each lookup is only
 * used to name the field or method in the error when a view is missing from the layout.
 */
package com.torrodex.carthrottle.view.activity.onboarding;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrodex.carthrottle.R;

public class CreateProfileActivity$$ViewBinder<T extends com.torrodex.carthrottle.view.activity.onboarding.CreateProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbarTitle, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbarTitle, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.editTextFullName, "field 'editTextFullName'");
    target.editTextFullName = finder.castView(view, R.id.editTextFullName, "field 'editTextFullName'");
    view = finder.findRequiredView(source, R.id.editTextLocation, "field 'editTextLocation'");
    target.editTextLocation = finder.castView(view, R.id.editTextLocation, "field 'editTextLocation'");
    view = finder.findRequiredView(source, R.id.editTextBio, "field 'editTextBio'");
    target.editTextBio = finder.castView(view, R.id.editTextBio, "field 'editTextBio'");
    view = finder.findRequiredView(source, R.id.imageViewProfilePicture, "field 'imageViewProfilePicture' and method 'addAPhoto'");
    target.imageViewProfilePicture = finder.castView(view, R.id.imageViewProfilePicture, "field 'imageViewProfilePicture'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap opens the picture picker once rather than twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.addAPhoto(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.layoutImageViewProfilePicture, "field 'layoutImageViewProfilePicture'");
    target.layoutImageViewProfilePicture = finder.castView(view, R.id.layoutImageViewProfilePicture, "field 'layoutImageViewProfilePicture'");
    view = finder.findRequiredView(source, R.id.imageViewProfilePicturePlaceholder, "field 'imageViewProfilePicturePlaceholder' and method 'addAPhoto'");
    target.imageViewProfilePicturePlaceholder = finder.castView(view, R.id.imageViewProfilePicturePlaceholder, "field 'imageViewProfilePicturePlaceholder'");
    // The placeholder uses the same handler as the picture itself, so tapping either the empty
    // placeholder or an existing picture opens the picker.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.addAPhoto(clickedView);
        }
      });
    // The button gets a listener but no field on the target, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.buttonFinish, "method 'finish'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.finish(clickedView);
        }
      });
  }

  /**
   * Nulls each field that bind assigned; the click listeners set in bind are left on the views.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.scrollView = null;
    target.editTextFullName = null;
    target.editTextLocation = null;
    target.editTextBio = null;
    target.imageViewProfilePicture = null;
    target.layoutImageViewProfilePicture = null;
    target.imageViewProfilePicturePlaceholder = null;
  }
}

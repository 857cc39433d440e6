/*
 * Wires a SettingsEditProfileActivity to its layout. bind looks up each view by resource id, casts
 * it into the matching field of the target and attaches debounced click listeners that forward to
 * the target's handler methods. unbind clears those fields again. bind must run after the layout
 * has been set on the source, because every lookup here is required.
 */
package com.torrodex.carthrottle.view.activity.settings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrodex.carthrottle.R;

public class SettingsEditProfileActivity$$ViewBinder<T extends com.torrodex.carthrottle.view.activity.settings.SettingsEditProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local View is reused for every lookup. findRequiredView fails with the quoted
    // description in its message when the id is absent from the source, so a layout missing any of
    // these ids stops binding at that view.
    View view;
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbarTitle, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbarTitle, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.buttonSave, "field 'buttonSave' and method 'buttonSave'");
    target.buttonSave = finder.castView(view, R.id.buttonSave, "field 'buttonSave'");
    // The view that fills buttonSave also gets this listener. The debouncing base class drops a
    // click that arrives before the previous one has been handled, so a quick double tap triggers
    // one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.buttonSave(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.editTextDisplayName, "field 'editTextDisplayName'");
    target.editTextDisplayName = finder.castView(view, R.id.editTextDisplayName, "field 'editTextDisplayName'");
    view = finder.findRequiredView(source, R.id.editTextLocation, "field 'editTextLocation'");
    target.editTextLocation = finder.castView(view, R.id.editTextLocation, "field 'editTextLocation'");
    view = finder.findRequiredView(source, R.id.editTextBio, "field 'editTextBio'");
    target.editTextBio = finder.castView(view, R.id.editTextBio, "field 'editTextBio'");
    view = finder.findRequiredView(source, R.id.editTextWebsite, "field 'editTextWebsite'");
    target.editTextWebsite = finder.castView(view, R.id.editTextWebsite, "field 'editTextWebsite'");
    view = finder.findRequiredView(source, R.id.editTextFacebook, "field 'editTextFacebook'");
    target.editTextFacebook = finder.castView(view, R.id.editTextFacebook, "field 'editTextFacebook'");
    view = finder.findRequiredView(source, R.id.editTextTwitter, "field 'editTextTwitter'");
    target.editTextTwitter = finder.castView(view, R.id.editTextTwitter, "field 'editTextTwitter'");
    view = finder.findRequiredView(source, R.id.editTextInstagram, "field 'editTextInstagram'");
    target.editTextInstagram = finder.castView(view, R.id.editTextInstagram, "field 'editTextInstagram'");
    view = finder.findRequiredView(source, R.id.editTextYoutube, "field 'editTextYoutube'");
    target.editTextYoutube = finder.castView(view, R.id.editTextYoutube, "field 'editTextYoutube'");
    // This view is both a field and a click source, so its description names both; its taps go to
    // addAPhoto.
    view = finder.findRequiredView(source, R.id.imageViewProfilePicture, "field 'imageViewProfilePicture' and method 'addAPhoto'");
    target.imageViewProfilePicture = finder.castView(view, R.id.imageViewProfilePicture, "field 'imageViewProfilePicture'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.addAPhoto(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageViewCoverImage, "field 'imageViewCoverImage'");
    target.imageViewCoverImage = finder.castView(view, R.id.imageViewCoverImage, "field 'imageViewCoverImage'");
    view = finder.findRequiredView(source, R.id.layoutImageViewProfilePicture, "field 'layoutImageViewProfilePicture'");
    target.layoutImageViewProfilePicture = finder.castView(view, R.id.layoutImageViewProfilePicture, "field 'layoutImageViewProfilePicture'");
    // This id is bound only for its click, so no field is assigned and unbind has nothing to clear
    // for it. Taps go to the target's imageViewCoverImage method, which shares a name with the
    // cover image field but is a separate member.
    view = finder.findRequiredView(source, R.id.imageViewCoverImageLayout, "method 'imageViewCoverImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.imageViewCoverImage(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rootView = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.buttonSave = null;
    target.editTextDisplayName = null;
    target.editTextLocation = null;
    target.editTextBio = null;
    target.editTextWebsite = null;
    target.editTextFacebook = null;
    target.editTextTwitter = null;
    target.editTextInstagram = null;
    target.editTextYoutube = null;
    target.imageViewProfilePicture = null;
    target.imageViewCoverImage = null;
    target.layoutImageViewProfilePicture = null;
  }
}

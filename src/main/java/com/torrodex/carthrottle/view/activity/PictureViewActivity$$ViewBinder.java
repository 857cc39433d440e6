/*
 * Connects the seven view fields of the single-picture screen to their layout views, and clears
 * them again. bind looks up each id in source through the finder, which requires the view to be
 * present. It then casts the view to the field's declared type and stores it on the target. unbind
 * sets the same seven fields back to null, so the target no longer holds the views.
 */
package com.torrodex.carthrottle.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.photoview.PhotoView;

public class PictureViewActivity$$ViewBinder<T extends com.torrodex.carthrottle.view.activity.PictureViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is a required one, so the description string names the field in the finder's
    // error when an id is absent from the layout.
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbarTitle, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbarTitle, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.picture, "field 'picture'");
    target.picture = finder.castView(view, R.id.picture, "field 'picture'");
    view = finder.findRequiredView(source, R.id.authorLayout, "field 'authorLayout'");
    target.authorLayout = finder.castView(view, R.id.authorLayout, "field 'authorLayout'");
    view = finder.findRequiredView(source, R.id.authorUsernameTextView, "field 'authorUsernameTextView'");
    target.authorUsernameTextView = finder.castView(view, R.id.authorUsernameTextView, "field 'authorUsernameTextView'");
    view = finder.findRequiredView(source, R.id.authorProfilePictureImageView, "field 'authorProfilePictureImageView'");
    target.authorProfilePictureImageView = finder.castView(view, R.id.authorProfilePictureImageView, "field 'authorProfilePictureImageView'");
  }

  @Override public void unbind(T target) {
    // Clears exactly the fields bind assigned, so a field added to one method needs to be added to
    // the other.
    target.rootView = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.picture = null;
    target.authorLayout = null;
    target.authorUsernameTextView = null;
    target.authorProfilePictureImageView = null;
  }
}

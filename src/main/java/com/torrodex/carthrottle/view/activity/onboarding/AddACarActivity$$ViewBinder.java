/*
 * Wires an AddACarActivity's view fields and two click handlers to its layout through ButterKnife.
 * bind looks up each view by id in the source, casts it to the field's type and stores it on the
 * target, and attaches debouncing listeners that forward Save taps to save and photo-button taps
 * to addAPhoto. unbind clears every field that bind set, so bind must run before the fields are
 * read, and unbind releases the views afterwards.
 */
package com.torrodex.carthrottle.view.activity.onboarding;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrodex.carthrottle.R;

public class AddACarActivity$$ViewBinder<T extends AddACarActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, and the quoted text names the
    // field in that error; castView reports a view of the wrong type the same way.
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbarTitle, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbarTitle, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.buttonSave, "field 'buttonSave' and method 'save'");
    target.buttonSave = finder.castView(view, R.id.buttonSave, "field 'buttonSave'");
    // The view found for buttonSave also gets this listener; the debouncing base class drops
    // repeat clicks until the main thread has moved on, so a fast double tap does not call save
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.spinnerManufacturer, "field 'spinnerManufacturer'");
    target.spinnerManufacturer = finder.castView(view, R.id.spinnerManufacturer, "field 'spinnerManufacturer'");
    view = finder.findRequiredView(source, R.id.editTextModel, "field 'editTextModel'");
    target.editTextModel = finder.castView(view, R.id.editTextModel, "field 'editTextModel'");
    view = finder.findRequiredView(source, R.id.editTextYear, "field 'editTextYear'");
    target.editTextYear = finder.castView(view, R.id.editTextYear, "field 'editTextYear'");
    view = finder.findRequiredView(source, R.id.editTextDescription, "field 'editTextDescription'");
    target.editTextDescription = finder.castView(view, R.id.editTextDescription, "field 'editTextDescription'");
    view = finder.findRequiredView(source, R.id.fabAddPhoto, "field 'fabAddPhoto' and method 'addAPhoto'");
    target.fabAddPhoto = finder.castView(view, R.id.fabAddPhoto, "field 'fabAddPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAPhoto(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutPictures, "field 'layoutPictures'");
    target.layoutPictures = finder.castView(view, R.id.layoutPictures, "field 'layoutPictures'");
  }

  @Override
  public void unbind(T target) {
    // Drops the same eleven fields that bind assigned, so the target keeps no references to the
    // views.
    target.rootView = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.scrollView = null;
    target.buttonSave = null;
    target.spinnerManufacturer = null;
    target.editTextModel = null;
    target.editTextYear = null;
    target.editTextDescription = null;
    target.fabAddPhoto = null;
    target.layoutPictures = null;
  }
}

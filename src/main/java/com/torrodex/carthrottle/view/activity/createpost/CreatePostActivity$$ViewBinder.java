/*
 * Connects CreatePostActivity's view fields and click handlers to the views of its inflated
 * layout, and later drops those references. bind looks up each id in source through the finder,
 * casts the result to the field's declared type and stores it on target. Four of the views also
 * get a click listener that calls back into the activity. unbind sets the same seventeen fields to
 * null, so after it runs any access through them sees null.
 */
package com.torrodex.carthrottle.view.activity.createpost;

import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrodex.carthrottle.R;

/**
 * T is bounded by CreatePostActivity so the assignments compile against its fields, which are
 * package-private and reachable because this class sits in the same package.
 */
public class CreatePostActivity$$ViewBinder<T extends CreatePostActivity> implements ButterKnife.ViewBinder<T> {

	/**
	 * Every lookup runs in layout order, and each step depends on the id existing in the layout
	 * that was set as content before binding.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// A single local is reused for every lookup; each pair of statements first finds the view
		// and then casts it before storing it on target.
		View view;
		// findRequiredView fails when the id is missing, and the quoted description names the
		// field (and the method, where there is one) in that error; castView uses the same text
		// when the view has the wrong type.
		view = (View) finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
		target.rootView = (RelativeLayout) finder.castView(view, R.id.rootView, "field 'rootView'");
		view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
		view = (View) finder.findRequiredView(source, R.id.toolbarTitle, "field 'toolbarTitle'");
		target.toolbarTitle = (TextView) finder.castView(view, R.id.toolbarTitle, "field 'toolbarTitle'");
		view = (View) finder.findRequiredView(source, R.id.editTextTitle, "field 'editTextTitle'");
		target.editTextTitle = (EditText) finder.castView(view, R.id.editTextTitle, "field 'editTextTitle'");
		view = (View) finder.findRequiredView(source, R.id.editTextDescription, "field 'editTextDescription'");
		target.editTextDescription = (EditText) finder.castView(view, R.id.editTextDescription, "field 'editTextDescription'");
		// This view carries both a field and a handler, so the description mentions both and the
		// listener is attached right after the cast, while view still refers to it.
		view = (View) finder.findRequiredView(source, R.id.cardViewLink, "field 'cardViewLink' and method 'clickButtonAddLink'");
		target.cardViewLink = (CardView) finder.castView(view, R.id.cardViewLink, "field 'cardViewLink'");
		// DebouncingOnClickListener drops a repeat click that comes before the previous one is
		// handled, and forwards the rest to doClick, so a fast double tap opens the link dialog
		// once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.clickButtonAddLink(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.textViewLink, "field 'textViewLink'");
		target.textViewLink = (TextView) finder.castView(view, R.id.textViewLink, "field 'textViewLink'");
		view = (View) finder.findRequiredView(source, R.id.layoutPictures, "field 'layoutPictures'");
		target.layoutPictures = (LinearLayout) finder.castView(view, R.id.layoutPictures, "field 'layoutPictures'");
		// The field and the handler share the name buttonAddTopic, one a FrameLayout and the other
		// a method, which Java allows because fields and methods live in separate namespaces.
		view = (View) finder.findRequiredView(source, R.id.buttonAddTopic, "field 'buttonAddTopic' and method 'buttonAddTopic'");
		target.buttonAddTopic = (FrameLayout) finder.castView(view, R.id.buttonAddTopic, "field 'buttonAddTopic'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.buttonAddTopic(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.buttonAddTopicText, "field 'buttonAddTopicText'");
		target.buttonAddTopicText = (TextView) finder.castView(view, R.id.buttonAddTopicText, "field 'buttonAddTopicText'");
		view = (View) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
		target.progressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'progressBar'");
		view = (View) finder.findRequiredView(source, R.id.layoutLinkInfos, "field 'layoutLinkInfos'");
		target.layoutLinkInfos = (LinearLayout) finder.castView(view, R.id.layoutLinkInfos, "field 'layoutLinkInfos'");
		view = (View) finder.findRequiredView(source, R.id.imageViewLinkThumbnail, "field 'imageViewLinkThumbnail'");
		target.imageViewLinkThumbnail = (ImageView) finder.castView(view, R.id.imageViewLinkThumbnail, "field 'imageViewLinkThumbnail'");
		view = (View) finder.findRequiredView(source, R.id.textViewLinkTitle, "field 'textViewLinkTitle'");
		target.textViewLinkTitle = (TextView) finder.castView(view, R.id.textViewLinkTitle, "field 'textViewLinkTitle'");
		view = (View) finder.findRequiredView(source, R.id.textViewLinkProviderName, "field 'textViewLinkProviderName'");
		target.textViewLinkProviderName = (TextView) finder.castView(view, R.id.textViewLinkProviderName, "field 'textViewLinkProviderName'");
		// Clicks on the delete icon clear the link card through clickDeleteLink on the activity.
		view = (View) finder.findRequiredView(source, R.id.iconDeleteLink, "field 'iconDeleteLink' and method 'clickDeleteLink'");
		target.iconDeleteLink = (ImageView) finder.castView(view, R.id.iconDeleteLink, "field 'iconDeleteLink'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View p0) {
				target.clickDeleteLink(p0);
			}
		});
		// The placeholder routes to the same clickButtonAddLink as the card, so either view opens
		// the link dialog.
		view = (View) finder.findRequiredView(source, R.id.placeHolderLink, "field 'placeHolderLink' and method 'clickButtonAddLink'");
		target.placeHolderLink = (ImageView) finder.castView(view, R.id.placeHolderLink, "field 'placeHolderLink'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.clickButtonAddLink(p0);
			}
		});
	}

	@Override
	public void unbind(T target) {
		// Only the activity's references are cleared; the click listeners stay attached to the
		// views themselves.
		target.rootView = null;
		target.toolbar = null;
		target.toolbarTitle = null;
		target.editTextTitle = null;
		target.editTextDescription = null;
		target.cardViewLink = null;
		target.textViewLink = null;
		target.layoutPictures = null;
		target.buttonAddTopic = null;
		target.buttonAddTopicText = null;
		target.progressBar = null;
		target.layoutLinkInfos = null;
		target.imageViewLinkThumbnail = null;
		target.textViewLinkTitle = null;
		target.textViewLinkProviderName = null;
		target.iconDeleteLink = null;
		target.placeHolderLink = null;
	}

}

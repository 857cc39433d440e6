/*
 * Connects the views of the comment screen to a CommentActivity. bind looks up each view by id in
 * the given source, casts it to the field's type and stores it on the target. It also attaches
 * debounced click listeners that forward to the activity's three click handlers. unbind sets every
 * one of those fields back to null. bind has to run after a layout holding all these ids is in
 * place, and the fields are usable only between bind and unbind.
 */
package com.torrodex.carthrottle.view.activity.post;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.ui.edittext.CTUserMentionEditText;

import silk.cremy.com.silk.ui.recyclerview.LinearRecyclerView;

/**
 * T can only be CommentActivity itself, because that class is final. Its bound fields have no
 * access modifier, so this class in the same package assigns them directly.
 */
public class CommentActivity$$ViewBinder<T extends com.torrodex.carthrottle.view.activity.post.CommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup, so each cast and each setOnClickListener must come right
    // after the lookup for its own id, before view is reassigned.
    View view;
    // findRequiredView fails with the given description when the id is absent from source. A
    // layout missing any of these ids stops binding at that point instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.revealLayout, "field 'revealLayout'");
    target.revealLayout = finder.castView(view, R.id.revealLayout, "field 'revealLayout'");
    view = finder.findRequiredView(source, R.id.layoutComment, "field 'layoutComment'");
    target.layoutComment = finder.castView(view, R.id.layoutComment, "field 'layoutComment'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    // The description names both the field and the click method because this one view is stored
    // and also receives the listener attached below.
    view = finder.findRequiredView(source, R.id.buttonReplyComment, "field 'buttonReplyComment' and method 'clickButtonSend'");
    target.buttonReplyComment = finder.castView(view, R.id.buttonReplyComment, "field 'buttonReplyComment'");
    // DebouncingOnClickListener folds clicks arriving in quick succession into a single doClick,
    // so a fast double tap calls clickButtonSend once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.clickButtonSend(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.buttonReplyCommentText, "field 'buttonReplyCommentText'");
    target.buttonReplyCommentText = finder.castView(view, R.id.buttonReplyCommentText, "field 'buttonReplyCommentText'");
    view = finder.findRequiredView(source, R.id.newCommentAddImageIcon, "field 'newCommentAddImageIcon'");
    target.newCommentAddImageIcon = finder.castView(view, R.id.newCommentAddImageIcon, "field 'newCommentAddImageIcon'");
    view = finder.findRequiredView(source, R.id.editTextReplyComment, "field 'editTextReplyComment'");
    target.editTextReplyComment = finder.castView(view, R.id.editTextReplyComment, "field 'editTextReplyComment'");
    view = finder.findRequiredView(source, R.id.replyCommentLayout, "field 'replyCommentLayout'");
    target.replyCommentLayout = finder.castView(view, R.id.replyCommentLayout, "field 'replyCommentLayout'");
    // Tapping the selected-image preview goes to the handler that removes the attached image.
    view = finder.findRequiredView(source, R.id.newCommentSelectedImageLayout, "field 'newCommentSelectedImageLayout' and method 'clickButtonNewCommentSelectedImageLayout'");
    target.newCommentSelectedImageLayout = finder.castView(view, R.id.newCommentSelectedImageLayout, "field 'newCommentSelectedImageLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.clickButtonNewCommentSelectedImageLayout(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.newCommentSelectedImage, "field 'newCommentSelectedImage'");
    target.newCommentSelectedImage = finder.castView(view, R.id.newCommentSelectedImage, "field 'newCommentSelectedImage'");
    // The frame around the add-image icon, not the icon itself, receives the click that opens the
    // picker.
    view = finder.findRequiredView(source, R.id.newCommentAddImageFrame, "field 'newCommentAddImageFrame' and method 'clickButtonAddImageToNewComment'");
    target.newCommentAddImageFrame = finder.castView(view, R.id.newCommentAddImageFrame, "field 'newCommentAddImageFrame'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.clickButtonAddImageToNewComment(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.cardViewUserMention, "field 'cardViewUserMention'");
    target.cardViewUserMention = finder.castView(view, R.id.cardViewUserMention, "field 'cardViewUserMention'");
  }

  /**
   * Only the field references are cleared. Listeners set during bind stay on the views and still
   * point at the target.
   */
  @Override
  public void unbind(T target) {
    target.rootView = null;
    target.revealLayout = null;
    target.layoutComment = null;
    target.progressBar = null;
    target.buttonReplyComment = null;
    target.buttonReplyCommentText = null;
    target.newCommentAddImageIcon = null;
    target.editTextReplyComment = null;
    target.replyCommentLayout = null;
    target.newCommentSelectedImageLayout = null;
    target.newCommentSelectedImage = null;
    target.newCommentAddImageFrame = null;
    target.recyclerView = null;
    target.cardViewUserMention = null;
  }
}

/*
 * Looks up each view the post screen needs in the given source and stores it in the matching field
 * of the activity. For clickable views it also installs a click listener that forwards to the
 * activity's handler method. bind fills every field and listener in one pass, and unbind later
 * clears the same fields, so it must follow a bind on the same target. The description strings
 * passed to the finder name the field or method involved and are only used to report a view that
 * cannot be found or cast.
 */
package com.torrodex.carthrottle.view.activity.post;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrodex.carthrottle.R;

/**
 * Implements ButterKnife's ViewBinder for PostActivity and any subclass of it, so the same lookups
 * serve every T that extends the activity.
 */
public class PostActivity$$ViewBinder<T extends PostActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The lookups run in a fixed order, and a missing required id aborts binding with an exception
   * at that point, leaving later fields unset. source is the object the finder searches, such as
   * the activity itself.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each castView converts it to the declared field type,
    // and a view of another type fails with the given description.
    View view;
    // rootView is found first; the activity later uses it as the anchor for every snackbar it
    // shows.
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.layoutContent, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layoutContent, "field 'layoutContent'");
    view = finder.findRequiredView(source, R.id.layoutPost, "field 'layoutPost'");
    target.layoutPost = finder.castView(view, R.id.layoutPost, "field 'layoutPost'");
    view = finder.findRequiredView(source, R.id.layoutComments, "field 'layoutComments'");
    target.layoutComments = finder.castView(view, R.id.layoutComments, "field 'layoutComments'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    // This view is bound both to a field and to a click handler, which is why the description
    // names both.
    view = finder.findRequiredView(source, R.id.buttonNewComment, "field 'buttonNewComment' and method 'clickButtonSend'");
    target.buttonNewComment = finder.castView(view, R.id.buttonNewComment, "field 'buttonNewComment'");
    // A debouncing listener ignores a second click that arrives before the previous debounced
    // click has been released on the main thread, so a fast double tap on send calls
    // clickButtonSend once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickButtonSend(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buttonNewCommentText, "field 'buttonNewCommentText'");
    target.buttonNewCommentText = finder.castView(view, R.id.buttonNewCommentText, "field 'buttonNewCommentText'");
    view = finder.findRequiredView(source, R.id.newCommentAddImageIcon, "field 'newCommentAddImageIcon'");
    target.newCommentAddImageIcon = finder.castView(view, R.id.newCommentAddImageIcon, "field 'newCommentAddImageIcon'");
    // Tapping the attached image preview removes the attachment through
    // clickButtonNewCommentSelectedImageLayout.
    view = finder.findRequiredView(source, R.id.newCommentSelectedImageLayout, "field 'newCommentSelectedImageLayout' and method 'clickButtonNewCommentSelectedImageLayout'");
    target.newCommentSelectedImageLayout = finder.castView(view, R.id.newCommentSelectedImageLayout, "field 'newCommentSelectedImageLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickButtonNewCommentSelectedImageLayout(p0);
      }
    });
    // The add-image frame both fills a field and opens the image picker via
    // clickButtonAddImageToNewComment.
    view = finder.findRequiredView(source, R.id.newCommentAddImageFrame, "field 'newCommentAddImageFrame' and method 'clickButtonAddImageToNewComment'");
    target.newCommentAddImageFrame = finder.castView(view, R.id.newCommentAddImageFrame, "field 'newCommentAddImageFrame'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickButtonAddImageToNewComment(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.newCommentSelectedImage, "field 'newCommentSelectedImage'");
    target.newCommentSelectedImage = finder.castView(view, R.id.newCommentSelectedImage, "field 'newCommentSelectedImage'");
    view = finder.findRequiredView(source, R.id.editTextNewComment, "field 'editTextNewComment'");
    target.editTextNewComment = finder.castView(view, R.id.editTextNewComment, "field 'editTextNewComment'");
    view = finder.findRequiredView(source, R.id.layoutPlaceHolder, "field 'layoutPlaceHolder'");
    target.layoutPlaceHolder = finder.castView(view, R.id.layoutPlaceHolder, "field 'layoutPlaceHolder'");
    view = finder.findRequiredView(source, R.id.newCommentLayout, "field 'newCommentLayout'");
    target.newCommentLayout = finder.castView(view, R.id.newCommentLayout, "field 'newCommentLayout'");
    // Each comment tab is bound to a field for recolouring and to its own click handler, which
    // reloads the comments in that sort order.
    view = finder.findRequiredView(source, R.id.tabBestComments, "field 'tabBestComments' and method 'clickTabBestComments'");
    target.tabBestComments = finder.castView(view, R.id.tabBestComments, "field 'tabBestComments'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickTabBestComments(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tabLatestComments, "field 'tabLatestComments' and method 'clickTabLatestComments'");
    target.tabLatestComments = finder.castView(view, R.id.tabLatestComments, "field 'tabLatestComments'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickTabLatestComments(p0);
      }
    });
    // The tab indicators are declared as plain View, so the found view is assigned directly
    // without a cast.
    view = finder.findRequiredView(source, R.id.tabBestCommentsIndicator, "field 'tabBestCommentsIndicator'");
    target.tabBestCommentsIndicator = view;
    view = finder.findRequiredView(source, R.id.tabLatestCommentsIndicator, "field 'tabLatestCommentsIndicator'");
    target.tabLatestCommentsIndicator = view;
    view = finder.findRequiredView(source, R.id.layoutPostFooter, "field 'layoutPostFooter'");
    target.layoutPostFooter = finder.castView(view, R.id.layoutPostFooter, "field 'layoutPostFooter'");
    view = finder.findRequiredView(source, R.id.layoutCommentsTabs, "field 'layoutCommentsTabs'");
    target.layoutCommentsTabs = finder.castView(view, R.id.layoutCommentsTabs, "field 'layoutCommentsTabs'");
    // The handler name keeps its lowercase b, clickbuttonUpVote, and must match the activity
    // method exactly.
    view = finder.findRequiredView(source, R.id.buttonUpVote, "field 'buttonUpVote' and method 'clickbuttonUpVote'");
    target.buttonUpVote = finder.castView(view, R.id.buttonUpVote, "field 'buttonUpVote'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickbuttonUpVote(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buttonUpVoteIcon, "field 'buttonUpVoteIcon'");
    target.buttonUpVoteIcon = finder.castView(view, R.id.buttonUpVoteIcon, "field 'buttonUpVoteIcon'");
    view = finder.findRequiredView(source, R.id.buttonUpVoteText, "field 'buttonUpVoteText'");
    target.buttonUpVoteText = finder.castView(view, R.id.buttonUpVoteText, "field 'buttonUpVoteText'");
    view = finder.findRequiredView(source, R.id.buttonCommentsText, "field 'buttonCommentsText'");
    target.buttonCommentsText = finder.castView(view, R.id.buttonCommentsText, "field 'buttonCommentsText'");
    view = finder.findRequiredView(source, R.id.buttonUpVoteTextEnd, "field 'buttonUpVoteTextEnd'");
    target.buttonUpVoteTextEnd = finder.castView(view, R.id.buttonUpVoteTextEnd, "field 'buttonUpVoteTextEnd'");
    view = finder.findRequiredView(source, R.id.buttonCommentsTextEnd, "field 'buttonCommentsTextEnd'");
    target.buttonCommentsTextEnd = finder.castView(view, R.id.buttonCommentsTextEnd, "field 'buttonCommentsTextEnd'");
    // recyclerView holds the list of users offered while a mention is typed, shown inside
    // cardViewUserMention.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.cardViewUserMention, "field 'cardViewUserMention'");
    target.cardViewUserMention = finder.castView(view, R.id.cardViewUserMention, "field 'cardViewUserMention'");
    view = finder.findRequiredView(source, R.id.layoutCommentsContextRestricted, "field 'layoutCommentsContextRestricted'");
    target.layoutCommentsContextRestricted = finder.castView(view, R.id.layoutCommentsContextRestricted, "field 'layoutCommentsContextRestricted'");
    // The share button and the restricted-context button have only a listener and no field, so the
    // activity holds no reference to them and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.buttonShare, "method 'clickButtonShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickButtonShare(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutCommentsContextRestrictedButton, "method 'layoutCommentsContextRestrictedButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.layoutCommentsContextRestrictedButton(p0);
      }
    });
  }

  /**
   * Sets every bound field back to null so the activity no longer holds the views. The listeners
   * installed in bind stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.scrollView = null;
    target.layoutContent = null;
    target.layoutPost = null;
    target.layoutComments = null;
    target.toolbar = null;
    target.progressBar = null;
    target.buttonNewComment = null;
    target.buttonNewCommentText = null;
    target.newCommentAddImageIcon = null;
    target.newCommentSelectedImageLayout = null;
    target.newCommentAddImageFrame = null;
    target.newCommentSelectedImage = null;
    target.editTextNewComment = null;
    target.layoutPlaceHolder = null;
    target.newCommentLayout = null;
    target.tabBestComments = null;
    target.tabLatestComments = null;
    target.tabBestCommentsIndicator = null;
    target.tabLatestCommentsIndicator = null;
    target.layoutPostFooter = null;
    target.layoutCommentsTabs = null;
    target.buttonUpVote = null;
    target.buttonUpVoteIcon = null;
    target.buttonUpVoteText = null;
    target.buttonCommentsText = null;
    target.buttonUpVoteTextEnd = null;
    target.buttonCommentsTextEnd = null;
    target.recyclerView = null;
    target.cardViewUserMention = null;
    target.layoutCommentsContextRestricted = null;
  }
}

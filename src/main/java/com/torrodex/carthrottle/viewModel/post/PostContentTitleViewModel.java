/*
 * Builds the title-and-description block of a post from a FeedEntry. Article posts and other posts
 * inflate different layouts. A hashtag title is rendered as HTML and made click-responsive through
 * the base class; otherwise the plain title is set as text. A missing description removes its
 * view. Afterwards, hideTitleForLongFormArticles can remove the title.
 */
package com.torrodex.carthrottle.viewModel.post;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.model.CustomString;
import com.torrodex.carthrottle.model.feed.FeedEntry;

public final class PostContentTitleViewModel extends PostContentGenericViewModel {

    private TextView postTitle;
    private TextView postDescription;

    private String title;
    private CustomString description;
    private boolean isTitleContainingHashTag = false;

    public PostContentTitleViewModel (Activity context, FeedEntry entry) {
        this.context = context;

        // A non-null hashtag title takes precedence over the plain title and also switches the
        // rendering below to HTML.
        if (entry.getHashTagTitle() != null) {
            title = entry.getHashTagTitle();
            isTitleContainingHashTag = true;
        } else {
            title = entry.getTitle();
        }

        description = entry.getDescription();

        if (entry.isContentArticlePost()) {
            paramView = this.context.getLayoutInflater().inflate(R.layout.item_post_content_title_article, null);
        } else {
            paramView = this.context.getLayoutInflater().inflate(R.layout.item_post_content_title, null);
        }

        postTitle = (TextView) paramView.findViewById(R.id.postTitle);
        postDescription = (TextView) paramView.findViewById(R.id.postDescription);

        if (isTitleContainingHashTag) {
            postTitle.setText(Html.fromHtml(title));
            super.setTextClickResponsive(postTitle);
        } else {
            postTitle.setText(title);
        }

        // A null description is set to GONE so it takes no space; any non-null description is
        // shown.
        if (description != null) {
            postDescription.setText(description.getValue());
        } else {
            postDescription.setVisibility(View.GONE);
        }
    }

    public void hideTitleForLongFormArticles () {
        postTitle.setVisibility(View.GONE);
    }

}

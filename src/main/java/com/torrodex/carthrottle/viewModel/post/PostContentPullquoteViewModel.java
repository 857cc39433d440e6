package com.torrodex.carthrottle.viewModel.post;

import android.app.Activity;
import android.widget.TextView;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.model.feed.FeedEntryContent;

/**
 * Pull quote row. Built only when there is content.
 */
public final class PostContentPullquoteViewModel extends PostContentGenericViewModel {

    // Objects
    private String pullQuote = null;

    // Binded Objects
    private TextView postPullquote;

    // View Binding
    public PostContentPullquoteViewModel(Activity context, FeedEntryContent feedEntryContent) {

        super();
        this.context = context;
        this.feedEntryContent = feedEntryContent;

        // Only build the view when there is some content to show
        if (this.feedEntryContent.getContent() != null && !this.feedEntryContent.getContent().isEmpty()) {

            // Removes all straight double quotes, then trims. For example, ` "Fast" ` becomes
            // `Fast` and is shown as “Fast”.
            String pullQuote = this.feedEntryContent.getContent()
                    .replace("\"", "") // Remove the double quotes
                    .trim();

            // Add the view
            this.paramView = this.context.getLayoutInflater().inflate(R.layout.item_post_content_pullquote, null);

            // Retrieve binded views
            postPullquote = (TextView) this.paramView.findViewById(R.id.postPullquote);

            // Wrap the pull quote in typographic quotes for the UI
            this.pullQuote = "“" + pullQuote + "”";
            // Populate text view
            postPullquote.setText(this.pullQuote);

        }

    }

    /**
     * Returns null when the content was null or empty, because no view was built then.
     */
    public String getPullQuote() {
        return this.pullQuote;
    }

}

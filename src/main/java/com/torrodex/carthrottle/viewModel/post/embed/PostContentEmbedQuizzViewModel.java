/*
 * Shows a start button for a quiz. Clicking it wraps the entry's html in a bare document and opens
 * it in WebviewActivityPostContent, so no inline WebView is used.
 */
package com.torrodex.carthrottle.viewModel.post.embed;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.model.feed.FeedEntryContent;
import com.torrodex.carthrottle.view.activity.WebviewActivityPostContent;

public final class PostContentEmbedQuizzViewModel extends PostContentEmbedBaseViewModel {

    private Button buttonStartQuiz;
    private String urlPost;

    public PostContentEmbedQuizzViewModel(Activity context, FeedEntryContent feedEntryContent, String urlPost) {

        this.context = context;
        this.feedEntryContent = feedEntryContent;
        this.urlPost = urlPost;
        this.paramView = this.context.getLayoutInflater().inflate(R.layout.item_post_content_html_quiz, null);
        buttonStartQuiz = (Button) this.paramView.findViewById(R.id.buttonStartQuiz);
        // This object is the listener through the onClick override that it shares with its parent.
        buttonStartQuiz.setOnClickListener(this);
    }

    /**
     * Unlike the base wrapper, this adds no viewport or margin settings.
     */
    @Override
    public String getHTMLWrapper(String html) {

        return "<!DOCTYPE html><head><meta charset=\"UTF-8\"/></head><body>" + html + "</body></html>";
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.buttonStartQuiz) {

            // The html is fetched and wrapped on each click.
            WebviewActivityPostContent.startMeWithHtmlCode(context, getHTMLWrapper(feedEntryContent.getHtml()));
        }
    }
}

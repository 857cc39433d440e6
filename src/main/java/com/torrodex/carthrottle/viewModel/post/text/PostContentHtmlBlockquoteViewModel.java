/*
 * Turns one HTML fragment of a post into a blockquote-styled text view. The constructor parses the
 * markup, inflates the blockquote layout into the inherited paramView and fills its text view,
 * while the static check lets a caller pick this view model by tag.
 */
package com.torrodex.carthrottle.viewModel.post.text;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.viewModel.post.PostContentGenericViewModel;

import silk.cremy.com.silk.util.Logger;

public final class PostContentHtmlBlockquoteViewModel extends PostContentGenericViewModel {

    private TextView postContentText;

    public PostContentHtmlBlockquoteViewModel(Activity context, String htmlContent) {
        this.context = context;

        Spanned post;
        // Null content is passed on as null text, which a TextView shows as empty, and it is not
        // logged.
        if (htmlContent == null) {
            post = null;
        } else {
            Logger.d("Text content (blockquote) ", htmlContent, false);
            post = Html.fromHtml(htmlContent);
        }

        paramView = this.context.getLayoutInflater().inflate(R.layout.item_post_content_text_blockquote, null);
        postContentText = (TextView) paramView.findViewById(R.id.postContentText);
        postContentText.setText(post);
        super.setTextClickResponsive(postContentText);
    }

    /**
     * Needs non-null content and matches only the exact lowercase tags, so '<blockquote
     * class="q">text</blockquote>' still matches through its closing tag.
     */
    public static boolean isHtmlBlockquote(String content) {
        return content.contains("<blockquote>") || content.contains("</blockquote>");
    }

}

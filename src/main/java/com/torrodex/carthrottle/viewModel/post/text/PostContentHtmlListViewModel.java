/*
 * Renders an HTML list fragment of a post. The constructor parses the markup with Html.fromHtml,
 * inflates the list layout into the inherited paramView, sets its text view and hands that view to
 * the superclass click helper.
 */
package com.torrodex.carthrottle.viewModel.post.text;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.viewModel.post.PostContentGenericViewModel;

import silk.cremy.com.silk.util.Logger;

public final class PostContentHtmlListViewModel extends PostContentGenericViewModel {

    private TextView postContentText;

    public PostContentHtmlListViewModel(Activity context, String htmlContent) {
        this.context = context;

        Spanned post;
        // Null content becomes null text, which shows as empty, and is not logged.
        if (htmlContent == null) {
            post = null;
        } else {
            Logger.d("Text content (list) ", htmlContent, false);
            post = Html.fromHtml(htmlContent);
        }

        paramView = this.context.getLayoutInflater().inflate(R.layout.item_post_content_text_list, null);
        postContentText = (TextView) paramView.findViewById(R.id.postContentText);
        postContentText.setText(post);
        super.setTextClickResponsive(postContentText);
    }

    /**
     * Checks only the bare opening tags and needs non-null content, so a fragment holding just
     * '<ul class="a">' does not match.
     */
    public static boolean isHtmlList(String content) {
        return content.contains("<ul>") || content.contains("<ol>");
    }

}

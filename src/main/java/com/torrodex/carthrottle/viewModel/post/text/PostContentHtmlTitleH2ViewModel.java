/*
 * Renders an h2 heading fragment of a post. The constructor logs the markup, parses it with
 * Html.fromHtml, inflates the h2 layout into the inherited paramView and sets its text view,
 * without the setTextClickResponsive call that the list and blockquote models make.
 */
package com.torrodex.carthrottle.viewModel.post.text;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.viewModel.post.PostContentGenericViewModel;

import silk.cremy.com.silk.util.Logger;

public final class PostContentHtmlTitleH2ViewModel extends PostContentGenericViewModel {

    private TextView postContentText;

    public PostContentHtmlTitleH2ViewModel(Activity context, String htmlContent) {
        this.context = context;

        Spanned post;
        if (htmlContent == null) {
            post = null;
        } else {
            Logger.d("Text content (h2) ", htmlContent, false);
            post = Html.fromHtml(htmlContent);
        }

        paramView = this.context.getLayoutInflater().inflate(R.layout.item_post_content_text_title_h2, null);
        postContentText = (TextView) paramView.findViewById(R.id.postContentText);
        postContentText.setText(post);
    }

    /**
     * Needs non-null content; a fragment such as 'Intro</h2>' matches through its closing tag
     * alone.
     */
    public static boolean isHtmlTitleH2(String content) {
        return content.contains("<h2>") || content.contains("</h2>");
    }
}

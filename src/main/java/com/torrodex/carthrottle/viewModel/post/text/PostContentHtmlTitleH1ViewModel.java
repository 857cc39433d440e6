/*
 * Renders an h1 heading fragment of a post by parsing it with Html.fromHtml into the text view of
 * the h1 layout, which becomes the inherited paramView. Unlike the list and blockquote models, it
 * neither logs nor calls setTextClickResponsive.
 */
package com.torrodex.carthrottle.viewModel.post.text;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.viewModel.post.PostContentGenericViewModel;

public final class PostContentHtmlTitleH1ViewModel extends PostContentGenericViewModel{

    private TextView postContentText;

    public PostContentHtmlTitleH1ViewModel(Activity context, String htmlContent) {
        this.context = context;

        Spanned post;
        if (htmlContent == null) {
            post = null;
        } else {
            post = Html.fromHtml(htmlContent);
        }

        paramView = this.context.getLayoutInflater().inflate(R.layout.item_post_content_text_title_h1, null);
        postContentText = (TextView) paramView.findViewById(R.id.postContentText);
        postContentText.setText(post);
    }

    /**
     * Needs non-null content; either the bare opening or the bare closing h1 tag is enough to
     * match.
     */
    public static boolean isHtmlTitleH1(String content) {
        return content.contains("<h1>") || content.contains("</h1>");
    }
}

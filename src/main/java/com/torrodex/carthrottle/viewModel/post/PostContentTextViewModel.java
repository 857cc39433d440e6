/*
 * Renders a block of HTML text: the string is parsed with Html.fromHtml, set on the inflated
 * TextView and made link-clickable through the base class's LinkMovementMethod setup.
 */
package com.torrodex.carthrottle.viewModel.post;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import com.torrodex.carthrottle.R;

import silk.cremy.com.silk.util.Logger;

public final class PostContentTextViewModel extends PostContentGenericViewModel {

    // Binded Objects
    private TextView postContentText;

    // View Binding :
    public PostContentTextViewModel(Activity context, String text) {

        super();
        this.context = context;

        Spanned spanned = null;
        // A null text skips both logging and parsing, and the TextView is given a null Spanned.
        if (text != null) {
            Logger.d("Text content (normal) ", text, false);
            spanned = Html.fromHtml(text);
        }

        // Add the view
        this.paramView = this.context.getLayoutInflater().inflate(R.layout.item_post_content_text, null);

        // Retrieve binded views
        postContentText = (TextView) this.paramView.findViewById(R.id.postContentText);

        // Populate text views
        postContentText.setText(spanned);
        super.setTextClickResponsive(postContentText);

    }

}

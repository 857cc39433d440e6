/*
 * Inflates a simple link item and shows the given url as its text, with no WebView and no click
 * handling.
 */
package com.torrodex.carthrottle.viewModel.post.embed;

import android.app.Activity;
import android.widget.TextView;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.viewModel.post.PostContentGenericViewModel;

public final class PostContentEmbedSimpleLinkViewModel extends PostContentGenericViewModel {

    private TextView postSimpleLink;

    private String url = null;

    public PostContentEmbedSimpleLinkViewModel(Activity context, String url) {
        this.context = context;
        this.paramView = this.context.getLayoutInflater().inflate(R.layout.item_post_content_simple_link, null);
        postSimpleLink = (TextView) this.paramView.findViewById(R.id.postSimpleLink);
        this.url = url;
        // The raw url string is displayed unchanged.
        postSimpleLink.setText(this.url);
    }
}

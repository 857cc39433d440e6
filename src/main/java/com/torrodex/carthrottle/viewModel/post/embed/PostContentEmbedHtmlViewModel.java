/*
 * Renders the wrapped html in a WebView with no heading and no tap handling, so the page keeps its
 * own touch behaviour.
 */
package com.torrodex.carthrottle.viewModel.post.embed;

import android.app.Activity;
import android.webkit.WebView;

import com.torrodex.carthrottle.R;

public final class PostContentEmbedHtmlViewModel extends PostContentEmbedBaseViewModel {

    public PostContentEmbedHtmlViewModel(Activity context, String html) {

        this.context = context;
        this.paramView = this.context.getLayoutInflater().inflate(R.layout.item_post_content_html, null);
        postContentWebview = (WebView) this.paramView.findViewById(R.id.postContentWebview);
        setUpWebView(getHTMLWrapper(html));
    }
}

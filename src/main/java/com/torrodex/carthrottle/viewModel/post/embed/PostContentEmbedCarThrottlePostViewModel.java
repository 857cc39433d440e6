/*
 * Inflates a plain HTML item, loads the wrapped html and sends short taps through the restricted
 * path, which opens the url via MyApplication's loadUrl.
 */
package com.torrodex.carthrottle.viewModel.post.embed;

import android.app.Activity;
import android.webkit.WebView;

import com.torrodex.carthrottle.R;

public final class PostContentEmbedCarThrottlePostViewModel extends PostContentEmbedBaseViewModel {

    public PostContentEmbedCarThrottlePostViewModel(Activity context, final String html, final String url) {

        this.context = context;
        this.paramView = this.context.getLayoutInflater().inflate(R.layout.item_post_content_html, null);

        postContentWebview = (WebView) this.paramView.findViewById(R.id.postContentWebview) ;
        setUpWebView(getHTMLWrapper(html));
        // Runs after the WebView is found, since the listener is attached to that field.
        byPassWebViewTouchEvent(context, url, true);
    }
}

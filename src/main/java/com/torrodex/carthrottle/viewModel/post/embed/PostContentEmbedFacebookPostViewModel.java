/*
 * Shows a Facebook embed with an optional heading above it, and opens the url through the browser
 * helper on a short tap.
 */
package com.torrodex.carthrottle.viewModel.post.embed;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.torrodex.carthrottle.R;

public final class PostContentEmbedFacebookPostViewModel extends PostContentEmbedBaseViewModel {

    public PostContentEmbedFacebookPostViewModel(Activity context, final String html, final String url, String heading) {

        this.context = context;
        this.paramView = this.context.getLayoutInflater().inflate(R.layout.item_post_content_html_facebook, null);
        postContentWebview = (WebView) this.paramView.findViewById(R.id.postContentWebview);
        // Must be looked up before displayHeadingText, which uses this field directly.
        contentHeadingText = (TextView) this.paramView.findViewById(R.id.contentHeadingText);
        displayHeadingText(heading);
        setUpWebView(getHTMLWrapper(html));
        // False selects IntentsFactory's browser path rather than the in-app loader.
        byPassWebViewTouchEvent(context, url, false);
    }

}

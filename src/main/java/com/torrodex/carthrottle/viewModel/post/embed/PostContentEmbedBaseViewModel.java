/*
 * Base for post items that show embedded HTML in a WebView. Subclasses inflate a layout and assign
 * postContentWebview, plus contentHeadingText when the layout has one. They then call
 * displayHeadingText, pass the result of getHTMLWrapper to setUpWebView, and optionally call
 * byPassWebViewTouchEvent. No method here looks views up, so the fields must be set first.
 */
package com.torrodex.carthrottle.viewModel.post.embed;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.viewModel.post.PostContentGenericViewModel;

import java.util.Calendar;

import silk.cremy.com.silk.util.IntentsFactory;

public class PostContentEmbedBaseViewModel extends PostContentGenericViewModel {

    protected WebView postContentWebview;
    protected TextView contentHeadingText;

    /**
     * A null html leaves the WebView unconfigured and blank; otherwise every setting is applied
     * before the load starts.
     */
    protected void setUpWebView(String html) {

        if (html != null) {

            // The initial scale is a percentage, so 1 asks for the smallest zoom.
            postContentWebview.setInitialScale(1);
            postContentWebview.setWebViewClient(new WebViewClient());
            postContentWebview.getSettings().setJavaScriptEnabled(true);
            postContentWebview.setWebChromeClient(new WebChromeClient());
            postContentWebview.setVerticalScrollbarOverlay(false);
            postContentWebview.setHorizontalScrollbarOverlay(false);
            postContentWebview.getSettings().setUseWideViewPort(true);
            // The base URL lets relative links and resources in the html resolve against the site
            // root.
            postContentWebview.loadDataWithBaseURL("https://www.carthrottle.com", html, "text/html", "UTF-8", null);
        }
    }

    /**
     * A null heading hides the view with GONE so it takes no layout space; an empty string is
     * still set as text.
     */
    protected void displayHeadingText(String heading) {
        if (heading != null){
            contentHeadingText.setText(heading);
        } else {

            contentHeadingText.setVisibility(View.GONE);
        }
    }

    public String getHTMLWrapper(String html) {

        return "<!DOCTYPE html>" +
                "<head> " +
                "<meta charset=\"UTF-8\"/>" +
                "<meta name=\"viewport\" content=\"target-densitydpi=high-dpi\" /> " +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
                "</head>" +
                "<body style=\"margin:0px;background-color:white;\">" +
                html +
                "</body>" +
                "</html>";
    }

    // Consumes all touches on the web view; a short tap opens the url instead.
    protected void byPassWebViewTouchEvent(final Activity _activity, final String _url, final boolean _browserRestricted) {
        postContentWebview.setOnTouchListener(new View.OnTouchListener() {

            // Releases that come less than this many milliseconds after the press count as taps.
            private static final int MAX_CLICK_DURATION = 200;
            private long startClickTime;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        startClickTime = Calendar.getInstance().getTimeInMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        // A press at 1000 ms and a release at 1150 ms give 150, which is under
                        // 200, so the url opens; a release at 1250 gives 250 and nothing happens.
                        long clickDuration = Calendar.getInstance().getTimeInMillis() - startClickTime;
                        if(clickDuration < MAX_CLICK_DURATION) {
                            if(!_browserRestricted) {
                                IntentsFactory.startBrowserIntentForWebPage(context, _url);
                            }
                            else {
                                MyApplication.getInstance().loadUrl(_activity, _url, _url);
                            }
                        }
                    }
                }
                return true;
            }
        });
    }
}

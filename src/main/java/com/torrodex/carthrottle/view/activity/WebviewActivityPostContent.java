/*
 * startMeWithHtmlCode puts an HTML string in the intent. onCreate binds the views, reads the
 * string back through getExtras, sets up a toolbar with empty titles and hides the progress bar.
 * Only then does it hand the HTML to the web view. Within this class the progress bar is only ever
 * hidden.
 */
package com.torrodex.carthrottle.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.view.activity.base.GenericActionBarActivity;
import com.selronix.greenrobotutils.library.ui.ActivityUtils;

/**
 * Full-screen web view for an embedded quiz or poll. The caller passes a complete HTML page,
 * which is shown with JavaScript on and relative links resolved against the site.
 */
public final class WebviewActivityPostContent extends GenericActionBarActivity implements ActivityInterface {

    private static final String EXTRA_HTML = "EXTRA_HTML";
    /**
     * Base URL for loadDataWithBaseURL, which also makes it the origin the page's scripts run
     * under.
     */
    private static final String BASE_URL = "https://www.motorfeed.example";

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbarTitle)
    TextView toolbarTitle;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.webView)
    WebView webView;

    private String html;

    public static void startMeWithHtmlCode(Activity activity, String html) {
        Intent intent = new Intent(activity, WebviewActivityPostContent.class);
        intent.putExtra(EXTRA_HTML, html);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);

        getExtras(getIntent());
        initToolBar();
        // The bar is hidden up front, since the plain WebViewClient set below has no page
        // callbacks here that would hide it later.
        stopLoading();

        webView.getSettings().setJavaScriptEnabled(true);
        // Setting any WebViewClient keeps link clicks inside this view instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        // The MIME type and encoding are given explicitly so the string is read as UTF-8 HTML, and
        // the null history URL leaves the base URL out of the back history.
        webView.loadDataWithBaseURL(BASE_URL, html, "text/html", "UTF-8", null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // There is no onBackPressed override, so Back closes the screen at once, just like the up
        // arrow.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initToolBar() {
        setSupportActionBar(toolbar);
        // The caller passes no title, so both title spots are left empty.
        toolbarTitle.setText("");
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ActivityUtils.setToolbarCustomWhiteBackArrow(this, getSupportActionBar());
    }

    @Override
    public void getExtras(Intent intent) {
        html = intent.getStringExtra(EXTRA_HTML);
    }

    @Override
    public void startLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopLoading() {
        progressBar.setVisibility(View.GONE);
    }
}

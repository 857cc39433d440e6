/*
 * startMe packs a title and a URL into the intent. onCreate applies the theme, binds the views,
 * copies the extras into fields through getExtras, builds the toolbar from the title and then
 * loads the URL. Each page start shows the progress bar and each page finish hides it. The
 * toolbar's up arrow closes the screen at once, without using the web view's history.
 */
package com.torrodex.carthrottle.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.ui.AppTheme;
import com.torrodex.carthrottle.view.activity.base.GenericActionBarActivity;
import com.selronix.greenrobotutils.library.ui.ActivityUtils;

/**
 * In-app browser, used where custom tabs are not available and for embedded media. Links keep
 * loading inside the web view, and Back walks its history before closing the screen.
 */
public final class WebviewActivity extends GenericActionBarActivity implements ActivityInterface {

    /**
     * Passed to AppTheme.applyAppTheme in onCreate.
     */
    public static final String TAG = "WebviewActivity";

    private static final String EXTRA_TITLE = "EXTRA_TITLE";
    private static final String EXTRA_URL = "EXTRA_URL";

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbarTitle)
    TextView toolbarTitle;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.webView)
    WebView webView;

    private String title;
    private String url;

    /**
     * The extra keys are private, so this method is how other screens fill them: the title only
     * labels the toolbar, and the URL is what onCreate loads.
     */
    public static void startMe(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, WebviewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Before super.onCreate, while a theme change still takes effect.
        AppTheme.applyAppTheme(this, TAG);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);

        // getExtras has to run before initToolBar, which reads the title field, and before
        // loadUrl, which reads the url field.
        getExtras(getIntent());
        initToolBar();

        webView.getSettings().setJavaScriptEnabled(true);
        // The client leaves URL loading alone, so every navigation stays in this web view.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                startLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                stopLoading();
            }
        });
        // The load starts only after the client is set, so the first page's onPageStarted already
        // shows the progress bar.
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes right away, while Back first goes back through pages opened in the
        // web view.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initToolBar() {
        setSupportActionBar(toolbar);
        toolbarTitle.setText(title);
        // The action bar's own title is blanked so that the text appears only once, in
        // toolbarTitle.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ActivityUtils.setToolbarCustomWhiteBackArrow(this, getSupportActionBar());
    }

    @Override
    public void getExtras(Intent intent) {
        title = intent.getStringExtra(EXTRA_TITLE);
        url = intent.getStringExtra(EXTRA_URL);
    }

    @Override
    public void startLoading() {
        // Visibility is set, not counted, so whichever of startLoading or stopLoading ran last
        // decides it.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopLoading() {
        progressBar.setVisibility(View.GONE);
    }
}

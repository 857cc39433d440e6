/*
 * Shows a title and body passed in as extras, with a close button that fades the whole root view
 * out. startMe builds the intent with EXTRA_TITLE and EXTRA_CONTENT and turns off the system
 * transition. onCreate inflates the layout, binds the views and copies the extras into the two
 * TextViews.
 */
package com.torrodex.carthrottle.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.view.activity.base.GenericActionBarActivity;

import silk.cremy.com.silk.ui.animation.AlphaAnimationFactory;

public final class ShowcaseActivity extends GenericActionBarActivity {

    public static final String TAG = "ShowcaseActivity";

    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_CONTENT = "EXTRA_CONTENT";

    @Bind(R.id.rootView)
    FrameLayout rootView;

    @Bind(R.id.titleTextView)
    TextView titleTextView;

    @Bind(R.id.contentTextView)
    TextView contentTextView;

    /**
     * Copied from the extras in onCreate. They stay null when startMe was bypassed or an extra is
     * missing.
     */
    private String title = null;
    private String content = null;

    @OnClick({R.id.buttonClose})
    public void close(View view) {
        closeActivityWithFadeAnimation();
    }

    /**
     * Either argument may be null. getString then returns null in onCreate, and the TextView is
     * set with null.
     */
    public static void startMe(Context context, String title, String content) {
        Intent intent = new Intent(context, ShowcaseActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_CONTENT, content);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_showcase);
        ButterKnife.bind(this);

        // An intent with no extras makes getExtras() return null. The resulting exception is
        // caught and printed, and both TextViews keep their layout text.
        try {
            title = getIntent().getExtras().getString(EXTRA_TITLE);
            content = getIntent().getExtras().getString(EXTRA_CONTENT);

            titleTextView.setText(title);
            contentTextView.setText(content);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeActivityWithFadeAnimation() {
        // Unlike RevealActivity, the whole rootView fades over 500 ms. This activity is handed to
        // the animation factory, and no direct finish() call appears here.
        rootView.startAnimation(AlphaAnimationFactory.getAlphaDownAnimationAndCloseActivity(500, this));
    }
}

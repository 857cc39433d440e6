package com.torrodex.carthrottle.viewModel.post;

import android.app.Activity;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrodex.carthrottle.model.feed.FeedEntryContent;

/**
 * Base for the post content rows. Subclasses must assign paramView in their constructor before any
 * addMe call, because addMe only attaches the view that is already there.
 */
public class PostContentGenericViewModel implements View.OnClickListener {

    protected View paramView;
    protected Activity context;
    protected FeedEntryContent feedEntryContent;

    public void addMe(LinearLayout rootView) {
        rootView.addView(paramView);
    }

    /**
     * Inserts at the given child index instead of appending at the end.
     */
    public void addMe(LinearLayout linearLayout, int position) {
        linearLayout.addView(paramView, position);
    }

    public void addMe(FrameLayout frameLayout) {
        frameLayout.addView(paramView);
    }

    /**
     * Default does nothing. Subclasses register this object on their own child views and switch on
     * the view id.
     */
    @Override
    public void onClick(View v) {
        // Configured in inherited classes
    }

    // Set the text content click-responsive
    public void setTextClickResponsive(TextView textView) {
        // LinkMovementMethod makes link spans in the text respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

}

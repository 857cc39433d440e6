/*
 * Builds a tappable row that requests the next page of comments. The constructor inflates the
 * layout, binds the root, the progress bar and the label, then wires the click listener on the
 * root. A tap swaps the label for the progress bar, then posts a UIInteractionEvent with code 28
 * and currentPage + 1 on the shared OttoBus. Nothing here restores the label, so the row stays in
 * its loading state after the tap.
 */
package com.torrodex.carthrottle.viewModel.post;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.otto.customevents.UIInteractionEvent;

import silk.cremy.com.silk.otto.OttoBus;

public final class PostContentCommentsPageChangerViewModel extends PostContentGenericViewModel {

    // Binded Layout Objects
    private FrameLayout rootView;
    private ProgressBar progressBar;
    private TextView textViewPageChanger;

    // Attributes
    private int currentPage = 0;

    public PostContentCommentsPageChangerViewModel(Activity context, int currentPage) {

        super();
        this.context = context;
        this.currentPage = currentPage;

        // Add the view
        this.paramView = this.context.getLayoutInflater().inflate(R.layout.item_post_content_comments_pagechanger_2, null);

        // Retrieve binded views
        rootView = (FrameLayout) this.paramView.findViewById(R.id.rootView);
        progressBar = (ProgressBar) this.paramView.findViewById(R.id.progressBar);
        textViewPageChanger = (TextView) this.paramView.findViewById(R.id.textViewPageChanger);

        // Set the On Click Listener
        setOnClickListeners();

    }

    private void setOnClickListeners() {
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hide the button and show the progress bar 
                setViewStateLoading();
                // Loads next page
                UIInteractionEvent busEvent = new UIInteractionEvent(28);
                // Example: built with currentPage 2, a tap sends 3 as the event's first int.
                busEvent.setInt1(currentPage+1);
                OttoBus.getInstance().post(busEvent);
            }
        });
    }

    /**
     * This runs before the event is posted, so the progress bar is already showing when the bus
     * receives the request.
     */
    private void setViewStateLoading() {
        textViewPageChanger.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

}

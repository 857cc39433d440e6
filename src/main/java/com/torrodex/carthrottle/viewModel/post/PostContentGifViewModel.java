/*
 * Shows a post's GIF block: an optional heading and caption, a still preview in postGif and a play
 * icon over it. The constructor reads the heading and GIF URL from the FeedEntryContent, inflates
 * and binds the layout, and hides whichever text is null. It then loads the preview and registers
 * this object as postGif's click listener. Taps switch between preview and animation, and the play
 * icon's visibility is the only record of which one is showing: visible means preview, GONE means
 * animated.
 */
package com.torrodex.carthrottle.viewModel.post;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.GlideHelper;
import com.torrodex.carthrottle.model.feed.FeedEntryContent;

import silk.cremy.com.silk.ui.animation.AlphaAnimationFactory;

public final class PostContentGifViewModel extends PostContentGenericViewModel {

    // Binded objects
    private TextView contentHeadingText;
    private TextView contentCaptionText;
    private ImageView postGif;
    private ImageView postGifPlayIcon;
    private String headingText;
    private String imageUrl;

    // View Binding
    public PostContentGifViewModel(Activity context, FeedEntryContent feedEntryContent) {

        super();
        this.context = context;
        this.feedEntryContent = feedEntryContent;

        headingText = this.feedEntryContent.getHeading();
        // imageUrl may be null; both load methods then skip loading and leave postGif as inflated,
        // while taps still toggle the icon.
        imageUrl = this.feedEntryContent.getContentGif();

        this.paramView = this.context.getLayoutInflater().inflate(R.layout.item_post_content_gif, null);

        // Retrieve binded views
        contentHeadingText = (TextView) this.paramView.findViewById(R.id.contentHeadingText);
        contentCaptionText = (TextView) this.paramView.findViewById(R.id.contentCaptionText);
        postGif = (ImageView) this.paramView.findViewById(R.id.postGif);
        postGifPlayIcon = (ImageView) this.paramView.findViewById(R.id.postGifPlayIcon);

        // Populate text views
        if (headingText != null) contentHeadingText.setText(headingText);
        else contentHeadingText.setVisibility(View.GONE);
        if (this.feedEntryContent.getCaption() != null) contentCaptionText.setText(this.feedEntryContent.getCaption());
        else contentCaptionText.setVisibility(View.GONE);

        // Display the GIF preview
        loadGifPreview();

        // Set On Click Listener
        setOnClickListener();

    }

    private void loadGifPreview() {
        // Both loads target the same postGif view, so each toggle replaces what it showed before.
        if (imageUrl != null) GlideHelper.loadGifPreview(context, postGif, imageUrl);
    }

    private void loadGifAnimated() {
        if (imageUrl != null) GlideHelper.loadGifAnimated(context, postGif, imageUrl);
    }

    private void setOnClickListener() {
        postGif.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.postGif:
                // Example: the first tap finds the icon visible, so it loads the animated GIF and
                // hides the icon. The second tap finds it GONE, reloads the preview and shows the
                // icon again.
                if (postGifPlayIcon.getVisibility() == View.GONE) {
                    // Display the GIF preview
                    loadGifPreview();
                    // Display the Play Icon
                    postGifPlayIcon.setVisibility(View.VISIBLE);
                } else {
                    // Display the GIF animated
                    loadGifAnimated();
                    // Hide the Play Icon
                    postGifPlayIcon.setVisibility(View.GONE);
                    postGifPlayIcon.startAnimation(AlphaAnimationFactory.getAlphaDownAnimation(500));
                }
                break;
        }

    }

}

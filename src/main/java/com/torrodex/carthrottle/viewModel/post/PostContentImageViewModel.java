/*
 * Shows a single post image with an optional heading and caption, each hidden when null. The
 * constructor takes the display URL from getContentImage, inflates and binds the layout, loads the
 * image if that URL is non-null, and makes this object postImage's click listener. A tap opens
 * PictureViewActivity with the separate high-res URL and the tapped view.
 */
package com.torrodex.carthrottle.viewModel.post;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.GlideHelper;
import com.torrodex.carthrottle.model.feed.FeedEntryContent;
import com.torrodex.carthrottle.view.activity.PictureViewActivity;

public final class PostContentImageViewModel extends PostContentGenericViewModel {

    // Objects
    private String imageUrl;

    // Binded Objects
    private TextView contentHeadingText;
    private TextView contentCaptionText;
    private ImageView postImage;

    // View Binding
    public PostContentImageViewModel(Activity context, FeedEntryContent feedEntryContent) {

        super();
        this.context = context;
        this.feedEntryContent = feedEntryContent;

        // Display and tap use two different URLs: this one feeds the inline image, while onClick
        // reads getContentHighResImage each time it runs.
        this.imageUrl = this.feedEntryContent.getContentImage();

        // Add the view
        this.paramView = this.context.getLayoutInflater().inflate(R.layout.item_post_content_image, null);

        // Retrieve binded views
        contentHeadingText = (TextView) this.paramView.findViewById(R.id.contentHeadingText);
        contentCaptionText = (TextView) this.paramView.findViewById(R.id.contentCaptionText);
        postImage = (ImageView) this.paramView.findViewById(R.id.postImage);

        // Populate text views
        if (this.feedEntryContent.getHeading() != null)
            contentHeadingText.setText(this.feedEntryContent.getHeading());
        else
            contentHeadingText.setVisibility(View.GONE);
        if (this.feedEntryContent.getCaption() != null) contentCaptionText.setText(this.feedEntryContent.getCaption());
        else contentCaptionText.setVisibility(View.GONE);

        // Load Image
        loadImage();
        // Set the On Click Listener
        setOnClickListener();

    }

    // Load the post image
    private void loadImage() {
        if (imageUrl != null) {
            GlideHelper.loadImage(context, postImage, imageUrl);
        }
    }

    private void setOnClickListener() {
        // The listener is set even when imageUrl is null, so a tap still opens the viewer with
        // whatever high-res URL the content has.
        postImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.postImage:
                PictureViewActivity.startMe(context, feedEntryContent.getContentHighResImage(), v);
                break;
        }

    }

}

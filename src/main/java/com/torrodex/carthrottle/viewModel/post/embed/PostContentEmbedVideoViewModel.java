/*
 * Builds a video card from a FeedEntryContent: a thumbnail, a footer icon chosen by media type,
 * and an optional heading and caption. Taps on the thumbnail or the icon are routed by media type.
 * YouTube entries open a custom player when oembed data exists and otherwise use the YouTube app
 * intent. Every other non-empty type opens WebviewActivity with the outbound media url.
 */
package com.torrodex.carthrottle.viewModel.post.embed;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.GlideHelper;
import com.torrodex.carthrottle.helper.YouTubeHelper;
import com.torrodex.carthrottle.model.feed.FeedEntryContent;
import com.torrodex.carthrottle.view.activity.WebviewActivity;
import com.torrodex.carthrottle.viewModel.post.PostContentGenericViewModel;

public final class PostContentEmbedVideoViewModel extends PostContentGenericViewModel {

    private ImageView postImage, postFooterIcon;
    private TextView contentHeadingText, contentCaptionText;

    private String headingText = null;
    private String imageUrl = null;

    public PostContentEmbedVideoViewModel(Activity context, FeedEntryContent feedEntryContent) {

        this.context = context;
        this.feedEntryContent = feedEntryContent;

        // Heading and thumbnail are copied into fields, so later changes to feedEntryContent do
        // not affect them.
        this.headingText = this.feedEntryContent.getHeading();
        this.imageUrl = this.feedEntryContent.getThumbnail();

        this.paramView = this.context.getLayoutInflater().inflate(R.layout.item_post_content_video_embed, null);

        contentHeadingText = (TextView) this.paramView.findViewById(R.id.contentHeadingText);
        contentCaptionText = (TextView) this.paramView.findViewById(R.id.contentCaptionText);
        postFooterIcon = (ImageView) this.paramView.findViewById(R.id.postFooterIcon);
        postImage = (ImageView) this.paramView.findViewById(R.id.postImage);

        // A null or empty media type leaves the icon as the layout supplies it. Exactly
        // "youtube_video" gets the YouTube icon, and any other value gets the generic play image.
        if (this.feedEntryContent.getMedia_type() != null && !this.feedEntryContent.getMedia_type().isEmpty()) {
            if (this.feedEntryContent.getMedia_type().equals("youtube_video")) {
                postFooterIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_youtube));
            } else {
                postFooterIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.image_play_media));
            }
        }

        // A null heading or caption hides its view with GONE, while an empty string is still set.
        if (headingText != null) {
            contentHeadingText.setText(headingText);
        } else {
            contentHeadingText.setVisibility(View.GONE);
        }

        if (this.feedEntryContent.getCaption() != null) {
            contentCaptionText.setText(this.feedEntryContent.getCaption());
        } else {
            contentCaptionText.setVisibility(View.GONE);
        }

        loadImage();
        setOnClickListener();
    }

    /**
     * A null thumbnail url shows the video placeholder drawable; otherwise GlideHelper loads the
     * image into postImage.
     */
    private void loadImage() {
        if (imageUrl != null) {
            GlideHelper.loadImage(context, postImage, imageUrl, false);
        } else {
            postImage.setImageDrawable(context.getResources().getDrawable(R.drawable.image_placeholder_loader_video));
        }
    }

    /**
     * Both views share this object's onClick, which tells them apart by id.
     */
    private void setOnClickListener() {

        postImage.setOnClickListener(this);
        postFooterIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // The thumbnail and the footer icon trigger the same action.
        if (view.getId() == R.id.postImage || view.getId() == R.id.postFooterIcon) {

            // With a null or empty media type, a tap does nothing.
            if (feedEntryContent.getMedia_type() != null && !feedEntryContent.getMedia_type().isEmpty()) {

                if (feedEntryContent.getMedia_type().equals("youtube_video")) {

                    // The custom player needs the video id from the oembed data. Without oembed,
                    // only the url is passed to the YouTube app intent.
                    if (feedEntryContent.getOembed() != null) {
                        YouTubeHelper.startCustomYouTubePlayerActivity(context, feedEntryContent.getUrl(), feedEntryContent.getOembed().getVideo_id());
                    } else {
                        YouTubeHelper.startYouTubeAppIntent(context, feedEntryContent.getUrl());
                    }
                } else {
                    // For any other media type, such as "vimeo", the title and the outbound embed
                    // url go to WebviewActivity.
                    WebviewActivity.startMe(context, feedEntryContent.getTitle(), feedEntryContent.getOutboundEmbedMediaUrl());
                }
            }
        }
    }
}

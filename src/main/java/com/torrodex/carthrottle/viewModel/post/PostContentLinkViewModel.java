/*
 * Shows a link preview card with an image, a title and a provider name, built from plain values
 * passed in rather than from a FeedEntryContent. The constructor stores the values, inflates and
 * binds the layout and fills the two texts. It then asks MyApplication to prepare the URL for a
 * custom tab, loads the image if present and listens for taps on the card. A tap hands url and
 * title to MyApplication.loadUrl with this activity.
 */
package com.torrodex.carthrottle.viewModel.post;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.GlideHelper;

public final class PostContentLinkViewModel extends PostContentGenericViewModel {

    // Binded Objects
    private CardView postContentLinkCard;
    private ImageView postContentImage;
    private TextView postContentLinkTitle;
    private TextView contentHeadingText;
    private TextView postContentLinkTitleProviderName;
    private String imageUrl;
    private String title;
    private String providerName;
    private String url;

    // View Binding
    public PostContentLinkViewModel(Activity context, String imageUrl, String title, String providerName, String url) {

        super();
        this.context = context;

        this.imageUrl = imageUrl;
        this.title = title;
        this.providerName = providerName;
        this.url = url;

        // Add the view
        this.paramView = this.context.getLayoutInflater().inflate(R.layout.item_post_content_link, null);

        // Retrieve binded views
        postContentLinkCard = (CardView) this.paramView.findViewById(R.id.postContentLinkCard);
        postContentImage = (ImageView) this.paramView.findViewById(R.id.postContentImage);
        postContentLinkTitle = (TextView) this.paramView.findViewById(R.id.postContentLinkTitle);
        postContentLinkTitleProviderName = (TextView) this.paramView.findViewById(R.id.postContentLinkTitleProviderName);

        // Populate text views
        postContentLinkTitle.setText(title);
        postContentLinkTitleProviderName.setText(providerName);

        // Prepare the link to be opened in a custom tab
        MyApplication.getInstance().prepareCustomTabsUrl(url);

        // Load Image
        loadImage();
        // Set the On Click Listener
        setOnClickListener();

    }

    // Load the post image
    private void loadImage() {
        // A null imageUrl leaves postContentImage as inflated, while the title, the provider name
        // and the tap still work.
        if (imageUrl != null) {
            GlideHelper.loadImage(context, postContentImage, imageUrl);
        }
    }

    private void setOnClickListener() {
        postContentLinkCard.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.postContentLinkCard:
                MyApplication.getInstance().loadUrl(context, url, title);
                break;
        }

    }

}

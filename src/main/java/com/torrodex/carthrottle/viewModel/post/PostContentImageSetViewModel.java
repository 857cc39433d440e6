/*
 * Shows a post's image set as up to four rounded thumbnails under a header that gives the picture
 * count. The constructor counts the images, inflates the layout, and binds the root, the header,
 * the "more" label and the four thumbnail views in a fixed order. setLayout then removes the
 * thumbnails beyond the count and loads the rest. Tapping a loaded thumbnail builds the array of
 * high-res URLs for every image and opens PictureViewPagerActivity at that thumbnail's index.
 */
package com.torrodex.carthrottle.viewModel.post;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.GlideHelper;
import com.torrodex.carthrottle.model.feed.FeedEntryContent;
import com.torrodex.carthrottle.view.activity.PictureViewPagerActivity;

import java.util.ArrayList;

public final class PostContentImageSetViewModel extends PostContentGenericViewModel {

    // Parameters
    private static final int nbThumbnailsToShow = 4;

    // Objects
    private int nbPictures = 0;

    // Binded Objects
    private FrameLayout rootView;
    private TextView headerText;
    private TextView moreText;
    private ArrayList<ImageView> thumbnails;

    // View Binding
    public PostContentImageSetViewModel(Activity context, FeedEntryContent feedEntryContent) {

        super();
        this.context = context;
        this.feedEntryContent = feedEntryContent;

        // Initialize attributes
        nbPictures = this.feedEntryContent.getImages().length;

        // Add the view
        this.paramView = this.context.getLayoutInflater()
                .inflate(R.layout.item_post_content_imageset, null);

        // Retrieve binded views
        rootView = (FrameLayout) this.paramView.findViewById(R.id.rootView);
        headerText = (TextView) this.paramView.findViewById(R.id.headerText);
        moreText = (TextView) this.paramView.findViewById(R.id.moreText);
        thumbnails = new ArrayList<>();
        // The list order matters: setLayout and loadImageSet use its indices, and onClick maps
        // thumbnail1 to thumbnail4 to pager positions 0 to 3.
        thumbnails.add((ImageView) this.paramView.findViewById(R.id.thumbnail1));
        thumbnails.add((ImageView) this.paramView.findViewById(R.id.thumbnail2));
        thumbnails.add((ImageView) this.paramView.findViewById(R.id.thumbnail3));
        thumbnails.add((ImageView) this.paramView.findViewById(R.id.thumbnail4));

        // Set text content
        headerText.setText(context.getResources().getString(R.string.post_activity_content_image_set_header_text, nbPictures));

        // Layout adapted to the number of pictures to be shown
        setLayout();
    }

    // Lay out the content and load pictures
    private void setLayout() {
        // Example: with 2 images, the third and fourth thumbnails are removed and two are loaded.
        // With 7 images, the default case loads four and shows the more label with 7 - 4 = 3.
        switch (nbPictures) {
            case 1:
                // 1 Big pic
                // 3 pictures to remove
                rootView.removeView(thumbnails.get(1));
                rootView.removeView(thumbnails.get(2));
                rootView.removeView(thumbnails.get(3));
                // Load pictures
                loadImageSet(1);
                break;
            case 2:
                // 1 Big pic
                // 2 pictures to remove
                rootView.removeView(thumbnails.get(2));
                rootView.removeView(thumbnails.get(3));
                // Load pictures
                loadImageSet(2);
                break;
            case 3:
                // 1 Big pic
                // 1 picture to remove
                rootView.removeView(thumbnails.get(3));
                // Load pictures
                loadImageSet(3);
                break;
            default:
                // 4 pictures displayed
                loadImageSet(nbThumbnailsToShow);
                // nbPicture > 4, display the moreText view
                if (nbPictures > nbThumbnailsToShow) {
                    moreText.setVisibility(View.VISIBLE);
                    moreText.setText(context.getString(R.string.post_activity_content_image_set_more_text,
                            nbPictures - nbThumbnailsToShow));
                }
                break;
        }
    }

    // Glide is used to display the pictures into the layout.
    private void loadImageSet(int nbImage) {
        for (int i = 0; i < nbImage; i++) {
            String imageUrl = feedEntryContent.getImages()[i].getThumbnailImageUrl();
            // A thumbnail whose URL is null gets neither an image nor a click listener, so tapping
            // it does nothing.
            if (imageUrl != null) {
                GlideHelper.loadRoundedCornersImage(context, thumbnails.get(i), imageUrl,
                        5, R.drawable.image_placeholder_loader_image, false);

                thumbnails.get(i).setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Create high res images array
        String[] hisResImages = new String[nbPictures];
        // The array holds all nbPictures URLs, not only the shown ones, so the pager is handed
        // every image, including those beyond the fourth thumbnail.
        for (int i = 0; i < nbPictures; i++) {
            hisResImages[i] = feedEntryContent.getImages()[i].getHisResImageUrl();
        }
        if (v.getId() == R.id.thumbnail1) {
            PictureViewPagerActivity.startMe(context, 0, hisResImages, v);
        }
        if (v.getId() == R.id.thumbnail2) {
            PictureViewPagerActivity.startMe(context, 1, hisResImages, v);
        }
        if (v.getId() == R.id.thumbnail3) {
            PictureViewPagerActivity.startMe(context, 2, hisResImages, v);
        }
        if (v.getId() == R.id.thumbnail4) {
            PictureViewPagerActivity.startMe(context, 3, hisResImages, v);
        }
    }

}

/*
 * Backs a data-bound bookmark card for one FeedEntry. Its getters hand the entry's author name,
 * date, pictures, title and images to the layout. The static binding adapters turn the bound URLs
 * into Glide loads. onClick returns one listener that acts according to the id of the view that
 * was clicked. The Activity passed to the constructor is used to start PostActivity, for the
 * bookmark and share calls, and to look up drawables.
 */
package com.torrodex.carthrottle.viewModel;

import android.app.Activity;
import android.databinding.BaseObservable;
import android.databinding.BindingAdapter;
import android.view.View;
import android.widget.ImageView;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.GlideHelper;
import com.torrodex.carthrottle.model.bookmark.BookmarkedFeedEntryPool;
import com.torrodex.carthrottle.model.feed.FeedEntry;
import com.torrodex.carthrottle.view.activity.post.PostActivity;

import silk.cremy.com.silk.ui.animation.ScaleAnimationFactory;

public final class BookmarkEntryViewModel extends BaseObservable {

    private FeedEntry feedEntry;
    private Activity context;

    /**
     * Constructor
     *
     * @param context   Activity
     * @param feedEntry FeedEntry
     */
    public BookmarkEntryViewModel(Activity context, FeedEntry feedEntry) {
        this.context = context;
        this.feedEntry = feedEntry;
    }

    /**
     * @return OnClickListener
     */
    public View.OnClickListener onClick() {
        // A new listener is created on each call. It serves the card, the bookmark icon layout and
        // the share icon layout, and it does nothing for any other id.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.bookmarkCard:
                        PostActivity.startMe(context, feedEntry.getFullPermalink(), feedEntry.isLongformPost());
                        break;
                    case R.id.bookmarkItemBookmarkIconLayout:
                        // The icon is looked up inside the clicked layout, so that layout must
                        // contain bookmarkItemBookmarkIcon; otherwise findViewById returns null
                        // and setting the drawable throws.
                        ImageView imageBookmarkIcon = (ImageView) v.findViewById(R.id.bookmarkItemBookmarkIcon);
                        boolean wasBookmarked = FeedEntry.bookmark(context, feedEntry);
                        // The boolean returned by FeedEntry.bookmark picks the branch. True shows
                        // the green bookmarked icon. False also calls
                        // BookmarkedFeedEntryPool.removeFeedEntryToPool for this entry and shows
                        // the grey icon.
                        if (wasBookmarked) {
                            imageBookmarkIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_bookmarked_green));
                        } else {
                            BookmarkedFeedEntryPool.removeFeedEntryToPool(feedEntry, context);
                            imageBookmarkIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_bookmark_grey));
                        }
                        // The 700 ms bounce scale animation runs in both branches, so every tap
                        // gives visual feedback.
                        imageBookmarkIcon.startAnimation(ScaleAnimationFactory.getScaleAnimationWithBounceInterpolator(700L));
                        break;
                    case R.id.bookmarkItemShareIconLayout:
                        FeedEntry.sharePost(context, feedEntry.getContent_type(), feedEntry.getFullPermalink(), feedEntry.getShareablePermalink());
                        break;
                }
            }
        };
    }

    /**
     * Runs for any view bound through headerImage. A null URL skips the load and leaves the view
     * as it is. Otherwise the image is loaded as a circle, passing image_user_default.
     */
    @BindingAdapter("bind:headerImage")
    public static void headerImage(ImageView view, String url) {
        if (url != null) {
            GlideHelper.loadCircleImage(view.getContext(), view, url, R.drawable.image_user_default, true);
        }
    }

    /**
     * @return username
     */
    public String getAuthorUserName() {
        // Requires the entry to have an author, because getAuthor() is dereferenced without a
        // check.
        return this.feedEntry.getAuthor().getUsername();
    }

    /**
     * @return String
     */
    public String getFormattedDate() {
        return this.feedEntry.getFormattedDate();
    }

    /**
     * @return String
     */
    public String getAuthorSmallUserPicture() {
        return this.feedEntry.getAuthorSmallUserPicture();
    }

    /**
     * @return FeedEntry
     */
    public FeedEntry getFeedEntry() {
        return feedEntry;
    }

    @BindingAdapter("bind:contentImage")
    public static void contentImage(ImageView view, String url) {
        if (url != null) {
            GlideHelper.loadImage(view.getContext(), view, url, true);
        }
    }

    /**
     * @return string
     */
    public String getTitle() {
        return feedEntry.getTitle();
    }

    /**
     * @return String
     */
    public String getContentImageGif() {
        return feedEntry.getContentImageGif();
    }

    /**
     * @return String
     */
    public String getCardImage() {
        // Reads the entry's getCard_image value.
        return feedEntry.getCard_image();
    }

    /**
     * @return string
     */
    public String getArticleTitle() {
        // Returns the same value as getTitle.
        return feedEntry.getTitle();
    }

    /**
     * GIF URLs bound through loadGif go to GlideHelper.loadGifPreview; a null URL loads nothing.
     */
    @BindingAdapter("bind:loadGif")
    public static void loadGif(ImageView view, String url) {
        if (url != null) {
            GlideHelper.loadGifPreview(view.getContext(), view, url);
        }
    }
}

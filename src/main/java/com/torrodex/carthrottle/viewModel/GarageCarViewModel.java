/*
 * Backs a data-bound card for one car in the user's garage, which is represented as a FeedEntry.
 * Its getters give the layout the entry's title and card image, and contentImageCar loads the
 * bound URL with Glide. Two factories return click listeners: one opens the post and the other
 * asks to delete the car. Each call creates a new listener that captures the same Activity and
 * entry.
 */
package com.torrodex.carthrottle.viewModel;

import android.app.Activity;
import android.databinding.BaseObservable;
import android.databinding.BindingAdapter;
import android.view.View;
import android.widget.ImageView;

import com.torrodex.carthrottle.helper.GlideHelper;
import com.torrodex.carthrottle.model.feed.FeedEntry;
import com.torrodex.carthrottle.view.activity.post.PostActivity;
import com.torrodex.carthrottle.view.activity.settings.SettingsManageMyGarageActivity;

/**
 * GarageCarViewModel class
 */
public final class GarageCarViewModel extends BaseObservable {

    private FeedEntry feedEntry;
    private Activity context;

    /**
     * Constructor
     *
     * @param context   Activity
     * @param feedEntry FeedEntry
     */
    public GarageCarViewModel(Activity context, FeedEntry feedEntry) {
        this.context = context;
        this.feedEntry = feedEntry;
    }

    /**
     * @return OnClickListener
     */
    public View.OnClickListener onClickCard() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the entry as a post, using its full permalink and its long-form flag.
                PostActivity.startMe(
                        context,
                        feedEntry.getFullPermalink(),
                        feedEntry.isLongformPost()
                );
            }
        };
    }

    /**
     * @return OnClickListener
     */
    public View.OnClickListener onDelete() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is deleted here; the Activity and entry go to
                // SettingsManageMyGarageActivity's delete-car alert dialog.
                SettingsManageMyGarageActivity.displayDeleteCarAlertDialog(
                        context,
                        feedEntry
                );
            }
        };
    }

    /**
     * @param view ImageView
     * @param url  String
     */
    @BindingAdapter("bind:contentImageCar")
    public static void contentImageCar(ImageView view, String url) {
        // A null URL leaves the view untouched. Otherwise the image is loaded through
        // GlideHelper.loadImage.
        if (url != null) {
            GlideHelper.loadImage(view.getContext(), view, url, true);
        }
    }

    /**
     * @return String
     */
    public String getContentText() {
        // The card's content text is the entry's title.
        return feedEntry.getTitle();
    }

    /**
     * @return String
     */
    public String getCardImage() {
        return feedEntry.getCard_image();
    }

}

/*
 * Adapter that shows a single list mixing feed posts and cards in a RecyclerView, with one
 * data-binding layout per kind of entry. For each position, getItemViewType asks the entry a fixed
 * chain of yes/no questions and returns the first matching type id; onCreateViewHolder inflates
 * that type's layout and wraps it in a BindingHolder, and onBindViewHolder branches on the same id
 * again to cast the stored binding and give it a fresh view model. The adapter keeps two pieces of
 * state, the entry list and the current page number. The add, delete and counter methods edit that
 * list in place, and most of them then call notifyDataSetChanged. The three type dispatches must
 * stay in step, or a holder will be bound with the wrong binding class.
 */
package com.torrodex.carthrottle.view.adapter;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.databinding.ItemFeedEntryAdBinding;
import com.torrodex.carthrottle.databinding.ItemFeedEntryAddCarBinding;
import com.torrodex.carthrottle.databinding.ItemFeedEntryAppratingBinding;
import com.torrodex.carthrottle.databinding.ItemFeedEntryArticleBinding;
import com.torrodex.carthrottle.databinding.ItemFeedEntryFeedSeparatorBinding;
import com.torrodex.carthrottle.databinding.ItemFeedEntryGifBinding;
import com.torrodex.carthrottle.databinding.ItemFeedEntryImageBinding;
import com.torrodex.carthrottle.databinding.ItemFeedEntryImageWithThumbnailsBinding;
import com.torrodex.carthrottle.databinding.ItemFeedEntryLinkBinding;
import com.torrodex.carthrottle.databinding.ItemFeedEntryNoPostsBinding;
import com.torrodex.carthrottle.databinding.ItemFeedEntryOnboardingBinding;
import com.torrodex.carthrottle.databinding.ItemFeedEntryPaginationEndBinding;
import com.torrodex.carthrottle.databinding.ItemFeedEntryTextBinding;
import com.torrodex.carthrottle.databinding.ItemFeedEntryTopicProfileBinding;
import com.torrodex.carthrottle.databinding.ItemFeedEntryTrendsBinding;
import com.torrodex.carthrottle.databinding.ItemFeedEntryUserProfileBinding;
import com.torrodex.carthrottle.databinding.ItemFeedEntryVehicleBinding;
import com.torrodex.carthrottle.databinding.ItemFeedEntryVehicleWithThumbnailsBinding;
import com.torrodex.carthrottle.databinding.ItemFeedEntryVideoEmbedBinding;
import com.torrodex.carthrottle.model.CustomString;
import com.torrodex.carthrottle.model.feed.FeedEntry;
import com.torrodex.carthrottle.model.feed.cards.FeedEntryCardAd;
import com.torrodex.carthrottle.model.feed.cards.FeedEntryCardFeedSeparator;
import com.torrodex.carthrottle.model.feed.cards.FeedEntryCardNoPosts;
import com.torrodex.carthrottle.model.feed.cards.FeedEntryCardTopicProfile;
import com.torrodex.carthrottle.model.feed.cards.FeedEntryCardTrends;
import com.torrodex.carthrottle.model.feed.cards.FeedEntryCardUserProfile;
import com.torrodex.carthrottle.viewModel.feed.FeedEntryCardAdViewModel;
import com.torrodex.carthrottle.viewModel.feed.FeedEntryCardAppRatingViewModel;
import com.torrodex.carthrottle.viewModel.feed.FeedEntryCardFeedSeparatorViewModel;
import com.torrodex.carthrottle.viewModel.feed.FeedEntryCardNoPostsViewModel;
import com.torrodex.carthrottle.viewModel.feed.FeedEntryCardOnBoardingViewModel;
import com.torrodex.carthrottle.viewModel.feed.FeedEntryCardPaginationEndViewModel;
import com.torrodex.carthrottle.viewModel.feed.FeedEntryCardTopicProfileViewModel;
import com.torrodex.carthrottle.viewModel.feed.FeedEntryCardTrendsViewModel;
import com.torrodex.carthrottle.viewModel.feed.FeedEntryCardUserProfileViewModel;
import com.torrodex.carthrottle.viewModel.feed.FeedEntryViewModel;

import java.util.List;

/**
 * Every row's view type, layout and view model come from the FeedEntry at that index in
 * feedEntries. The list is edited directly with add and remove, so the list passed in must be
 * mutable. Code that keeps its own reference to it will see those edits.
 */
public class FeedAdapter extends RecyclerView.Adapter<FeedAdapter.BindingHolder> {
    /**
     * Data
     * Despite its name, `feedEntries` is the collection of feeds *and* cards
     */
    protected List<FeedEntry> feedEntries;
    /**
     * Page number of the most recently loaded batch. It starts at 1 and is only replaced by
     * setItems and addItems. The adapter stores it but does not read it, apart from handing it
     * back through getCurrentPage.
     */
    protected int page = 1;

    /**
     * Context
     */
    protected Activity context;

    /**
     * Keeps the caller's list object itself. Later edits through this adapter therefore change
     * that same list.
     */
    public FeedAdapter(Activity context, List<FeedEntry> feedEntries) {
        this.context = context;
        this.feedEntries = feedEntries;
    }

    /**
     * Swaps in a new list and page number without calling notifyDataSetChanged. Rows already on
     * screen keep showing old data until the caller notifies the adapter.
     */
    public void setItems(List<FeedEntry> feedEntries, int page) {
        this.feedEntries = feedEntries;
        this.page = page;
    }

    /**
     * Inserts the entry at the given index and shifts the entries after it down by one. The index
     * must lie between 0 and the current size, inclusive, or List.add throws. The whole list is
     * then refreshed, not just the inserted row.
     */
    public void addItem(FeedEntry feedEntry, int position) {
        feedEntries.add(position, feedEntry);
        notifyDataSetChanged();
    }

    /**
     * Appends a plain FeedEntry whose only field set here is its content type. It is not one of
     * the card subclasses, which is why its bind branch passes it to the view model without a
     * cast. Each call appends another such entry, so calling it twice gives two end markers.
     */
    public void addPaginationEndEntry() {
        FeedEntry feedEntry = new FeedEntry();
        feedEntry.setContent_type(new CustomString("pagination_end"));
        this.feedEntries.add(feedEntry);
        notifyDataSetChanged();
    }


    /**
     * Appends a newly loaded page and drops entries at its head that repeat the last entry already
     * shown. The comparison only checks the id of the current last entry against the head of the
     * new page. For example, if the list ends with id 42 and the page is [42, 42, 57], both 42s
     * are removed and only 57 is appended. A repeated id further inside the page is kept. The
     * caller's list is shortened in place.
     */
    public void addItems(List<FeedEntry> feedEntries, int page) {
        /**
         * This array may contain repeated elements (duplicates) from previous page
         */
        if (feedEntries != null && feedEntries.size() > 0 && this.feedEntries.size() > 0) {
            // The last id is read again on every pass, but this.feedEntries does not change inside
            // the loop, so every leading item is compared with the same id. The isEmpty check ends
            // the loop when the whole page was repeats.
            boolean repeated = true;
            while (repeated && !feedEntries.isEmpty()) {
                int lastIdFromPreviousPage = this.feedEntries.get(this.feedEntries.size() - 1).getId();
                int firstIdFromLoadedPage = feedEntries.get(0).getId();
                if (firstIdFromLoadedPage == lastIdFromPreviousPage) {
                    feedEntries.remove(0); // remove duplicated element
                } else {
                    repeated = false;
                }
            }
        }
        // A null page appends nothing, but the page number is still updated and the list is still
        // refreshed. When the current list is empty, the de-duplication step above is skipped and
        // the page is appended whole.
        if (feedEntries != null) {
            this.feedEntries.addAll(feedEntries);
        }
        this.page = page;
        notifyDataSetChanged();
    }

    /**
     * Removes index 0 without notifying the adapter. It throws IndexOutOfBoundsException on an
     * empty list. The caller has to trigger the refresh.
     */
    public void deleteFirstItem() {
        feedEntries.remove(0);
    }

    /**
     * Removes index 1, shifting later entries up. It needs at least two entries, and like
     * deleteFirstItem it leaves the refresh to the caller.
     */
    public void deleteSecondItem() {
        feedEntries.remove(1);
    }

    /**
     * Linear search for the first entry with this id. Only that one is removed, even if later
     * entries share the id. When nothing matches, position stays -1, nothing is removed, and the
     * list is still refreshed. For example, entries with ids [5, 9, 9] and id 9 leave [5, 9].
     */
    public void deleteItem(int id) {
        int position = -1;
        int itemsCount = feedEntries.size();
        for (int i = 0; i < itemsCount; i++) {
            FeedEntry feedEntry = feedEntries.get(i);
            if (feedEntry.getId() == id) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            feedEntries.remove(position);
        }
        notifyDataSetChanged();
    }

    /**
     * Builds a holder for a view type id returned by getItemViewType. Each branch inflates its own
     * layout without attaching it to the parent, as RecyclerView requires, and passes the
     * generated binding to the BindingHolder constructor for that binding class. An id matching no
     * branch falls back to the text layout.
     */
    @Override
    public FeedAdapter.BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FeedAdapter.BindingHolder item;

        if (viewType == FeedEntry.TYPE_TEXT_ID) {
            ItemFeedEntryTextBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.item_feed_entry_text, parent, false);
            item = new FeedAdapter.BindingHolder(binding);

        } else if (viewType == FeedEntry.TYPE_IMAGE_ID) {
            ItemFeedEntryImageBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.item_feed_entry_image, parent, false);
            item = new FeedAdapter.BindingHolder(binding);

        } else if (viewType == FeedEntry.TYPE_GIF_ID) {
            ItemFeedEntryGifBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.item_feed_entry_gif, parent, false);
            item = new FeedAdapter.BindingHolder(binding);

        } else if (viewType == FeedEntry.TYPE_VIDEO_EMBED_ID) {
            ItemFeedEntryVideoEmbedBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.item_feed_entry_video_embed, parent, false);
            item = new FeedAdapter.BindingHolder(binding);

        } else if (viewType == FeedEntry.TYPE_LINK_ID) {
            ItemFeedEntryLinkBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.item_feed_entry_link, parent, false);
            item = new FeedAdapter.BindingHolder(binding);

        } else if (viewType == FeedEntry.TYPE_IMAGE_WITH_THUMBNAILS_ID) {
            ItemFeedEntryImageWithThumbnailsBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.item_feed_entry_image_with_thumbnails, parent, false);
            item = new FeedAdapter.BindingHolder(binding);

        } else if (viewType == FeedEntry.TYPE_ARTICLE_ID) {
            ItemFeedEntryArticleBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.item_feed_entry_article, parent, false);
            item = new FeedAdapter.BindingHolder(binding);

        } else if (viewType == FeedEntry.TYPE_TOPIC_PROFILE_ID) {
            ItemFeedEntryTopicProfileBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.item_feed_entry_topic_profile, parent, false);
            item = new FeedAdapter.BindingHolder(binding);

        } else if (viewType == FeedEntry.TYPE_USER_PROFILE_ID) {
            ItemFeedEntryUserProfileBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.item_feed_entry_user_profile, parent, false);
            item = new FeedAdapter.BindingHolder(binding);

        } else if (viewType == FeedEntry.TYPE_VEHICLE_WITH_THUMBNAILS_ID) {
            ItemFeedEntryVehicleWithThumbnailsBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.item_feed_entry_vehicle_with_thumbnails, parent, false);
            item = new FeedAdapter.BindingHolder(binding);

        } else if (viewType == FeedEntry.TYPE_VEHICLE_ID) {
            ItemFeedEntryVehicleBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.item_feed_entry_vehicle, parent, false);
            item = new FeedAdapter.BindingHolder(binding);

        } else if (viewType == FeedEntry.TYPE_APP_RATING_ID) {
            ItemFeedEntryAppratingBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.item_feed_entry_apprating, parent, false);
            item = new FeedAdapter.BindingHolder(binding);
        } else if (viewType == FeedEntry.TYPE_ONBOARDING_ID) {
            ItemFeedEntryOnboardingBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.item_feed_entry_onboarding, parent, false);
            item = new FeedAdapter.BindingHolder(binding);
        } else if (viewType == FeedEntry.TYPE_TRENDS_ID) {
            ItemFeedEntryTrendsBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.item_feed_entry_trends, parent, false);
            item = new FeedAdapter.BindingHolder(binding);
        } else if (viewType == FeedEntry.TYPE_AD_ID) {
            ItemFeedEntryAdBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.item_feed_entry_ad, parent, false);
            item = new FeedAdapter.BindingHolder(binding);
        } else if (viewType == FeedEntry.TYPE_ADD_CAR_ID) {
            ItemFeedEntryAddCarBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.item_feed_entry_add_car, parent, false);
            item = new FeedAdapter.BindingHolder(binding);

        } else if (viewType == FeedEntry.TYPE_FEED_SEPARATOR_ID) {
            ItemFeedEntryFeedSeparatorBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.item_feed_entry_feed_separator, parent, false);
            item = new FeedAdapter.BindingHolder(binding);

        } else if (viewType == FeedEntry.TYPE_NO_POSTS_ID) {
            ItemFeedEntryNoPostsBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.item_feed_entry_no_posts, parent, false);
            item = new FeedAdapter.BindingHolder(binding);

        } else if (viewType == FeedEntry.TYPE_PAGINATION_END_ID) {
            ItemFeedEntryPaginationEndBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.item_feed_entry_pagination_end, parent, false);
            item = new FeedAdapter.BindingHolder(binding);

        } else {
            ItemFeedEntryTextBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.item_feed_entry_text, parent, false);
            item = new FeedAdapter.BindingHolder(binding);
        }

        return item;
    }

    /**
     * Builds a new view model for every bind, so nothing is kept from the entry the holder showed
     * before. The branch test calls getItemViewType again, and it must return the type the holder
     * was created with, or the binding cast throws ClassCastException. The topic profile, user
     * profile, trends, ad, feed separator and no-posts branches also cast the entry itself to a
     * card subclass, so an entry that reports one of those types must be an instance of that
     * class. Type ids with no branch here leave the holder unbound.
     */
    @Override
    public void onBindViewHolder(FeedAdapter.BindingHolder holder, int position) {
        if (getItemViewType(position) == FeedEntry.TYPE_TEXT_ID) {
            ((ItemFeedEntryTextBinding) holder.binding).setViewModel(new FeedEntryViewModel(context, feedEntries.get(position)));

        } else if (getItemViewType(position) == FeedEntry.TYPE_IMAGE_ID) {
            ((ItemFeedEntryImageBinding) holder.binding).setViewModel(new FeedEntryViewModel(context, feedEntries.get(position)));

        } else if (getItemViewType(position) == FeedEntry.TYPE_GIF_ID) {
            ((ItemFeedEntryGifBinding) holder.binding).setViewModel(new FeedEntryViewModel(context, feedEntries.get(position)));

        } else if (getItemViewType(position) == FeedEntry.TYPE_VIDEO_EMBED_ID) {
            ((ItemFeedEntryVideoEmbedBinding) holder.binding).setViewModel(new FeedEntryViewModel(context, feedEntries.get(position)));

        } else if (getItemViewType(position) == FeedEntry.TYPE_LINK_ID) {
            ((ItemFeedEntryLinkBinding) holder.binding).setViewModel(new FeedEntryViewModel(context, feedEntries.get(position)));

        } else if (getItemViewType(position) == FeedEntry.TYPE_IMAGE_WITH_THUMBNAILS_ID) {
            ((ItemFeedEntryImageWithThumbnailsBinding) holder.binding).setViewModel(new FeedEntryViewModel(context, feedEntries.get(position)));

        } else if (getItemViewType(position) == FeedEntry.TYPE_ARTICLE_ID) {
            ((ItemFeedEntryArticleBinding) holder.binding).setViewModel(new FeedEntryViewModel(context, feedEntries.get(position)));

        } else if (getItemViewType(position) == FeedEntry.TYPE_TOPIC_PROFILE_ID) {
            ((ItemFeedEntryTopicProfileBinding) holder.binding).setViewModel(
                    new FeedEntryCardTopicProfileViewModel(context, (FeedEntryCardTopicProfile) feedEntries.get(position)));

        } else if (getItemViewType(position) == FeedEntry.TYPE_USER_PROFILE_ID) {
            ((ItemFeedEntryUserProfileBinding) holder.binding).setViewModel(
                    new FeedEntryCardUserProfileViewModel(context, (FeedEntryCardUserProfile) feedEntries.get(position)));

        } else if (getItemViewType(position) == FeedEntry.TYPE_VEHICLE_WITH_THUMBNAILS_ID) {
            ((ItemFeedEntryVehicleWithThumbnailsBinding) holder.binding).setViewModel(new FeedEntryViewModel(context, feedEntries.get(position)));

        } else if (getItemViewType(position) == FeedEntry.TYPE_VEHICLE_ID) {
            ((ItemFeedEntryVehicleBinding) holder.binding).setViewModel(new FeedEntryViewModel(context, feedEntries.get(position)));

        } else if (getItemViewType(position) == FeedEntry.TYPE_APP_RATING_ID) {
            ((ItemFeedEntryAppratingBinding) holder.binding).setViewModel(new FeedEntryCardAppRatingViewModel(context, feedEntries.get(position)));
        } else if (getItemViewType(position) == FeedEntry.TYPE_ADD_CAR_ID) {
            ((ItemFeedEntryAddCarBinding) holder.binding).setViewModel(new FeedEntryViewModel(context, feedEntries.get(position)));
        } else if (getItemViewType(position) == FeedEntry.TYPE_ONBOARDING_ID) {
            ((ItemFeedEntryOnboardingBinding) holder.binding).setViewModel(new FeedEntryCardOnBoardingViewModel(context, feedEntries.get(position)));
        } else if (getItemViewType(position) == FeedEntry.TYPE_TRENDS_ID) {
            ((ItemFeedEntryTrendsBinding) holder.binding).setViewModel(new FeedEntryCardTrendsViewModel(context, (FeedEntryCardTrends) feedEntries.get(position)));
        } else if (getItemViewType(position) == FeedEntry.TYPE_AD_ID) {
            ((ItemFeedEntryAdBinding) holder.binding).setViewModel(new FeedEntryCardAdViewModel(context, (FeedEntryCardAd) feedEntries.get(position)));

        } else if (getItemViewType(position) == FeedEntry.TYPE_FEED_SEPARATOR_ID) {
            ((ItemFeedEntryFeedSeparatorBinding) holder.binding).setViewModel(new FeedEntryCardFeedSeparatorViewModel(context, (FeedEntryCardFeedSeparator) feedEntries.get(position)));

        } else if (getItemViewType(position) == FeedEntry.TYPE_NO_POSTS_ID) {
            ((ItemFeedEntryNoPostsBinding) holder.binding).setViewModel(new FeedEntryCardNoPostsViewModel(context, (FeedEntryCardNoPosts) feedEntries.get(position)));

        } else if (getItemViewType(position) == FeedEntry.TYPE_PAGINATION_END_ID) {
            ((ItemFeedEntryPaginationEndBinding) holder.binding).setViewModel(new FeedEntryCardPaginationEndViewModel(context, feedEntries.get(position)));
        }
    }

    /**
     * Counts every entry, cards and markers included, so a row exists for each list element.
     */
    @Override
    public int getItemCount() {
        return feedEntries.size();
    }

    /**
     * The predicates are tried in a fixed order and the first that returns true decides the type.
     * So the with-thumbnails image and vehicle checks come before the plain image and vehicle
     * checks. If an entry answered yes to both, it would get the thumbnails layout. An entry
     * matching none keeps the text type.
     */
    @Override
    public int getItemViewType(int position) {
        // view type ids must match those handled in onCreateViewHolder and onBindViewHolder
        int type = FeedEntry.TYPE_TEXT_ID;
        // The text check comes first, so an entry that reports itself as simple text is shown as
        // text whatever else it reports.
        if (isSimpleTextPost(position)) {
            // as initialized above
        } else if (isContentImageGifPost(position)) {
            type = FeedEntry.TYPE_GIF_ID;
        } else if (isContentEmbedVideo(position)) {
            type = FeedEntry.TYPE_VIDEO_EMBED_ID;
        } else if (isContentLinkPost(position)) {
            type = FeedEntry.TYPE_LINK_ID;
        } else if (isContentImagePostWithThumbnails(position)) {
            type = FeedEntry.TYPE_IMAGE_WITH_THUMBNAILS_ID;
        } else if (isContentImagePost(position)) {
            type = FeedEntry.TYPE_IMAGE_ID;
        } else if (isContentArticlePost(position)) {
            type = FeedEntry.TYPE_ARTICLE_ID;
        } else if (isContentCardTopicProfile(position)) {
            type = FeedEntry.TYPE_TOPIC_PROFILE_ID;
        } else if (isContentCardUserProfile(position)) {
            type = FeedEntry.TYPE_USER_PROFILE_ID;
        } else if (isContentCardFeedSeparator(position)) {
            type = FeedEntry.TYPE_FEED_SEPARATOR_ID;
        } else if (isContentCardNoPosts(position)) {
            type = FeedEntry.TYPE_NO_POSTS_ID;
        } else if (isContentVehiclePostWithThumbnails(position)) {
            type = FeedEntry.TYPE_VEHICLE_WITH_THUMBNAILS_ID;
        } else if (isContentVehiclePost(position)) {
            type = FeedEntry.TYPE_VEHICLE_ID;
        } else if (isContentAppRatingPost(position)) {
            type = FeedEntry.TYPE_APP_RATING_ID;
        } else if (isContentAddCarPost(position)) {
            type = FeedEntry.TYPE_ADD_CAR_ID;
        } else if (isContentOnBoardingCardPost(position)) {
            type = FeedEntry.TYPE_ONBOARDING_ID;
        } else if (isContentTrendsCardPost(position)) {
            type = FeedEntry.TYPE_TRENDS_ID;
        } else if (isContentAdCardPost (position)) {
            type = FeedEntry.TYPE_AD_ID;
        } else if (isContentPaginationEndCardPost(position)) {
            type = FeedEntry.TYPE_PAGINATION_END_ID;
        }
        return type;
    }

    /**
     * Each of these helpers reads the entry at the position and returns its own predicate, so the
     * position must be a valid index. Being protected, they can be overridden by a subclass to
     * change how getItemViewType classifies an entry.
     */
    protected boolean isSimpleTextPost(int position) {
        return feedEntries.get(position).isSimpleTextPost();
    }

    protected boolean isContentImageGifPost(int position) {
        return feedEntries.get(position).isContentImageGifPost();
    }

    protected boolean isContentEmbedVideo(int position) {
        return feedEntries.get(position).isContentEmbedVideo();
    }

    protected boolean isContentLinkPost(int position) {
        return feedEntries.get(position).isContentLinkPost();
    }

    protected boolean isContentImagePost(int position) {
        return feedEntries.get(position).isContentImagePost();
    }

    protected boolean isContentImagePostWithThumbnails(int position) {
        return feedEntries.get(position).isContentImagePostWithThumbnails();
    }

    protected boolean isContentArticlePost(int position) {
        return feedEntries.get(position).isContentArticlePost();
    }

    protected boolean isContentCardTopicProfile(int position) {
        return feedEntries.get(position).isContentCardTopicProfile();
    }

    protected boolean isContentCardUserProfile(int position) {
        return feedEntries.get(position).isContentCardUserProfile();
    }

    protected boolean isContentCardFeedSeparator(int position) {
        return feedEntries.get(position).isContentCardFeedSeparator();
    }

    protected boolean isContentCardNoPosts(int position) {
        return feedEntries.get(position).isContentCardNoPosts();
    }

    protected boolean isContentVehiclePost(int position) {
        return feedEntries.get(position).isContentVehiclePost();
    }

    protected boolean isContentVehiclePostWithThumbnails(int position) {
        return feedEntries.get(position).isContentVehiclePostWithThumbnails();
    }

    protected boolean isContentAppRatingPost(int position) {
        return feedEntries.get(position).isContentAppRatingPost();
    }

    protected boolean isContentAddCarPost(int position) {
        return feedEntries.get(position).isContentAddCarPost();
    }

    protected boolean isContentOnBoardingCardPost(int position) {
        return feedEntries.get(position).isContentOnBoardingCardPost();
    }

    /**
     * Classifies the entries added by addPaginationEndEntry as well as any end markers that arrive
     * inside loaded pages.
     */
    protected boolean isContentPaginationEndCardPost(int position) {
        return feedEntries.get(position).isContentPaginationEndCardPost();
    }

    protected boolean isContentTrendsCardPost(int position) {
        return feedEntries.get(position).isContentTrendsCardPost();

    }

    protected boolean isContentAdCardPost (int position) {
        return feedEntries.get(position).isContentAdCardPost();
    }

    /**
     * Gives a holder one constructor overload per generated binding class. The compiler picks the
     * overload from the binding variable's declared type in onCreateViewHolder. Each constructor
     * hands the layout's root card view to RecyclerView.ViewHolder and keeps the binding.
     */
    public static class BindingHolder extends RecyclerView.ViewHolder {
        /**
         * Stored under the common ViewDataBinding type, so onBindViewHolder must cast it back to
         * the exact binding class its view type was inflated with.
         */
        private ViewDataBinding binding;

        public BindingHolder(ItemFeedEntryTextBinding binding) {
            super(binding.feedEntryCard);
            this.binding = binding;
        }

        public BindingHolder(ItemFeedEntryGifBinding binding) {
            super(binding.feedEntryCard);
            this.binding = binding;
        }

        public BindingHolder(ItemFeedEntryVideoEmbedBinding binding) {
            super(binding.feedEntryCard);
            this.binding = binding;
        }

        public BindingHolder(ItemFeedEntryLinkBinding binding) {
            super(binding.feedEntryCard);
            this.binding = binding;
        }

        public BindingHolder(ItemFeedEntryImageBinding binding) {
            super(binding.feedEntryCard);
            this.binding = binding;
        }

        /**
         * The article layout exposes its card under a different field name, and that view is used
         * as the item view here.
         */
        public BindingHolder(ItemFeedEntryArticleBinding binding) {
            super(binding.feedEntryCardArticle);
            this.binding = binding;
        }

        public BindingHolder(ItemFeedEntryAppratingBinding binding) {
            super(binding.feedEntryCard);
            this.binding = binding;
        }

        public BindingHolder(ItemFeedEntryVehicleBinding binding) {
            super(binding.feedEntryCard);
            this.binding = binding;
        }

        public BindingHolder(ItemFeedEntryAddCarBinding binding) {
            super(binding.feedEntryCard);
            this.binding = binding;
        }

        public BindingHolder(ItemFeedEntryOnboardingBinding binding) {
            super(binding.feedEntryCard);
            this.binding = binding;
        }

        public BindingHolder(ItemFeedEntryTrendsBinding binding) {
            super(binding.feedEntryCard);
            this.binding = binding;
        }

        public BindingHolder(ItemFeedEntryImageWithThumbnailsBinding binding) {
            super(binding.feedEntryCard);
            this.binding = binding;
        }

        public BindingHolder(ItemFeedEntryVehicleWithThumbnailsBinding binding) {
            super(binding.feedEntryCard);
            this.binding = binding;
        }

        /**
         * The ad layout's item view is the native content ad card, not a feedEntryCard field.
         */
        public BindingHolder(ItemFeedEntryAdBinding binding) {
            super(binding.nativeContentAdViewCard);
            this.binding = binding;
        }

        public BindingHolder(ItemFeedEntryTopicProfileBinding binding) {
            super(binding.feedEntryCard);
            this.binding = binding;
        }

        public BindingHolder(ItemFeedEntryUserProfileBinding binding) {
            super(binding.feedEntryCard);
            this.binding = binding;
        }

        public BindingHolder(ItemFeedEntryPaginationEndBinding binding) {
            super(binding.feedEntryCard);
            this.binding = binding;
        }

        public BindingHolder(ItemFeedEntryFeedSeparatorBinding binding) {
            super(binding.feedEntryCard);
            this.binding = binding;
        }

        public BindingHolder(ItemFeedEntryNoPostsBinding binding) {
            super(binding.feedEntryCard);
            this.binding = binding;
        }

    }

    /**
     * Finds the first entry with this id, raises its score by one on the model, then refreshes the
     * whole list. When no entry matches, nothing is changed and no refresh is made. The search
     * stops at the first match, so only one of several entries sharing the id is changed.
     */
    public void notifyDataSetChangedForUpVoteAdded(int feedEntryId) {
        int itemsCount = feedEntries.size();
        for (int i = 0; i < itemsCount; i++) {
            FeedEntry feedEntry = feedEntries.get(i);
            if (feedEntry.getId() == feedEntryId) {
                feedEntry.incrementScore();
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Same search as the upvote-added method, but lowers the score of the first matching entry by
     * one. Any floor on the score belongs to FeedEntry.decrementScore.
     */
    public void notifyDataSetChangedForUpVoteRemoved(int feedEntryId) {
        int itemsCount = feedEntries.size();
        for (int i = 0; i < itemsCount; i++) {
            FeedEntry feedEntry = feedEntries.get(i);
            if (feedEntry.getId() == feedEntryId) {
                feedEntry.decrementScore();
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Adds one to the comment count of the first entry with this id and refreshes. It does nothing
     * when the id is absent.
     */
    public void notifyDataSetChangedForCommentAdded(int feedEntryId) {
        int itemsCount = feedEntries.size();
        for (int i = 0; i < itemsCount; i++) {
            FeedEntry feedEntry = feedEntries.get(i);
            if (feedEntry.getId() == feedEntryId) {
                feedEntry.incrementCommentCount();
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Subtracts one from the comment count of the first matching entry and refreshes. When no
     * entry matches, the list is left untouched.
     */
    public void notifyDataSetChangedForCommentRemoved(int feedEntryId) {
        int itemsCount = feedEntries.size();
        for (int i = 0; i < itemsCount; i++) {
            FeedEntry feedEntry = feedEntries.get(i);
            if (feedEntry.getId() == feedEntryId) {
                feedEntry.decrementCommentCount();
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Returns 1 until setItems or addItems has been called, and afterwards the page number most
     * recently passed to either.
     */
    public int getCurrentPage() {
        return page;
    }
}

/*
 * Shows bookmarked feed entries as cards in a RecyclerView, using one of two data-binding layouts
 * per entry. Simple text posts get view type 1 and item_bookmark_entry; every other entry gets
 * type 2 and item_bookmark_entry_image. onCreateViewHolder inflates the layout for the type and
 * wraps it in a BindingHolder. onBindViewHolder asks for the type again and gives the matching
 * binding a new BookmarkEntryViewModel. The list is held by reference, and deleteItem removes from
 * it in place.
 */
package com.torrodex.carthrottle.view.adapter;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.databinding.ItemBookmarkEntryBinding;
import com.torrodex.carthrottle.databinding.ItemBookmarkEntryImageBinding;
import com.torrodex.carthrottle.model.feed.FeedEntry;
import com.torrodex.carthrottle.viewModel.BookmarkEntryViewModel;

import java.util.List;

public final class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.BindingHolder> {


    protected Activity context;

    protected List<FeedEntry> feedEntries;

    public BookmarkAdapter(Activity context, List<FeedEntry> feedEntries) {
        this.context = context;
        this.feedEntries = feedEntries;
    }

    public void setItems(List<FeedEntry> items) {
        feedEntries = items;
    }

    public void deleteItem(int bookmarkId) {
        // -1 means no entry was found. If no entry matches, the list stays unchanged, but
        // notifyDataSetChanged is still called.
        int foundPosition = -1;

        // Only the first entry with a matching id is removed. Example: ids [4, 7, 9] and
        // deleteItem(7) stop at i = 1, leaving [4, 9].
        for (int i = 0, i_max = feedEntries.size(); i < i_max; i++) {
            if (feedEntries.get(i).getId() == bookmarkId) {
                foundPosition = i;
                break;
            }
        }

        if (foundPosition != -1)
            feedEntries.remove(foundPosition);

        notifyDataSetChanged();
    }

    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BindingHolder holder;

        // Only type 2 gets the image layout; any other type falls through to the text layout.
        if (viewType == 2) {
            ItemBookmarkEntryImageBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.item_bookmark_entry_image, parent, false);
            holder = new BindingHolder(binding);
        } else {
            ItemBookmarkEntryBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.item_bookmark_entry, parent, false);
            holder = new BindingHolder(binding);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(BindingHolder holder, int position) {

        // The cast matches the layout chosen in onCreateViewHolder, because both decisions come
        // from getItemViewType for the same position. A new view model is built on every bind.
        if (getItemViewType(position) == 2) {
            ((ItemBookmarkEntryImageBinding) holder.binding).setViewModel(new BookmarkEntryViewModel(context, feedEntries.get(position)));
        } else {
            ((ItemBookmarkEntryBinding) holder.binding).setViewModel(new BookmarkEntryViewModel(context, feedEntries.get(position)));
        }
    }

    @Override
    public int getItemCount() {
        return feedEntries.size();
    }

    @Override
    public int getItemViewType(int position) {

        // A simple text post maps to 1 (text layout); anything else maps to 2 (image layout).
        return isSimpleTextPost(position) ? 1 : 2;
    }

    protected boolean isSimpleTextPost(final int position) {
        return feedEntries.get(position).isSimpleTextPost();
    }

    public static class BindingHolder extends RecyclerView.ViewHolder {

        /**
         * Held as the shared ViewDataBinding supertype so one holder class serves both layouts;
         * onBindViewHolder casts it back to the concrete type.
         */
        private ViewDataBinding binding;

        public BindingHolder(ItemBookmarkEntryBinding binding) {
            // Each item view is the bookmarkCard view from the inflated binding.
            super(binding.bookmarkCard);
            this.binding = binding;
        }

        public BindingHolder(ItemBookmarkEntryImageBinding binding) {
            super(binding.bookmarkCard);
            this.binding = binding;
        }
    }
}

/*
 * Shows feed entries as garage car cards in a RecyclerView, each row inflated from item_garage_car
 * and bound to a new GarageCarViewModel built from the activity and that entry. The list is held
 * by reference: setItems swaps it, addItems and deleteItem change it in place, and each of them
 * then calls notifyDataSetChanged to redraw all rows. The page field only records the page number
 * last passed in, which callers read back through getCurrentPage.
 */
package com.torrodex.carthrottle.view.adapter;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.databinding.ItemGarageCarBinding;
import com.torrodex.carthrottle.model.feed.FeedEntry;
import com.torrodex.carthrottle.viewModel.GarageCarViewModel;

import java.util.List;

public class GarageAdapter extends RecyclerView.Adapter<GarageAdapter.BindingHolder> {

    protected Activity context;
    protected List<FeedEntry> feedEntries;

    protected int page = 1;

    public GarageAdapter(Activity context, List<FeedEntry> feedEntries) {
        this.context = context;
        this.feedEntries = feedEntries;
    }

    public void setItems(List<FeedEntry> feedEntries, int page) {
        this.feedEntries = feedEntries;
        this.page = page;
        notifyDataSetChanged();
    }

    public void addItems(List<FeedEntry> feedEntries, int page) {
        // Appends to the held list itself, which is the same object passed to the constructor or
        // to the last setItems call, so that caller's list grows too.
        this.feedEntries.addAll(feedEntries);
        this.page = page;
        notifyDataSetChanged();
    }

    public void deleteItem(int feedEntryId) {
        // Look for feedEntry in list, then delete feedEntry
        int ind = -1;
        int size = this.feedEntries.size();
        for (int i = 0; i < size; i++) {
            FeedEntry entry = this.feedEntries.get(i);
            // Only the first entry with a matching id is found; any later entry with the same id
            // stays in the list.
            if (entry.getId() == feedEntryId) {
                ind = i;
                break;
            }
        }

        if (ind != -1) {
            // ind is an int, so this is List.remove(int), which drops the entry at that position
            // rather than looking up an object.
            this.feedEntries.remove(ind);
        }

        notifyDataSetChanged();
    }


    @Override
    public GarageAdapter.BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BindingHolder holder;

        ItemGarageCarBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_garage_car, parent, false);
        holder = new BindingHolder(binding);

        return holder;
    }


    @Override
    public void onBindViewHolder(GarageAdapter.BindingHolder holder, int position) {
        FeedEntry entry = this.feedEntries.get(position);
        GarageCarViewModel viewModel = new GarageCarViewModel(this.context, entry);
        ((ItemGarageCarBinding)holder.binding).setViewModel(viewModel);
    }

    @Override
    public int getItemCount() {
        return this.feedEntries.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports type 0 and onCreateViewHolder ignores the type, so all rows share one
        // layout and one holder pool.
        return 0;
    }

    public int getCurrentPage() {
        return page;
    }


    public static class BindingHolder extends RecyclerView.ViewHolder {
        private ViewDataBinding binding;
        public BindingHolder(ItemGarageCarBinding b) {
            super(b.feedEntryCard);
            this.binding = b;
        }
    }

}

/*
 * Shows notifications in a RecyclerView, one item_inbox row per Notif, each bound to an
 * InboxNotificationViewModel that gets the row's position. Rows flagged as headers get view type 0
 * and the rest get 1. Both types inflate the same layout and bind the same view model, so the
 * split only keeps header and non-header holders in separate recycling pools. setItems replaces
 * the list and resets paging to page 1, addItems appends a later page, and deleteItem removes one
 * notification by its string id; each then redraws all rows.
 */
package com.torrodex.carthrottle.view.adapter.inbox;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.databinding.ItemInboxBinding;
import com.torrodex.carthrottle.model.notification.Notif;
import com.torrodex.carthrottle.viewModel.inbox.InboxNotificationViewModel;

import java.util.List;

public final class InboxAdapter  extends RecyclerView.Adapter<InboxAdapter.BindingHolder> {

    protected Activity context;
    protected List<Notif> entries;

    protected int page = 1;

    public InboxAdapter(Activity context, List<Notif> entries) {
        this.context = context;
        this.entries = entries;

        this.page = 1;
    }

    public void addItems(List<Notif> entries, int page) {
        this.entries.addAll(entries);
        this.page = page;
        notifyDataSetChanged();
    }

    /**
     * Takes no page number, so a replaced list always counts as page 1, and that is what
     * getCurrentPage reports until the next addItems call.
     */
    public void setItems(List<Notif> entries) {
        this.entries = entries;

        this.page = 1;
        notifyDataSetChanged();
    }

    public void deleteItem(String id) {
        // Look for feedEntry in list, then delete feedEntry
        int ind = -1;
        int size = this.entries.size();
        for (int i = 0; i < size; i++) {
            Notif entry = this.entries.get(i);
            // Compares with equals, so ids match by their text. The first match ends the search,
            // and any later duplicate stays in the list.
            if (entry.getId().equals(id)) {
                ind = i;
                break;
            }
        }

        if (ind != -1) {
            this.entries.remove(ind);
        }

        // Runs even when no id matched, so a miss still redraws the whole list.
        this.notifyDataSetChanged();
    }


    @Override
    public InboxAdapter.BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        InboxAdapter.BindingHolder holder;
        if (viewType == 0) {
            ItemInboxBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_inbox, parent, false);
            holder = new InboxAdapter.BindingHolder(binding);
        } else {
            ItemInboxBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_inbox, parent, false);
            holder = new InboxAdapter.BindingHolder(binding);
        }

        return holder;
    }


    @Override
    public void onBindViewHolder(InboxAdapter.BindingHolder holder, int position) {
        if (this.getItemViewType(position) == 0) {
            InboxNotificationViewModel viewModel = new InboxNotificationViewModel(this.context, position, this.entries.get(position));
            ((ItemInboxBinding)holder.binding).setViewModel(viewModel);
        } else if (this.getItemViewType(position) == 1) {
            InboxNotificationViewModel viewModel = new InboxNotificationViewModel(this.context, position, this.entries.get(position));
            ((ItemInboxBinding)holder.binding).setViewModel(viewModel);
        }
    }

    @Override
    public int getItemCount() {
        return this.entries.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (this.entries.get(position).isHeader()) {
            return 0;
        } else {
            return 1;
        }
    }

    public int getCurrentPage() {
        return page;
    }


    public static class BindingHolder extends RecyclerView.ViewHolder {
        private ViewDataBinding binding;
        public BindingHolder(ItemInboxBinding b) {
            super(b.item);
            this.binding = b;
        }
    }


}

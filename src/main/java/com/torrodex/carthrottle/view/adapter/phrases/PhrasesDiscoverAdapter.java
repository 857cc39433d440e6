/*
 * Feeds a list of Phrase items into a RecyclerView, one row per phrase, using the
 * item_phrases_discover data-binding layout. onCreateViewHolder inflates the binding and wraps it
 * in a BindingHolder, and onBindViewHolder gives that binding a new PhrasesViewModel built from
 * the activity, the row position and the phrase at that position. The list is kept by reference,
 * so swapping in new data goes through setItems, which also triggers the redraw.
 */
package com.torrodex.carthrottle.view.adapter.phrases;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.databinding.ItemPhrasesDiscoverBinding;
import com.torrodex.carthrottle.model.trending.Phrase;
import com.torrodex.carthrottle.viewModel.trending.PhrasesViewModel;

import java.util.List;

public final class PhrasesDiscoverAdapter extends RecyclerView.Adapter<PhrasesDiscoverAdapter.BindingHolder> {
    protected Activity context;
    /**
     * Held by reference, not copied, so changes the caller makes to this list appear only after a
     * notify call.
     */
    protected List<Phrase> keywords;

    public PhrasesDiscoverAdapter(final Activity context, final List<Phrase> keywords) {
        this.context = context;
        this.keywords = keywords;
    }

    public void setItems(List<Phrase> keywords) {
        // Replace keywords
        this.keywords = keywords;
        // Every row is redrawn, because the old and new lists are never compared.
        notifyDataSetChanged();
    }

    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ItemPhrasesDiscoverBinding binding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_phrases_discover, parent, false);
        // Create View Holder with data binding
        return new BindingHolder(binding);
    }

    /**
     * A fresh view model is built on every bind, including when a recycled holder is reused for
     * another position, and it receives the position as it stands at bind time.
     */
    @Override
    public void onBindViewHolder(BindingHolder holder, final int position) {
        ((ItemPhrasesDiscoverBinding) holder.binding).setViewModel(new PhrasesViewModel(context, position, this.keywords.get(position)));
    }

    @Override
    public int getItemCount() {
        return keywords.size();
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one view type, so onCreateViewHolder can ignore viewType and any holder
        // can be reused for any position.
        return 1;
    }

    public static class BindingHolder extends RecyclerView.ViewHolder {
        private ViewDataBinding binding;

        public BindingHolder(ItemPhrasesDiscoverBinding binding) {
            super(binding.item);
            this.binding = binding;
        }
    }
}

/*
 * Base RecyclerView adapter for lists of Topic items, holding the context and list shared by the
 * adapters that extend it. It supplies the item count and sorts each row into header or topic
 * through getItemViewType. Subclasses override onCreateViewHolder and onBindViewHolder to inflate
 * their own data-binding layout and attach a view model. BindingHolder keeps any of the topic item
 * bindings in a single ViewDataBinding field, and subclasses cast getBinding() back to the
 * concrete type they inflated.
 */
package com.torrodex.carthrottle.view.adapter.topic;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.torrodex.carthrottle.databinding.ItemCreatePostTopicsSelectionBinding;
import com.torrodex.carthrottle.databinding.ItemTopicsActivityBinding;
import com.torrodex.carthrottle.databinding.ItemTopicsActivityHeaderBinding;
import com.torrodex.carthrottle.databinding.ItemTopicsDiscoverBinding;
import com.torrodex.carthrottle.databinding.ItemTopicsDiscoverRecommendedBinding;
import com.torrodex.carthrottle.databinding.ItemTopicsRecommendedBinding;
import com.torrodex.carthrottle.databinding.ItemTopicsSearchBinding;
import com.torrodex.carthrottle.databinding.ItemTopicsSelectionBinding;
import com.torrodex.carthrottle.databinding.ItemTopicsSettingsBinding;
import com.torrodex.carthrottle.databinding.ItemTopicsTrendingBinding;
import com.torrodex.carthrottle.model.topic.Topic;

import java.util.List;

public class TopicsAdapter extends RecyclerView.Adapter<TopicsAdapter.BindingHolder> {

    /**
     * View type codes returned by getItemViewType. Subclasses compare viewType only against
     * VIEW_TYPE_HEADER and treat anything else as a topic row.
     */
    protected static final int VIEW_TYPE_TOPIC = 0;
    protected static final int VIEW_TYPE_HEADER = 1;

    protected Context context;
    /**
     * Held by reference, not copied, so the caller and this adapter share one list, and edits made
     * outside it need a notify call to show.
     */
    protected List<Topic> topics;

    public TopicsAdapter(final Context context, final List<Topic> topics) {
        this.context = context;
        this.topics = topics;
    }

    /**
     * Replaces the list reference and redraws all rows without comparing old and new contents.
     */
    public void setItems(List<Topic> topics) {
        this.topics = topics;
        notifyDataSetChanged();
    }

    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(BindingHolder holder, final int position) {
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so no holder is created or bound.
        return topics.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For topics with ids 0, 12 and 7, positions 0, 1 and 2 get types 1, 0 and 0, so only the
        // first row takes the header path in subclasses that check for it.
        return this.isTopicHeader(position) ? VIEW_TYPE_HEADER : VIEW_TYPE_TOPIC;
    }

    // A topic with id 0 marks a header row
    protected boolean isTopicHeader(int position) {
        // Reads the list at call time, so a position's type follows whatever list setItems last
        // installed, and a position outside the list makes List.get throw.
        return this.topics.get(position).getId() == 0;
    }

    /**
     * Holds the root view named item from a binding, plus the binding itself so onBindViewHolder
     * can set its view model. There is one constructor per binding class because the item field is
     * read from each concrete class.
     */
    public static class BindingHolder extends RecyclerView.ViewHolder {
        private ViewDataBinding binding;

        /**
         * Callers must cast the result to the binding class this holder was built with, or a
         * ClassCastException follows.
         */
        public ViewDataBinding getBinding() {
            return binding;
        }

        public BindingHolder(ItemTopicsActivityBinding binding) {
            super(binding.item);
            this.binding = binding;
        }

        public BindingHolder(ItemTopicsActivityHeaderBinding binding) {
            super(binding.item);
            this.binding = binding;
        }

        public BindingHolder(ItemCreatePostTopicsSelectionBinding binding) {
            super(binding.item);
            this.binding = binding;
        }

        public BindingHolder(ItemTopicsSelectionBinding binding) {
            super(binding.item);
            this.binding = binding;
        }

        public BindingHolder(ItemTopicsSearchBinding binding) {
            super(binding.item);
            this.binding = binding;
        }

        public BindingHolder(ItemTopicsSettingsBinding binding) {
            super(binding.item);
            this.binding = binding;
        }

        public BindingHolder(ItemTopicsTrendingBinding binding) {
            super(binding.item);
            this.binding = binding;
        }

        public BindingHolder(ItemTopicsDiscoverBinding binding) {
            super(binding.item);
            this.binding = binding;
        }

        public BindingHolder(ItemTopicsRecommendedBinding binding) {
            super(binding.item);
            this.binding = binding;
        }

        public BindingHolder(ItemTopicsDiscoverRecommendedBinding binding) {
            super(binding.item);
            this.binding = binding;
        }
    }
}

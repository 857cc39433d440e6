/*
 * Feeds a list of topic categories into a RecyclerView through data binding. Each holder inflates
 * item_topic_category once, and each bind gives the row a new TopicCategoryViewModel built from
 * the activity, the row position and that category. The list is held by reference, so changes to
 * it need the adapter's notify calls.
 */
package com.torrodex.carthrottle.view.adapter.topic.category;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.databinding.ItemTopicCategoryBinding;
import com.torrodex.carthrottle.model.topic.category.TopicCategory;
import com.torrodex.carthrottle.viewModel.topic.category.TopicCategoryViewModel;

import java.util.List;

/**
 * One row per topic category, all with the same layout.
 */
public final class TopicsCategoriesAdapter extends RecyclerView.Adapter<TopicsCategoriesAdapter.BindingHolder> {
    protected Activity context;
    protected List<TopicCategory> categories;

    public TopicsCategoriesAdapter(final Activity context, final List<TopicCategory> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent only
        // supplies layout params.
        final ItemTopicCategoryBinding binding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_topic_category, parent, false);
        return new BindingHolder(binding);
    }

    @Override
    public void onBindViewHolder(BindingHolder holder, final int position) {
        ((ItemTopicCategoryBinding) holder.binding).setViewModel(new TopicCategoryViewModel(context, position, categories.get(position)));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public static class BindingHolder extends RecyclerView.ViewHolder {
        /**
         * Held as the base ViewDataBinding, so onBindViewHolder casts it back to
         * ItemTopicCategoryBinding.
         */
        private ViewDataBinding binding;

        public BindingHolder(ItemTopicCategoryBinding binding) {
            // The binding's view with id item becomes the holder's itemView.
            super(binding.item);
            this.binding = binding;
        }
    }
}

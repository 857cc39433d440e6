/*
 * Shows topics for selection with header rows mixed in, choosing one of two data-binding layouts
 * for each row. The inherited getItemViewType marks a row as a header when its topic id is 0. For
 * that type onCreateViewHolder inflates item_topics_activity_header, and for any other type it
 * inflates item_topics_selection. onBindViewHolder then attaches a TopicHeaderViewModel or a
 * TopicViewModel to match.
 */
package com.torrodex.carthrottle.view.adapter.topic;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.databinding.ItemTopicsActivityHeaderBinding;
import com.torrodex.carthrottle.databinding.ItemTopicsSelectionBinding;
import com.torrodex.carthrottle.model.topic.Topic;
import com.torrodex.carthrottle.viewModel.topic.TopicHeaderViewModel;
import com.torrodex.carthrottle.viewModel.topic.TopicViewModel;

import java.util.List;

public class TopicsOnBoardingActivityAdapter extends TopicsAdapter {
    public TopicsOnBoardingActivityAdapter(final Context context, final List<Topic> topics) {
        super(context, topics);
    }

    /**
     * Behaves like the base setItems: swaps the list reference and redraws every row without
     * comparing contents.
     */
    @Override
    public void setItems(List<Topic> topics) {
        this.topics = topics;
        notifyDataSetChanged();
    }

    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TopicsAdapter.BindingHolder holder = null;

        // Any value other than VIEW_TYPE_HEADER falls to the selection layout, so the else branch
        // also covers VIEW_TYPE_TOPIC.
        if (viewType == VIEW_TYPE_HEADER) {
            final ItemTopicsActivityHeaderBinding binding =
                    DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_topics_activity_header, parent, false);
            // Create View Holder with data binding
            holder = new TopicsAdapter.BindingHolder(binding);

        } else {
            final ItemTopicsSelectionBinding binding =
                    DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_topics_selection, parent, false);
            // Create View Holder with data binding
            holder = new TopicsAdapter.BindingHolder(binding);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BindingHolder holder, final int position) {
        // The type is looked up again from the position, not read from the holder. The casts below
        // match the inflated binding only while the list has not changed without a notify call
        // since the holder's type was chosen.
        final int viewType = this.getItemViewType(position);
        if (viewType == VIEW_TYPE_HEADER) {
            ((ItemTopicsActivityHeaderBinding) holder.getBinding()).setViewModel(new TopicHeaderViewModel(context, this.topics.get(position)));
        } else {
            ((ItemTopicsSelectionBinding) holder.getBinding()).setViewModel(new TopicViewModel(context, position, this.topics.get(position)));
        }
    }
}

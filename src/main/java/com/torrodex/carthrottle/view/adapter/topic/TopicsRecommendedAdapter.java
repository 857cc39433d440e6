/*
 * Shows topics in the item_topics_recommended layout, binding each row to a new TopicViewModel
 * built from the context, position and topic.
 */
package com.torrodex.carthrottle.view.adapter.topic;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.databinding.ItemTopicsRecommendedBinding;
import com.torrodex.carthrottle.model.topic.Topic;
import com.torrodex.carthrottle.viewModel.topic.TopicViewModel;

import java.util.List;

public final class TopicsRecommendedAdapter extends TopicsAdapter {
    public TopicsRecommendedAdapter(final Context context, final List<Topic> topics) {
        super(context, topics);
    }

    /**
     * viewType is ignored, so a topic with id 0, which the base labels a header, still gets this
     * same layout and a TopicViewModel.
     */
    @Override
    public TopicsAdapter.BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ItemTopicsRecommendedBinding binding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_topics_recommended, parent, false);
        // Create View Holder with data binding
        return new TopicsAdapter.BindingHolder(binding);
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates ItemTopicsRecommendedBinding
     * holders.
     */
    @Override
    public void onBindViewHolder(TopicsAdapter.BindingHolder holder, final int position) {
        ((ItemTopicsRecommendedBinding) holder.getBinding()).setViewModel(new TopicViewModel(context, position, this.topics.get(position)));
    }
}

/*
 * Lists topics for selection in one layout, item_create_post_topics_selection, binding each row to
 * a new TopicViewModel built from context, position and topic. Unlike the base, it can also append
 * topics to the list it holds.
 */
package com.torrodex.carthrottle.view.adapter.topic;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.databinding.ItemCreatePostTopicsSelectionBinding;
import com.torrodex.carthrottle.model.topic.Topic;
import com.torrodex.carthrottle.viewModel.topic.TopicViewModel;

import java.util.List;

public final class TopicsCreatePostAdapter extends TopicsAdapter {
    public TopicsCreatePostAdapter(final Context context, final List<Topic> topics) {
        super(context, topics);
    }

    @Override
    public void setItems(List<Topic> topics) {
        this.topics = topics;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list object currently held, which is the caller's own list, so the caller
     * sees the additions too. That list must be modifiable, because addAll on an unmodifiable list
     * throws UnsupportedOperationException.
     */
    public void addItems(List<Topic> topics) {
        this.topics.addAll(topics);
        notifyDataSetChanged();
    }

    /**
     * viewType is ignored, so a topic with id 0, which the base labels a header, still gets this
     * selection layout.
     */
    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ItemCreatePostTopicsSelectionBinding binding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_create_post_topics_selection, parent, false);
        // Create View Holder with data binding
        return new BindingHolder(binding);
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates
     * ItemCreatePostTopicsSelectionBinding holders.
     */
    @Override
    public void onBindViewHolder(BindingHolder holder, final int position) {
        ((ItemCreatePostTopicsSelectionBinding) holder.getBinding()).setViewModel(new TopicViewModel(context, position, this.topics.get(position)));
    }
}

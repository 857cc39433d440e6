/*
 * Exposes a topic's title to a data-bound section header and decides whether the header's divider
 * is hidden by comparing that title with localized section names from the resources.
 */
package com.torrodex.carthrottle.viewModel.topic;

import android.content.Context;
import android.databinding.BaseObservable;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.model.topic.Topic;

public final class TopicHeaderViewModel extends BaseObservable {

    private static final String TAG = "TopicHeaderViewModel";

    private Context context;
    private Topic topic;

    public TopicHeaderViewModel(Context context, Topic topic) {
        this.context = context;
        this.topic = topic;
    }

    /* Binding required */

    public String getTitle() {
        return topic.getTitle();
    }
    
    /**
     * Returns true when the title equals the my-communities string, or the communities plural
     * resolved for quantity 1 or for quantity 2; any other title keeps the divider. A null title
     * throws.
     */
    public boolean shouldHideDivider() {
        if (topic.getTitle().equals(context.getResources().getString(R.string.topics_activity_type_my_communities))) {
            return true;
        } else if (topic.getTitle().equals(context.getResources().getQuantityString(R.plurals.topics_activity_type_communities, 1))) {
            return true;
        } else if (topic.getTitle().equals(context.getResources().getQuantityString(R.plurals.topics_activity_type_communities, 2))) {
            return true;
        }
        return false;
    }
}

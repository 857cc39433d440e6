/*
 * Supplies a topic category's title, subtitle and icon to a data-bound layout, and turns a tap
 * into a navigation event on the shared Otto bus. Each getter reads the wrapped TopicCategory on
 * every call, so nothing is cached here. The event carries the category id and title taken at the
 * moment of the tap.
 */
package com.torrodex.carthrottle.viewModel.topic.category;

import android.app.Activity;
import android.databinding.BaseObservable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.torrodex.carthrottle.model.topic.category.TopicCategory;
import com.torrodex.carthrottle.otto.customevents.UINavigationEvent;

import silk.cremy.com.silk.otto.OttoBus;

/**
 * Binds one topic category. A tap asks for the topics of that category.
 */
public final class TopicCategoryViewModel extends BaseObservable {

    /** One icon per category id, as TopicCategories.getSpecificTopicCategoryId gives it (0 to 6). */
    private static final int[] ICONS = {android.R.drawable.btn_star_big_on, android.R.drawable.ic_menu_myplaces,
            android.R.drawable.ic_menu_recent_history, android.R.drawable.ic_menu_my_calendar,
            android.R.drawable.ic_media_ff, android.R.drawable.ic_menu_gallery, android.R.drawable.ic_menu_sort_by_size};

    private Activity context;
    private TopicCategory topicCategory;

    public TopicCategoryViewModel(Activity context, int index, TopicCategory topicCategory) {
        this.context = context;
        this.topicCategory = topicCategory;
    }

    public String getTitle() {
        return topicCategory.getTitle();
    }

    public String getSubtitle() {
        return topicCategory.getSubtitle();
    }

    public Drawable getIcon() {
        int id = topicCategory.getId();
        // An id outside the table, such as -1 or 9, falls back to the last icon instead of
        // throwing ArrayIndexOutOfBoundsException.
        return ContextCompat.getDrawable(context, ICONS[id >= 0 && id < ICONS.length ? id : ICONS.length - 1]);
    }

    public View.OnClickListener onClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UINavigationEvent event =
                        new UINavigationEvent(UINavigationEvent.TAG_INTERNAL_PRESELECTED_TOPIC_CATEGORY);
                // The id travels in int1 and the title in string1, so a subscriber must read those
                // same slots.
                event.setInt1(topicCategory.getId());
                event.setString1(topicCategory.getTitle());
                OttoBus.getInstance().post(event);
            }
        };
    }

}

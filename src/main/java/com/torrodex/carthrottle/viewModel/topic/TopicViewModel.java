/*
 * Adapts one Topic, together with its position in a list, for data-bound topic rows. Getters and
 * binding adapters feed titles, counts, cover images and join-button state to the layout, while
 * each click-listener factory returns a listener that reads the topic at click time. Follow-style
 * listeners flip the topic's selected flag, let the clicked button view run its own onClick, then
 * post an event on the OttoBus singleton, sometimes also logging analytics. Navigation listeners
 * post a UINavigationEvent or start FeedActivity. Observers are never notified of flag changes
 * here, so the button view is updated directly.
 */
package com.torrodex.carthrottle.viewModel.topic;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.BindingAdapter;
import android.view.View;
import android.widget.ImageView;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.AnalyticsHelper;
import com.torrodex.carthrottle.helper.GlideHelper;
import com.torrodex.carthrottle.model.topic.Topic;
import com.torrodex.carthrottle.otto.customevents.TopicSelectedBusEvent;
import com.torrodex.carthrottle.otto.customevents.UIInteractionEvent;
import com.torrodex.carthrottle.otto.customevents.UINavigationEvent;
import com.torrodex.carthrottle.ui.button.join.CustomAnimatedJoinButtonGreyView;
import com.torrodex.carthrottle.ui.button.join.CustomAnimatedJoinButtonWhiteView;
import com.torrodex.carthrottle.ui.button.join.CustomJoinButtonView;
import com.torrodex.carthrottle.view.activity.FeedActivity;

import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.util.StringUtil;

public class TopicViewModel extends BaseObservable {

    protected Context context;

    protected Topic topic;

    /**
     * Position of the topic in its list; it is copied into posted events and used by isLastItem.
     */
    protected int index;

    public TopicViewModel(Context context, int index, Topic topic) {
        this.context = context;
        this.topic = topic;
        this.index = index;
    }

    /* Binding required */

    public String getTitle() {
        return topic.getTitle();
    }

    public String getFollowers() {
        // The topic's user count chooses the plural form and, after StringUtil comma separation,
        // fills its placeholder; for 1 user, quantity 1 selects the form for that count.
        return context.getResources().getQuantityString(R.plurals.topics_selection_activity_item_members_count, topic.getUsers(), StringUtil.separateNumericValueWithComma(topic.getUsers()));
    }

    public int getPostsCount() {
        return topic.getPosts();
    }

    public String getSmallCoverImage() {
        return topic.getSmallCover_image();
    }

    public String getMediumCoverImage() {
        return topic.getMediumCover_image();
    }

    public boolean isSelected() {
        return topic.isSelected();
    }

    /* Binding Adapters - Custom View attributes */

    @BindingAdapter("bind:pictureTopic")
    public static void pictureTopic(ImageView view, String imageUrl) {
        // A null URL skips the GlideHelper call, leaving whatever the image view already shows.
        if( imageUrl != null ) {
            GlideHelper.loadCircleImage(view.getContext(), view, imageUrl, R.drawable.image_topic_default, true);
        }
    }

    /* Click listeners */

    public View.OnClickListener onSelectToCreatePost() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A restricted topic gets a UIInteractionEvent carrying index, id and title
                // instead of a TopicSelectedBusEvent. Its code is 22, or 23 when the topic is a
                // garage.
                if (Topic.isPostCreationRestricted(topic)) {
                    UIInteractionEvent event = new UIInteractionEvent(22);
                    if( topic.isGarage()) {
                        event = new UIInteractionEvent(23);
                    }
                    event.setInt1(index);
                    event.setInt2(topic.getId());
                    event.setString1(topic.getTitle());
                    OttoBus.getInstance().post(event);
                } else {
                    OttoBus.getInstance().post(new TopicSelectedBusEvent(index, topic.getId(), topic.getTitle()));
                }
            }
        };
    }

    /**
     * Returns a toggle listener that must be set on a CustomAnimatedJoinButtonGreyView, since the
     * click casts the view to that type; a second click undoes the first.
     */
    public View.OnClickListener onSelectOnBoarding() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before the button's onClick and the bus post, so anything
                // reading the topic afterwards sees the new state.
                if (topic.isSelected()) {
                    topic.setSelected(false);
                } else {
                    topic.setSelected(true);
                }

                ((CustomAnimatedJoinButtonGreyView) v).onClick();

                OttoBus.getInstance().post(new TopicSelectedBusEvent(index, topic.getId(), topic.getTitle()));
            }
        };
    }

    /**
     * Gives the same value as isSelected, offered under a second name for bindings.
     */
    public boolean isSelectedOrFollowed() {
        return topic.isSelected();
    }

    /**
     * Toggle listener for a grey animated button that posts both a TopicSelectedBusEvent and a
     * UIInteractionEvent carrying the topic id.
     */
    public View.OnClickListener onFollowTrendingSearch() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topic.isSelected()) {
                    topic.setSelected(false);
                } else {
                    topic.setSelected(true);
                }

                ((CustomAnimatedJoinButtonGreyView) v).onClick();

                OttoBus.getInstance().post(new TopicSelectedBusEvent(index, topic.getId(), topic.getTitle()));

                // The code follows the new state: a topic that was selected before the click ends
                // unselected and posts 12; otherwise it posts 11.
                if (topic.isSelected()) {
                    OttoBus.getInstance().post(new UIInteractionEvent(11, topic.getId()));
                } else {
                    OttoBus.getInstance().post(new UIInteractionEvent(12, topic.getId()));
                }
            }
        };
    }

    /**
     * Posts UINavigationEvent 1 with index, id, title and feed URL suffix; onSelectTopicsActivity
     * builds the identical event.
     */
    public View.OnClickListener onSelectSettings() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UINavigationEvent event = new UINavigationEvent(1);
                event.setInt1(index);
                event.setInt2(topic.getId());
                event.setString1(topic.getTitle());
                event.setString2(topic.getFeedUrlSuffix());
                OttoBus.getInstance().post(event);
            }
        };
    }

    /**
     * Posts the selection event without touching the selected flag.
     */
    public View.OnClickListener onClickSettingsToRemove() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OttoBus.getInstance().post(new TopicSelectedBusEvent(index, topic.getId(), topic.getTitle()));
            }
        };
    }

    public View.OnClickListener onSelectTopicsActivity() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UINavigationEvent event = new UINavigationEvent(1);
                event.setInt1(index);
                event.setInt2(topic.getId());
                event.setString1(topic.getTitle());
                event.setString2(topic.getFeedUrlSuffix());
                OttoBus.getInstance().post(event);
            }
        };
    }

    /**
     * Toggle listener for a CustomJoinButtonView. It posts only UIInteractionEvent 15 when the
     * topic is now selected or 16 when it is not, with no TopicSelectedBusEvent and no analytics.
     */
    public View.OnClickListener onFollowTrendingRecommended() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topic.isSelected()) {
                    topic.setSelected(false);
                } else {
                    topic.setSelected(true);
                }

                ((CustomJoinButtonView) v).onClick();

                if (topic.isSelected()) {
                    OttoBus.getInstance().post(new UIInteractionEvent(15, topic.getId()));
                } else {
                    OttoBus.getInstance().post(new UIInteractionEvent(16, topic.getId()));
                }
            }
        };
    }

    public View.OnClickListener onClickRedirectToTopic() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Analytics is sent before FeedActivity starts, keyed by the topic title; the feed
                // is opened from the topic's feed URL suffix.
                AnalyticsHelper.sendEvent("Events Trending", "Topic selected : " + topic.getTitle());
                FeedActivity.startMe(context, topic.getFeedUrlSuffix());
            }
        };
    }

    /* Binding Adapters - Custom View attributes */

    @BindingAdapter("bind:pictureTopicRectangle")
    public static void pictureTopicRectangle(ImageView view, String imageUrl) {
        // As with pictureTopic, a null URL skips loading; the placeholder comes from GlideHelper
        // rather than from the topic drawable.
        if( imageUrl != null ) {
            GlideHelper.loadImage(view.getContext(), view, imageUrl, GlideHelper.getPlaceHolderResource(), true);
        }
    }

    /**
     * The subtitle for trending rows comes straight from the topic's message field.
     */
    public String getTrendingSubtitle() {
        return topic.get_message();
    }

    public boolean isLastItem() {
        // True only for index 2, the third position. Index 0 gives 1 == 3, which is false; index 2
        // gives 3 == 3, which is true; any later index is false again.
        return (index + 1) == 3;
    }

    /**
     * Three overloads share this attribute, and data binding picks the one matching the view's
     * type, so each join-button class gets its own setState.
     */
    @BindingAdapter("bind:setJoinButtonState")
    public static void setJoinButtonState(CustomJoinButtonView joinButton, boolean selected) {
        joinButton.setState(selected);
    }

    @BindingAdapter("bind:setJoinButtonState")
    public static void setJoinButtonState(CustomAnimatedJoinButtonGreyView joinButton, boolean selected) {
        joinButton.setState(selected);
    }

    @BindingAdapter("bind:setJoinButtonState")
    public static void setJoinButtonState(CustomAnimatedJoinButtonWhiteView joinButton, boolean selected) {
        joinButton.setState(selected);
    }

    /**
     * Trending tracks
     */

    public View.OnClickListener onFollowUnfollowTrendingAnimated() {
        // Works like onFollowTrendingRecommended but on a grey animated button; a follow, not an
        // unfollow, also sends a trending analytics event with the title.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topic.isSelected()) {
                    topic.setSelected(false);
                } else {
                    topic.setSelected(true);
                }

                ((CustomAnimatedJoinButtonGreyView) v).onClick();

                if (topic.isSelected()) {
                    AnalyticsHelper.sendEvent("Events Trending", "Topic followed : " + topic.getTitle());
                    OttoBus.getInstance().post(new UIInteractionEvent(15, topic.getId()));
                } else {
                    OttoBus.getInstance().post(new UIInteractionEvent(16, topic.getId()));
                }
            }
        };
    }

    /**
     * Discover tracks
     */

    public View.OnClickListener onFollowUnfollowDiscoverAnimated() {
        // Discover counterpart on a white animated button: code 9 on follow and 10 on unfollow,
        // with analytics sent under the same trending category only on follow.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topic.isSelected()) {
                    topic.setSelected(false);
                } else {
                    topic.setSelected(true);
                }

                ((CustomAnimatedJoinButtonWhiteView) v).onClick();

                if (topic.isSelected()) {
                    AnalyticsHelper.sendEvent("Events Trending", "Topic followed : " + topic.getTitle());
                    OttoBus.getInstance().post(new UIInteractionEvent(9, topic.getId()));
                } else {
                    OttoBus.getInstance().post(new UIInteractionEvent(10, topic.getId()));
                }
            }
        };
    }

    /**
     * Follows the same flow as the discover animated listener, with codes 9 and 10, but the
     * clicked view must be a CustomJoinButtonView.
     */
    public View.OnClickListener onFollowDiscoverRecommended() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topic.isSelected()) {
                    topic.setSelected(false);
                } else {
                    topic.setSelected(true);
                }

                ((CustomJoinButtonView) v).onClick();

                if (topic.isSelected()) {
                    AnalyticsHelper.sendEvent("Events Trending", "Topic followed : " + topic.getTitle());
                    OttoBus.getInstance().post(new UIInteractionEvent(9, topic.getId()));
                } else {
                    OttoBus.getInstance().post(new UIInteractionEvent(10, topic.getId()));
                }
            }
        };
    }

    public View.OnClickListener onClickGoToTopic() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the navigation event of onSelectSettings without setting int1, so the
                // index is not carried.
                UINavigationEvent event = new UINavigationEvent(1);
                event.setInt2(topic.getId());
                if(topic != null){
                    event.setString1(topic.getTitle());
                    event.setString2(topic.getFeedUrlSuffix());
                }

                OttoBus.getInstance().post(event);
            }
        };
    }

}

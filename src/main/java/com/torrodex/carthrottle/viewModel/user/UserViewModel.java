/*
 * Wraps one User for a data-bound list row, turning its fields into display values (bio,
 * pluralized score, role icon, picture URL) and supplying click listeners. Clicks are routed by
 * view id or by the adapter view type passed to the constructor. They end either in opening a
 * FeedActivity or in posting an event on the shared OttoBus singleton. The static binding adapters
 * load the picture through GlideHelper and push the follow state into an AnimatedFollowButtonView.
 * isFollowed writes the current user's follow status into the wrapped User's selected flag, which
 * updateFollowState later toggles.
 */
package com.torrodex.carthrottle.viewModel.user;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.BindingAdapter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.GlideHelper;
import com.torrodex.carthrottle.model.user.User;
import com.torrodex.carthrottle.model.user.UserRole;
import com.torrodex.carthrottle.otto.customevents.FollowUnfollowUserBusEvent;
import com.torrodex.carthrottle.otto.customevents.PeopleSelectedBusEvent;
import com.torrodex.carthrottle.otto.customevents.UIInteractionEvent;
import com.torrodex.carthrottle.ui.button.follow.AnimatedFollowButtonView;
import com.torrodex.carthrottle.view.activity.FeedActivity;
import com.torrodex.carthrottle.view.adapter.UserAdapter;

import silk.cremy.com.silk.otto.OttoBus;

public final class UserViewModel extends BaseObservable {
    private int index;
    private int viewType = -1;
    private String viewTag = null;
    private Context context;
    private User user;

    public UserViewModel(Context context, int index, User user, int viewType, String viewTag) {
        this.context = context;
        this.user = user;
        this.index = index;

        this.viewType = viewType;
        this.viewTag = viewTag;
    }

    /* Getters */
    public String getUsername() {
        return user.getUsername();
    }

    public String getBio() {
        // Empty and null bios both yield null, so the bound view gets a single value for "no bio";
        // isThereABio applies the same test as a boolean.
        return user.getBio() != null && !user.getBio().isEmpty() ? user.getBio() : null;
    }

    public boolean isThereABio() {
        return user.getBio() != null && !user.getBio().isEmpty();
    }

    public String getScore() {
        // The score serves both as the plural quantity and as the format argument, so a score of 1
        // picks the singular form and prints 1.
        return context.getResources().getQuantityString(R.plurals.people_following_activity_item_user_score, user.getScore(), user.getScore());
    }

    public String getUserPicture() {
        return user.getSmallPicture_url();
    }

    @BindingAdapter("bind:userPicture")
    public static void userPicture(ImageView imageView, String url) {
        // A null URL leaves the ImageView untouched; otherwise the image loads as a circle with
        // image_topic_default as the placeholder.
        if (url != null) {
            GlideHelper.loadCircleImage(imageView.getContext(), imageView, url, R.drawable.image_topic_default, true);
        }
    }

    public boolean isMe() {
        // True when this row's user has the same id as the current user held by MyApplication.
        return user.getId() == MyApplication.getInstance().getCurrentUser().getUser().getId();
    }

    public boolean userHasSpecificUserRole() {
        // With no role the row shows no role icon; otherwise UserRole decides from the role id
        // whether an icon exists.
        return user.getRole() != null ? UserRole.isRoleWithIcon(user.getRole().getId()) : false;
    }

    public Drawable getAuthorUserRoleIcon() {
        return user.getRole() != null ? UserRole.getRoleIcon(user.getRole().getId(), context) : null;
    }

    /* On click */
    public View.OnClickListener onClickUser() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same listener serves the mention item and the whole row; any other view id
                // is ignored.
                switch (view.getId()) {
                    case R.id.itemUserMention:
                        sendUserMentionEvent();
                        break;
                    case R.id.item:
                        FeedActivity.startMe(context, user.getFeedUrlSuffix());
                        break;
                }
            }
        };
    }

    public View.OnClickListener updateFollowState() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // View type 5: settings screen
                if (viewType == UserAdapter.VIEW_TYPE_USER_SETTINGS) {
                    sendSettingsEvent();
                } else {
                    // Selection is flipped before the button animates and before the event is
                    // built, so the posted action reflects the new state: a user that was
                    // unselected produces ACTION_FOLLOW.
                    if (user.isSelected()) {
                        user.setSelected(false);
                    } else {
                        user.setSelected(true);
                    }

                    ((AnimatedFollowButtonView) view).onClick();

                    // Onboarding rows report the pick as a PeopleSelectedBusEvent; every other
                    // non-settings type posts a follow or unfollow event carrying viewTag.
                    switch (viewType) {
                        // View type 1: on-boarding screen
                        case UserAdapter.VIEW_TYPE_USER_ONBOARDING:
                            sendOnBoardingEvent();
                            break;
                        default:
                            OttoBus.getInstance().post(new FollowUnfollowUserBusEvent(user, viewTag, (user.isSelected() ? FollowUnfollowUserBusEvent.ACTION_FOLLOW : FollowUnfollowUserBusEvent.ACTION_UNFOLLOW)));
                            break;
                    }
                }
            }
        };
    }

    /* OTTO BUS EVENTS */
    private void sendSettingsEvent() {
        // Carries the row index with the user's id and name so the receiver can tell which row was
        // picked.
        OttoBus.getInstance().post(new PeopleSelectedBusEvent(index, user.getId(), user.getUsername()));
    }

    private void sendOnBoardingEvent() {
        OttoBus.getInstance().post(new PeopleSelectedBusEvent(index, Integer.valueOf(user.getId()), user.getUsername()));
    }

    private void sendUserMentionEvent() {
        // Packs the id, username and viewTag into the generic slots of a UIInteractionEvent of
        // type 29.
        UIInteractionEvent event = new UIInteractionEvent(29);
        event.setInt1(user.getId());
        event.setString1(user.getUsername());
        event.setString2(viewTag);
        OttoBus.getInstance().post(event);
    }

    /* Animated Button view */
    @BindingAdapter("bind:setFollowButtonState")
    public static void setFollowButtonState(AnimatedFollowButtonView button, boolean isFollowed) {
        button.setState(isFollowed);
    }

    public boolean isFollowed() {
        // This getter has a side effect: it overwrites the user's selected flag with the current
        // user's stored follow state, replacing whatever updateFollowState last set.
        user.setSelected(MyApplication.getInstance().getCurrentUser().getUser().isThisUserFollowed(user.getId()));
        return user.isSelected();
    }

    public boolean isFirstItem() {
        return index == 0;
    }

    public boolean isLastItem() {
        // Only suggested-user rows can count as last here, and only at index 2, the third row.
        return viewType == UserAdapter.VIEW_TYPE_USER_SUGGESTED && index + 1 == 3;
    }

    public boolean isRealLastItem() {
        // True for index 3, the fourth row, whatever the view type.
        return index + 1 == 4;
    }
}

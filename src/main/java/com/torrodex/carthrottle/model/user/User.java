/*
 * Models a user as parsed by Gson from server JSON, and also serves as a list row, either a plain
 * user or a header. Besides profile fields it keeps the user's relations in memory: the claims
 * arrays of voted posts and comments, the followed topics list, and the following_list and
 * following_notifications id arrays, which the add, remove and is methods read and replace.
 * Derived getters build image addresses, abbreviated counts and feed path suffixes. The static
 * displayBanUserAlertDialog asks for confirmation and then launches BanUserReasonDialogActivity,
 * while ban sends the ban request through Retrofit.
 */
package com.torrodex.carthrottle.model.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.Spanned;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.AnalyticsHelper;
import com.torrodex.carthrottle.helper.RetrofitHelper;
import com.torrodex.carthrottle.model.CustomDate;
import com.torrodex.carthrottle.model.CustomImage;
import com.torrodex.carthrottle.model.topic.Topic;
import com.torrodex.carthrottle.model.user.light.UserBanned;
import com.torrodex.carthrottle.view.activity.dialog.BanUserReasonDialogActivity;
import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.selronix.greenrobotutils.library.util.ArraysUtil;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import silk.cremy.com.silk.network.NetworkInfoUtil;
import silk.cremy.com.silk.util.Logger;
import silk.cremy.com.silk.util.StringUtil;
import silk.cremy.com.silk.util.Toaster;

public final class User extends GSONBaseModel {

    private static final String TAG = "User";

    /**
     * These are the values viewType holds: the String constructor sets the header type, and every
     * other instance starts at VIEW_TYPE_USER (0).
     */
    public static final int VIEW_TYPE_USER = 0;
    public static final int VIEW_TYPE_USER_HEADER = 1;

    /**
     * Minimum lengths in characters for a password and for a display name.
     */
    public final static int RULE_PASSWORD_MIN_CHARS = 6;
    public final static int RULE_DISPLAY_NAME_MIN_CHARS = 4;

    public final static String REGEX_EMAIL = "^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
    public final static String MAIL_ARROBASE = "@";
    /**
     * Values the method field can hold, naming the sign-in route: email, facebook or google.
     */
    public final static String METHOD_EMAIL = "email";
    public final static String METHOD_FACEBOOK = "facebook";
    public final static String METHOD_GOOGLE = "google";


    @SerializedName(value = "id")
    private int id = 0;

    @SerializedName(value = "method")
    private String method = null;

    @SerializedName(value = "email")
    private String email = null;

    @SerializedName(value = "bio")
    private String bio = null;

    @SerializedName(value = "password")
    private String password = null;

    @SerializedName(value = "location")
    private String location = null;

    @SerializedName(value = "username")
    private String username = null;

    @SerializedName(value = "role")
    private UserRole role = new UserRole();

    @SerializedName(value = "score")
    private int score = 0;

    @SerializedName(value = "picture_url")
    private String picture_url = null;

    @SerializedName(value = "profile_url")
    private String profile_url = null;

    @SerializedName(value = "cover_image")
    private CustomImage cover_image = new CustomImage();

    @SerializedName(value = "cached")
    private boolean cached = true;

    @SerializedName(value = "notification_count")
    private int notification_count = 0;

    @SerializedName(value = "completion")
    private UserCompletion completion = new UserCompletion();

    @SerializedName(value = "claims")
    private UserClaims claims = new UserClaims();

    @SerializedName(value = "topics")
    private ArrayList<Topic> topics = new ArrayList<Topic>();

    @SerializedName(value = "following_list")
    private int[] following_list = new int[0];

    @SerializedName(value = "following_notifications")
    private int[] following_notifications = new int[0];

    @SerializedName(value = "followers")
    private int followers = 0;

    @SerializedName(value = "following")
    private int following = 0;

    @SerializedName(value = "join_date")
    private CustomDate join_date = new CustomDate();

    @SerializedName(value = "website")
    private String website = new String();

    @SerializedName(value = "facebook_username")
    private String facebook_username = new String();

    @SerializedName(value = "twitter_username")
    private String twitter_username = new String();

    @SerializedName(value = "instagram_username")
    private String instagram_username = new String();

    @SerializedName(value = "youtube_username")
    private String youtube_username = new String();

    @SerializedName(value = "vehicle_posts_count")
    private int vehicle_posts_count = 0;

    @SerializedName(value = "_is_topic_creator")
    private boolean _is_topic_creator = false;

    @SerializedName(value = "_is_topic_moderator")
    private boolean _is_topic_moderator = false;

    private int viewType = 0;

    private boolean selected = false;


    public User() {

    }

    /**
     * Builds a header row: the label goes into username and viewType becomes
     * VIEW_TYPE_USER_HEADER, while every other field keeps its default.
     */
    public User(String topicName) {
        super();
        this.username = topicName;
        this.viewType = VIEW_TYPE_USER_HEADER;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public int getId() {
        return id;
    }

    public String getWebsite() {
        return website;
    }

    public String getYoutube_username() {
        return youtube_username;
    }

    public String getInstagram_username() {
        return instagram_username;
    }

    public String getTwitter_username() {
        return twitter_username;
    }

    public String getFacebook_username() {
        return facebook_username;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public UserRole getRole() {
        return role;
    }

    public int getScore() {
        return score;
    }

    public String getScoreString() {
        // Values up to 9999 print in full. From 10000 upward the text comes from
        // StringUtil.AbbreviateLargeNumericValue, so 9999 gives "9999" but 10000 is abbreviated.
        return (score > 9999 ? StringUtil.AbbreviateLargeNumericValue(score) : String.valueOf(score));
    }

    public String getPicture_url() {
        return picture_url;
    }

    public String getSmallPicture_url() {
        // Returns null when there is no picture. Otherwise it prepends a fixed image-service
        // prefix to the stored path, and the Small and Medium getters differ only in that prefix.
        return (picture_url != null && !picture_url.isEmpty() ? "https://images.example/image/2/100/100/5" + picture_url : null);
    }

    public String getMediumPicture_url() {
        return (picture_url != null && !picture_url.isEmpty() ? "https://images.example/image/2/200/200/5" + picture_url : null);
    }

    public boolean isPostUpVoted(int post_id) {
        // Scans claims.post_upvote in order and stops at the first match. A null claims or a null
        // array gives false.
        boolean upVoted = false;
        if (claims != null && claims.getPost_upvote() != null) {
            int nb = claims.getPost_upvote().length;
            for (int i = 0; i < nb; i++) {
                if (claims.getPost_upvote()[i] == post_id) {
                    upVoted = true;
                    break;
                }
            }
        }
        return upVoted;
    }

    public boolean isCommentUpVoted(int comment_id) {
        // Same scan as isPostUpVoted, run over comment_upvote.
        boolean upVoted = false;
        if (claims != null && claims.getComment_upvote() != null) {
            int nb = claims.getComment_upvote().length;
            for (int i = 0; i < nb; i++) {
                if (claims.getComment_upvote()[i] == comment_id) {
                    upVoted = true;
                    break;
                }
            }
        }
        return upVoted;
    }

    public boolean isCommentDownVoted(int comment_id) {
        boolean downVoted = false;
        if (claims != null && claims.getComment_downvote() != null) {
            int nb = claims.getComment_downvote().length;
            for (int i = 0; i < nb; i++) {
                if (claims.getComment_downvote()[i] == comment_id) {
                    downVoted = true;
                    break;
                }
            }
        }
        return downVoted;
    }

    public void addPostUpVote(int post_id) {
        if (claims != null && claims.getPost_upvote() != null) {
            // Copies the array into one that is one slot longer and writes the id in the last
            // slot; for example, [4, 9] plus 7 becomes [4, 9, 7]. No duplicate check is made, and
            // a null claims or a null array leaves the claims unchanged.
            int[] copyOf = java.util.Arrays.copyOf(claims.getPost_upvote(), claims.getPost_upvote().length + 1);
            copyOf[copyOf.length - 1] = post_id;
            claims.setPost_upvote(copyOf);
        }
    }

    public void addCommentUpVote(int comment_id) {
        if (claims != null && claims.getComment_upvote() != null) {
            int[] copyOf = java.util.Arrays.copyOf(claims.getComment_upvote(), claims.getComment_upvote().length + 1);
            copyOf[copyOf.length - 1] = comment_id;
            claims.setComment_upvote(copyOf);
        }
    }

    public void removePostUpVote(int post_id) {
        if (claims != null && claims.getPost_upvote() != null) {
            // ArraysUtil.removeElement builds the new array, which then replaces the stored one
            // through the setter.
            int[] copyOf = ArraysUtil.removeElement(claims.getPost_upvote(), post_id);
            claims.setPost_upvote(copyOf);
        }
    }

    public void removeCommentUpVote(int comment_id) {
        if (claims != null && claims.getComment_upvote() != null) {
            int[] copyOf = ArraysUtil.removeElement(claims.getComment_upvote(), comment_id);
            claims.setComment_upvote(copyOf);
        }
    }

    public void addCommentDownVote(int comment_id) {
        if (claims != null && claims.getComment_downvote() != null) {
            // Only comment_downvote changes. An id already in comment_upvote stays there unless
            // removeCommentUpVote is also called.
            int[] copyOf = java.util.Arrays.copyOf(claims.getComment_downvote(), claims.getComment_downvote().length + 1);
            copyOf[copyOf.length - 1] = comment_id;
            claims.setComment_downvote(copyOf);
        }
    }

    public void removeCommentDownVote(int comment_id) {
        if (claims != null && claims.getComment_downvote() != null) {
            int[] copyOf = ArraysUtil.removeElement(claims.getComment_downvote(), comment_id);
            claims.setComment_downvote(copyOf);
        }
    }

    /**
     * Finds the first topic with a matching id and removes it by index. If no topic matches, the
     * list is left unchanged.
     */
    public void unfollowTopic(int topicId) {
        if (this.topics != null) {
            int size = topics.size();
            int index = -1;
            if (this.topics.size() > 0) {
                for (int i = 0; i < size; i++) {
                    if (topics.get(i).getId() == topicId) {
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    this.topics.remove(index);
                }
            }
        }
    }

    public void followTopic(Topic topic) {
        // A null topic is ignored. Otherwise the topic is appended only when no topic in the list
        // already has the same id, so calling this twice adds it once.
        if (topic != null && this.topics != null) {
            int size = topics.size();
            int index = -1;
            if (this.topics.size() > 0) {
                for (int i = 0; i < size; i++) {
                    if (topics.get(i).getId() == topic.getId()) {
                        index = i;
                        break;
                    }
                }
            }
            if (index == -1) {
                this.topics.add(topic);
            }
        }
    }

    /**
     * Linear search of following_list. A null or empty array gives false.
     */
    public boolean isThisUserFollowed(int userViewId) {
        if (this.following_list != null) {
            int size = this.following_list.length;
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    if (this.following_list[i] == userViewId) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean isThisUserPinned(int userViewId) {
        if (this.following_notifications != null) {
            int size = this.following_notifications.length;
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    if (this.following_notifications[i] == userViewId) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean isThisTopicPinned(int topicId) {
        // Searches the same following_notifications array as isThisUserPinned.
        if (this.following_notifications != null) {
            int size = this.following_notifications.length;
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    if (this.following_notifications[i] == topicId) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean isThisTopicFollowed(int topicId) {
        // Compares ids from the topics list, not Topic objects, so a different instance with the
        // same id counts as followed.
        if (this.topics != null) {
            int size = this.topics.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    if (this.topics.get(i).getId() == topicId) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void addFollowedUser(int userId) {
        if (this.following_list != null) {
            // Appends without a duplicate check, in the same way as addPostUpVote. A null
            // following_list stays null.
            int[] copyOf = java.util.Arrays.copyOf(this.following_list, this.following_list.length + 1);
            copyOf[copyOf.length - 1] = userId;
            this.following_list = copyOf;
        }
    }

    public void removeFollowedUser(int userId) {
        if (this.following_list != null) {
            this.following_list = ArraysUtil.removeElement(following_list, userId);
        }
    }

    public String getSmallCover_image() {
        // Returns null unless the cover image has a non-empty file name. Otherwise it joins the
        // image-service prefix, the path, a "/" and the file name.
        return (cover_image != null && cover_image.getFile() != null && !cover_image.getFile().isEmpty() ?
                "https://images.example/image/2/640/300/5" + cover_image.getPath() + "/" + cover_image.getFile() : null);
    }

    public boolean hasAtLeastOneSocialProfile() {
        // Only Facebook, Twitter, Instagram and the website are checked, and any one non-empty
        // value gives true.
        return ((facebook_username != null && !facebook_username.isEmpty()) || (twitter_username != null && !twitter_username.isEmpty()) || (instagram_username != null && !instagram_username.isEmpty()) ||
                (website != null && !website.isEmpty()));
    }

    public boolean isMe(int user_id) {
        return user_id == this.id;
    }

    public static void ban(final Context context, final int user_id, String reason) {
        // When there is no network it only shows a toast and sends no request.
        if (NetworkInfoUtil.checkNetworkState(context)) {

            UserBanned userBannedPost = new UserBanned();
            userBannedPost.setBan_reason(reason);

            // Authenticates with the current user's token and advertising id from MyApplication,
            // and sends the reason in the UserBanned body for the given user_id. The call runs
            // asynchronously through enqueue.
            RetrofitHelper.getModToolsAPI().banUser(MyApplication.getInstance().getCurrentUser().getToken(), MyApplication.getInstance().getAdvertisingID(),
                    user_id, userBannedPost).enqueue(new Callback<ServerResponseUserEntry>() {
                @Override
                public void onResponse(Call<ServerResponseUserEntry> call, Response<ServerResponseUserEntry> response) {
                    // Logs the raw HTTP response line before the body is inspected.
                    Logger.e(TAG, response.raw().toString(), false);
                    // A toast appears only when a body came back with success set. The username in
                    // the message is taken from the returned entry, not from the caller.
                    if (response.body() != null && response.body().isSuccess()) {
                        Toaster.toast(context.getResources().getString(R.string.snackbar_action_ban_user_success, response.body().getEntry().getUsername()), context);
                    }
                }

                @Override
                public void onFailure(Call<ServerResponseUserEntry> call, Throwable t) {

                }
            });
        } else {
            Toaster.toast(context.getResources().getString(R.string.general_network_unreachable), context);
        }
    }

    public static void displayBanUserAlertDialog(final Context context, final int user_id, String username) {

        // Builds a cancellable yes/no dialog. username is used only in the message text, while
        // user_id is what gets passed on.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle(context.getResources().getString(R.string.ad_action_ban_user_title));
        builder.setCancelable(true);
        builder.setMessage(context.getResources().getString(R.string.ad_action_ban_user_content, username));
        builder.setPositiveButton(context.getResources().getString(R.string.general_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The ban itself starts only after "yes", by opening the reason screen for this
                // user_id.
                BanUserReasonDialogActivity.startMe(context, user_id);
            }
        });
        builder.setNegativeButton(context.getResources().getString(R.string.general_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    public void setPicture_url(String picture_url) {
        this.picture_url = picture_url;
    }

    public ArrayList<Topic> getTopics() {
        return topics;
    }

    public void setTopics(ArrayList<Topic> topics) {
        this.topics = topics;
    }

    public String getBio() {
        return (bio != null && !bio.isEmpty() ? bio : bio);
    }

    public Spanned getShortenedBio(Context context) {
        // Returns null when bio is null or empty. A bio longer than 101 characters is cut to its
        // first 100 plus "..." and put into a string resource before HTML parsing, so a
        // 150-character bio shows 100 characters and a 101-character bio is parsed whole.
        return (bio != null && !bio.isEmpty() ? (bio.length() > 101 ? Html.fromHtml(context.getResources().getString(R.string.feed_activity_user_profile_entry_card_bio, bio.substring(0, 100).concat("..."))) : Html.fromHtml(bio)) : null);
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }

    public int getFollowing() {
        return following;
    }

    public String getFollowingString() {
        return (following > 9999 ? StringUtil.AbbreviateLargeNumericValue(following) : String.valueOf(following));
    }

    public int getFollowers() {
        return followers;
    }

    public String getFollowersString() {
        return (followers > 9999 ? StringUtil.AbbreviateLargeNumericValue(followers) : String.valueOf(followers));
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean is_topic_moderator() {
        return _is_topic_moderator;
    }

    public boolean is_topic_creator() {
        return _is_topic_creator;
    }

    public void setYoutube_username(String youtube_username) {
        this.youtube_username = youtube_username;
    }

    public int getVehicle_posts_count() {
        return vehicle_posts_count;
    }

    public void setInstagram_username(String instagram_username) {
        this.instagram_username = instagram_username;
    }

    public void setTwitter_username(String twitter_username) {
        this.twitter_username = twitter_username;
    }

    public void setFacebook_username(String facebook_username) {
        this.facebook_username = facebook_username;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getJoinedDate() {
        // If the date cannot be formatted, it prints the stack trace, reports a custom analytics
        // exception that includes the user id, and returns "Now".
        try {
            return join_date.getFormattedDate();
        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsHelper.sendCustomException("User joined date parsing | id : " + id);
            return "Now";
        }
    }

    public String getFeedUrlSuffix() {
        // For id 42 this gives "feed/user/42". The static overload builds the same text from any
        // id.
        return "feed/user/".concat(String.valueOf(id));
    }

    public static String getFeedUrlSuffix(int id) {
        return "feed/user/".concat(String.valueOf(id));
    }

    public String getFeedGarageUrlSuffix() {
        // For id 42 this gives "feed/user/42/garage".
        return "feed/user/".concat(String.valueOf(id).concat("/garage"));
    }

    public static String getFeedUrlSuffixFromCustomNotificationLink(String link) {
        return "feed/user/handle/".concat(link.replaceFirst("^https?://[^/]+/user/", "").replace("/", ""));
    }

    public static String getFeedUrlSuffix(String handle) {
        return "feed/user/handle/".concat(handle);
    }

    public void addPinnedUser(int userId) {
        if (this.following_notifications != null) {
            // Writes into the same following_notifications array as addPinnedTopic, with no
            // duplicate check.
            int[] copyOf = java.util.Arrays.copyOf(this.following_notifications, this.following_notifications.length + 1);
            copyOf[copyOf.length - 1] = userId;
            this.following_notifications = copyOf;
        }
    }

    public void removePinnedUser(int userId) {
        if (this.following_notifications != null) {
            this.following_notifications = ArraysUtil.removeElement(following_notifications, userId);
        }
    }

    public void addPinnedTopic(int topicId) {
        if (this.following_notifications != null) {
            int[] copyOf = java.util.Arrays.copyOf(this.following_notifications, this.following_notifications.length + 1);
            copyOf[copyOf.length - 1] = topicId;
            this.following_notifications = copyOf;
        }
    }

    public void removePinnedTopic(int topicId) {
        if (this.following_notifications != null) {
            this.following_notifications = ArraysUtil.removeElement(following_notifications, topicId);
        }
    }
}

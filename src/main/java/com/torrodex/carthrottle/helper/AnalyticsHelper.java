/*
 * Sends Google Analytics hits through the tracker returned by
 * MyApplication.getInstance().getAnalyticsTracker(), which is fetched again on every call. Callers
 * pass the category and action constants below as plain strings. sendEvent builds an event hit
 * from a category, an action and an optional label, while sendJsonParsingError and
 * sendCustomException build exception hits flagged fatal. trackSuccessEvent and trackFailEvent
 * only append a suffix to the action and then delegate to the two-argument sendEvent. Constants
 * ending in a colon and a space are prefixes that expect a value appended before sending.
 */
package com.torrodex.carthrottle.helper;

import com.torrodex.carthrottle.MyApplication;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public final class AnalyticsHelper {
    /**
     * Tracking ID
     */
    public static final String TRACKING_ID = "UA-000000-00";
    /**
     * These three separators are joined into the JSON parsing exception description built by
     * sendJsonParsingError.
     */
    public static final String ATTRIBUTE_EVENT = " EVENT : ";
    public static final String ATTRIBUTE_JSON_PARSING = "JSON PARSING : ";
    public static final String ATTRIBUTE_VIEW_TAG = " VIEWTAG : ";
    /**
     * These are exception description prefixes; the caller appends the id or source named in each
     * one.
     */
    public static final String EXCEPTIONS_PUSH_RECEPTION_PARSING = "Push parsing | User id : ";
    public static final String EXCEPTIONS_NOTIFICATION_DATE_PARSING = "Notification date parsing | id : ";
    public static final String EXCEPTIONS_USER_JOINED_DATE_PARSING = "User joined date parsing | id : ";
    public static final String EXCEPTIONS_FEED_ENTRY_DATE_PARSING = "Post date parsing | id : ";
    public static final String EXCEPTIONS_COMMENT_DATE_PARSING = "Comment date parsing | id : ";
    public static final String EXCEPTIONS_IMAGE_NULL_IN_POST = "Image is NULL | post id : ";
    /**
     * These are category names that group hits in reports, passed as the first argument of
     * sendEvent.
     */
    public static final String CATEGORY_EVENTS = "Events";
    public static final String CATEGORY_ERRORS = "Errors";
    public static final String CATEGORY_API_ERROR = "API Errors";
    public static final String CATEGORY_ERRORS_IMAGES_LOADING = "Errors Images Loading";
    //On Boarding
    public static final String CATEGORY_EVENTS_ONBOARDING = "Events OnBoarding v2";
    /**
     * These are sign-in and sign-up outcome actions; the Fail variants end in "error : " so that
     * the error text can be appended.
     */
    public static final String ACTION_LOGIN_MAIL_SUCCESS = "Login (Success)";
    public static final String ACTION_LOGIN_MAIL_FAIL = "Login (Fail) | error : ";
    public static final String ACTION_LOGIN_FACEBOOK_SUCCESS = "Login Facebook (Success)";
    public static final String ACTION_LOGIN_FACEBOOK_FAIL = "Login Facebook (Fail) | error : ";
    public static final String ACTION_LOGIN_GOOGLE_SUCCESS = "Login Google (Success)";
    public static final String ACTION_LOGIN_GOOGLE_FAIL = "Login Google (Fail) | error : ";
    public static final String ACTION_REGISTRATION_MAIL_SUCCESS = "Registration (Success)";
    public static final String ACTION_REGISTRATION_MAIL_FAIL = "Registration (Fail) | error : ";
    public static final String ACTION_REGISTRATION_FACEBOOK_SUCCESS = "Registration Facebook (Success)";
    public static final String ACTION_REGISTRATION_FACEBOOK_FAIL = "Registration (Fail) | error : ";
    public static final String ACTION_REGISTRATION_GOOGLE_SUCCESS = "Registration Google (Success)";
    public static final String ACTION_REGISTRATION_GOOGLE_FAIL = "Registration (Fail) | error : ";
    //Feed
    public static final String CATEGORY_EVENTS_FEED = "Events Feed";
    /**
     * These are feed actions; those ending in ": " expect a value appended, such as the post, the
     * image source or the permission name.
     */
    public static final String ACTION_POST_CREATED_SUCCESS = "Post Created (Success)";
    public static final String ACTION_POST_CREATED_FAIL = "Post Created (Fail) | msg :";
    public static final String ACTION_POST_SHARING = "Post Shared : ";
    public static final String ACTION_OUT_OF_MEMORY = "OOM : ";
    public static final String ACTION_IMAGE_LOADING_BEFORE_UPLOAD = "Image loading before upload | Source : ";
    public static final String ACTION_PERMISSION_GRANTED = "Marshmallow permission granted : ";
    public static final String ACTION_PERMISSION_DENIED = "Marshmallow permission denied : ";
    public static final String ACTION_IMAGE_SAVING = "Image saving";
    public static final String ACTION_POST_BOOKMARKED = "Post bookmarked : ";
    public static final String ACTION_EASTER_EGG_VOTE_ETHAN = "Vote : Robin";
    public static final String ACTION_EASTER_EGG_VOTE_ALEX = "Vote : Casey";
    public static final String ACTION_TOPIC_PIN_TOPIC = "Pin topic";
    public static final String ACTION_TOPIC_UNPIN_TOPIC = "Unpin topic";
    //Post
    public static final String CATEGORY_EVENTS_POST = "Events Posts";
    //Profile
    public static final String CATEGORY_EVENTS_USER_PROFILE = "Events User Profile";
    /**
     * Profile pin and unpin actions, sent without any appended value.
     */
    public static final String ACTION_USER_PROFILE_PIN_USER = "Pin user";
    public static final String ACTION_USER_PROFILE_UNPIN_USER = "Unpin user";

    //Images
    public static final String ACTION_DISPLAY_THUMBNAIL = "Thumbnail display : ";
    public static final String ACTION_ERROR_LOADING_POST_NO_PERMALINK = "Permalink is NULL for post : ";
    //Comments
    public static final String CATEGORY_EVENTS_COMMENTS = "Events Comments";
    /**
     * Comment actions, split by whether the comment is a new comment or a reply and by whether it
     * carries an image.
     */
    public static final String ACTION_COMMENT_NEW = "New Comment";
    public static final String ACTION_COMMENT_REPLY = "Reply";
    public static final String ACTION_COMMENT_NEW_WITH_IMAGE = "New Comment (With image)";
    public static final String ACTION_COMMENT_REPLY_WITH_IMAGE = "Reply (With image)";
    //Settings
    public static final String CATEGORY_EVENTS_SETTINGS = "Events Settings";
    /**
     * These are settings actions; the theme switch and the app rating both expect a value
     * appended.
     */
    public static final String ACTION_SETTINGS_GIVE_FEEDBACK = "Give feedback";
    public static final String ACTION_SWITCH_APP_THEME = "Switch Night Mode : ";
    public static final String ACTION_APP_RATING = "App rating : ";
    //Trending
    public static final String CATEGORY_EVENTS_TRENDING = "Events Trending";
    /**
     * These are trending screen actions, where "Expand" entries mark a section being opened and
     * the "selected" or "followed" prefixes take a tag or topic.
     */
    public static final String ACTION_TRENDING_EXPAND_TRENDING_TAGS = "Expand trending tags";
    public static final String ACTION_TRENDING_TAG_SELECTED = "Tag selected : ";
    public static final String ACTION_TRENDING_EXPAND_RECOMMENDED_TOPICS = "Expand recommended topics";
    public static final String ACTION_TRENDING_TOPIC_FOLLOWED = "Topic followed : ";
    public static final String ACTION_TRENDING_EXPAND_TRENDING_TOPICS = "Expand trending topics";
    public static final String ACTION_TRENDING_TOPIC_SELECTED = "Topic selected : ";
    public static final String ACTION_TRENDING_EXPAND_RECOMMENDED_USERS = "Expand recommended users";
    public static final String ACTION_TRENDING_USER_FOLLOWED = "User followed";
    //Communities
    public static final String CATEGORY_EVENTS_COMMUNITIES = "Events Communities";
    /**
     * The prefix takes the manufacturer name.
     */
    public static final String ACTION_COMMUNITIES_MANUFACTURER_SELECTED = "Manufacturer selected : ";
    //Authorisations
    public static final String CATEGORY_EVENTS_PERMISSIONS = "Events Permissions";
    //Easter Egg
    public static final String CATEGORY_EVENTS_EASTER_EGG = "Events Easter Egg";
    //Bookmarks
    public static final String CATEGORY_EVENTS_BOOKMARKS = "Events Bookmarks";
    //Outbound
    public static final String CATEGORY_EVENTS_OUTBOUND = "Events Outbound";
    /**
     * This is a plain action with no suffix.
     */
    public static final String ACTION_GCM_ID_UPDATED = "GCMID updated";

    /**
     * @param category : Category
     * @param action   : Action
     */
    public static void sendEvent(String category, String action) {
        // No label is set here; a null result from getInstance() or getAnalyticsTracker() would
        // throw NullPointerException at the send.
        HitBuilders.EventBuilder eb = new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action);
        Tracker t = MyApplication.getInstance().getAnalyticsTracker();
        t.send(eb.build());
    }

    /**
     * @param category : Category
     * @param action   : Action
     * @param name     : Label
     */
    public static void sendEvent(String category, String action, String name) {
        // This matches the two-argument form plus a label, and the order of the builder calls does
        // not matter because each setter fills its own field.
        HitBuilders.EventBuilder eb = new HitBuilders.EventBuilder()
                .setCategory(category)
                .setLabel(name)
                .setAction(action);
        Tracker t = MyApplication.getInstance().getAnalyticsTracker();
        t.send(eb.build());
    }

    /**
     * Send Json parsing error to Analytics
     *
     * @param parsingTag : Attribute with KO Parsing
     * @param viewTag    : View tag that beening parse at the time of parsing error
     * @param eventId    : Event Id that associated with parsing error
     */
    public static void sendJsonParsingError(String parsingTag, String viewTag, int eventId) {
        // For example, parsingTag "id", viewTag "feed" and eventId 7 give the description "JSON
        // PARSING : id VIEWTAG : feed EVENT : 7", since the separators carry their own spaces.
        HitBuilders.ExceptionBuilder eb = new HitBuilders.ExceptionBuilder()
                .setDescription(ATTRIBUTE_JSON_PARSING + parsingTag + ATTRIBUTE_VIEW_TAG + viewTag + ATTRIBUTE_EVENT + eventId)
                .setFatal(true);
        Tracker t = MyApplication.getInstance().getAnalyticsTracker();
        t.send(eb.build());
    }

    public static void sendCustomException(String description) {
        // The caller's text is sent unchanged as an exception hit flagged fatal, the same way as
        // the JSON parsing report.
        HitBuilders.ExceptionBuilder eb = new HitBuilders.ExceptionBuilder()
                .setDescription(description)
                .setFatal(true);
        Tracker t = MyApplication.getInstance().getAnalyticsTracker();
        t.send(eb.build());
    }

    public static void trackSuccessEvent(String category, String action) {
        // For example, action "Login" is sent as "Login | Success" with no label.
        sendEvent(category, action + " | Success");
    }

    public static void trackFailEvent(String category, String action, int errorCode) {
        // For example, action "Login" with errorCode 401 is sent as "Login | Fail : 401", and a
        // negative code keeps its minus sign.
        sendEvent(category, action + " | Fail : " + String.valueOf(errorCode));
    }

}

/*
 * Represents one feed card or post as read from JSON by Gson, and classifies it by matching the
 * lowercased content_type string, the layout and the embed's media type against the constants
 * above. The view side can then pick a card type from the is… predicates and read display values
 * through getters. Those getters pick CDN or prefixed image URLs, abbreviate large counters and
 * fall back to defaults when fields are null or empty. Static helpers run per-post server actions
 * (report, delete, boost, feature, recategorise, reminder) only when the network is reachable, and
 * bookmark posts into a local pool while sending analytics events.
 */
package com.torrodex.carthrottle.model.feed;

import android.content.Context;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.AnalyticsHelper;
import com.torrodex.carthrottle.model.CustomDate;
import com.torrodex.carthrottle.model.CustomImage;
import com.torrodex.carthrottle.model.CustomString;
import com.torrodex.carthrottle.model.bookmark.BookmarkedFeedEntryPool;
import com.torrodex.carthrottle.model.feed.imageset.FeedEntryCardImageset;
import com.torrodex.carthrottle.model.user.User;
import com.torrodex.carthrottle.network.BoostOrNerfPostRequest;
import com.torrodex.carthrottle.network.DeletePostRequest;
import com.torrodex.carthrottle.network.FeaturePostRequest;
import com.torrodex.carthrottle.network.PostReminderPostRequest;
import com.torrodex.carthrottle.network.RecategorisePostRequest;
import com.torrodex.carthrottle.network.ReportPostRequest;
import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import silk.cremy.com.silk.network.NetworkInfoUtil;
import silk.cremy.com.silk.util.IntentsFactory;
import silk.cremy.com.silk.util.Logger;
import silk.cremy.com.silk.util.StringUtil;
import silk.cremy.com.silk.util.Toaster;
import silk.cremy.com.silk.volley.listener.VolleyStringListener;
import silk.cremy.com.silk.volley.listener.VolleyStringListenerError;

public class FeedEntry extends GSONBaseModel {
    /**
     * Constants
     */
    private static final String TAG = "FeedEntry";
    /**
     * Each string constant pairs with an int id used for card types. The ids are not contiguous:
     * 12 and 15 have no string form because they come from the imageset checks, not from
     * content_type.
     */
    public static final String TYPE_TEXT = "text";
    public static final int TYPE_TEXT_ID = 1;
    public static final String TYPE_IMAGE = "image";
    public static final int TYPE_IMAGE_ID = 2;
    public static final String TYPE_GIF = "gif";
    public static final int TYPE_GIF_ID = 3;
    public static final String TYPE_VIDEO = "video";
    public static final int TYPE_VIDEO_EMBED_ID = 4;
    public static final String TYPE_LINK = "link";
    public static final int TYPE_LINK_ID = 5;
    public static final String TYPE_VEHICLE = "vehicle";
    public static final int TYPE_VEHICLE_ID = 6;
    public static final String TYPE_ARTICLE = "article";
    public static final int TYPE_ARTICLE_ID = 7;
    public static final String TYPE_APP_RATING = "app_rating";
    public static final int TYPE_APP_RATING_ID = 8;
    public static final String TYPE_ADD_CAR = "add_car";
    public static final int TYPE_ADD_CAR_ID = 9;
    public static final String TYPE_ONBOARDING = "onboarding";
    public static final int TYPE_ONBOARDING_ID = 10;
    public static final String TYPE_TRENDS = "trends";
    public static final int TYPE_TRENDS_ID = 11;
    public static final String TYPE_AD = "ad";
    public static final int TYPE_AD_ID = 13;
    public static final String TYPE_TOPIC_PROFILE = "topic_profile";
    public static final int TYPE_TOPIC_PROFILE_ID = 14;
    public static final String TYPE_USER_PROFILE = "user_profile";
    public static final int TYPE_USER_PROFILE_ID = 17;
    public static final String TYPE_FEED_SEPARATOR = "separator";
    public static final int TYPE_FEED_SEPARATOR_ID = 18;
    public static final String TYPE_NO_POSTS = "no_posts";
    public static final String TYPE_PAGINATION_END = "pagination_end";
    public static final int TYPE_PAGINATION_END_ID = 16;
    public static final int TYPE_NO_POSTS_ID = 19;

    // Scenarios like vehicle content can have three images
    public static final int TYPE_VEHICLE_WITH_THUMBNAILS_ID = 15;
    public static final int TYPE_IMAGE_WITH_THUMBNAILS_ID = 12;

    // layouts
    public static final String LAYOUT_BLOCKS_ONLY = "Blocks Only";
    /**
     * Layout values are compared case-insensitively in isLongformPost and isBlocksOnlyPost, so
     * "longform" also matches.
     */
    public static final String LAYOUT_ARTICLE_REGULAR = "Regular";
    public static final String LAYOUT_ARTICLE_LONGFORM = "Longform";
    /**
     * Compared with case-sensitive equals in isPinned, so only the exact "Pinned" value counts.
     */
    public static final String STATUS_POST_PINNED = "Pinned";

    @SerializedName("id")
    protected int id = 0;

    /**
     * Used only by getAuthor when author is null, to build a User whose username is this value.
     */
    @SerializedName("legacy_author")
    protected String legacy_author = null;

    @SerializedName("title")
    protected String title = null;

    @SerializedName("title_hashtag")
    protected String title_hashtag = null;

    @SerializedName("token_id")
    protected String token_id = null;

    @SerializedName("description")
    protected CustomString description = new CustomString();

    /**
     * Starts as an empty User, so getAuthor's legacy fallback only runs when the field is null.
     */
    @SerializedName("author")
    protected User author = new User();

    @SerializedName("hidden")
    protected boolean hidden = false;

    @SerializedName("date")
    protected CustomDate date = new CustomDate();

    @SerializedName("content_type")
    protected CustomString content_type = new CustomString();

    @SerializedName("layout")
    protected CustomString layout = new CustomString();

    /**
     * A null comment_thread or a null value inside it makes isDisable_comments return true even
     * when disable_comments is false.
     */
    @SerializedName("comment_thread")
    protected CustomString comment_thread = new CustomString();

    @SerializedName("content_length")
    protected int content_length = 0;

    @SerializedName("content_first_text")
    protected CustomString content_first_text = null;

    /**
     * Relative image path. Several URL getters add a fixed prefix to it when cdn_card_image is
     * absent.
     */
    @SerializedName("card_image")
    protected String card_image = null;

    @SerializedName("image")
    protected CustomImage image = null;

    /**
     * Absolute URL. When non-empty it wins over card_image in getCard_image, getHighResImage and
     * getContentImageGif, but not in getGifUrl.
     */
    @SerializedName("cdn_card_image")
    protected String cdn_card_image = null;

    @SerializedName("topic")
    protected ArrayList<FeedEntryTopic> topic = new ArrayList<>();

    @SerializedName("permalink")
    protected String permalink = null;

    @SerializedName("editorial")
    protected boolean editorial = false;

    /**
     * Supplies the media type for the link-embed predicates and the URL for getOutboundLink.
     */
    @SerializedName("embed")
    protected FeedEntryContent embed = new FeedEntryContent();

    @SerializedName("content")
    protected ArrayList<FeedEntryContent> content = new ArrayList<>();

    @SerializedName("sponsored")
    protected boolean sponsored = false;

    @SerializedName("comment_count")
    protected int comment_count = 0;

    @SerializedName("score")
    protected int score = 0;

    /**
     * Read-only here. boostNerfPost sends a value to the server but does not change this field.
     */
    @SerializedName("boost")
    protected long boost = 0;

    @SerializedName("cached")
    protected boolean cached = true;

    @SerializedName("disable_comments")
    protected boolean disable_comments = false;

    @SerializedName("photographer")
    protected User photographer = null;

    /**
     * Only a three-image set makes the thumbnail variants match. Any other length falls back to
     * the plain image or vehicle checks.
     */
    @SerializedName("card_imageset")
    protected FeedEntryCardImageset card_imageset = null;

    @SerializedName("status")
    protected CustomString status = null;


    /*
    |
    | Helpers
    |
     */
    public String getFormattedDate(){
        // Default returned when date formatting throws, so the card still shows a date label.
        String datePublished = "Now";
        try{
            datePublished = this.date.getFormattedDate();
        }catch(Exception e){
            e.printStackTrace();
            // Reports the post id so that bad server dates can be traced without crashing the
            // feed.
            AnalyticsHelper.sendCustomException("Post date parsing | id : " + this.id);
        }
        return datePublished;
    }

    public String getAuthorSmallUserPicture(){
        return author.getSmallPicture_url();
    }

    public String getContentImageGif(){
        // The CDN URL takes priority. Otherwise card_image gets a prefix. If both are null or
        // empty the result is null; getCard_image differs here and returns card_image itself.
        if(cdn_card_image != null && !cdn_card_image.isEmpty()){
            return cdn_card_image;
        }else{
            if(card_image != null && !card_image.isEmpty()){
                // gif url built from the card image path
                return "https://d37nk263jfz2p8.cloudfront.net/image" + card_image;
            }
        }
        return null;
    }

    public ArrayList<FeedEntryTopic> getTopics(){
        return this.topic;
    }

    /**
     * Splits on single spaces, so "BMW M3 2004" gives three parts, and double spaces give empty
     * strings.
     */
    public String[] getPostGarageCarInformation(){
        return title.split(" ");
    }

    /**
     * Null-safe: a missing content_type becomes "", so every contains-based predicate returns
     * false instead of throwing.
     */
    private String contentTypeLower(){
        String type = getContent_type();
        return type != null ? type.toLowerCase() : "";
    }

    /**
     * The contains-based predicates match substrings, not whole values. A type such as "image"
     * also satisfies isContentImagePost when isContentImagePostWithThumbnails is true, so callers
     * must test the more specific predicate first.
     */
    public boolean isSimpleTextPost(){
        return contentTypeLower().contains("text");
    }

    public boolean isContentImageGifPost(){
        return contentTypeLower().contains("gif");
    }

    public boolean isContentEmbedVideo(){
        return contentTypeLower().contains("video");
    }

    /**
     * The four embed predicates need the type to contain "link" and the embed media type to match
     * exactly. A plain link post makes only isContentLinkPost true.
     */
    public boolean isContentEmbedInstagramPost(){
        return contentTypeLower().contains("link") &&
                embed != null &&
                embed.getMedia_type() != null &&
                embed.getMedia_type().equals("instagram_post");
    }

    public boolean isContentEmbedTwitterPost(){
        return contentTypeLower().contains("link") &&
                embed != null &&
                embed.getMedia_type() != null &&
                embed.getMedia_type().equals("twitter_tweet");
    }

    public boolean isContentEmbedFacebookVideoPost(){
        return contentTypeLower().contains("link") &&
                embed != null &&
                embed.getMedia_type() != null &&
                embed.getMedia_type().equals("facebook_video");
    }

    public boolean isContentEmbedFacebookPost(){
        return contentTypeLower().contains("link") &&
                embed != null &&
                embed.getMedia_type() != null &&
                embed.getMedia_type().equals("facebook_post");
    }

    public boolean isContentLinkPost(){
        return contentTypeLower().contains("link");
    }

    public boolean isContentImagePost(){
        return contentTypeLower().contains("image");
    }

    public boolean isContentImagePostWithThumbnails(){
        // Example: type "Image" with a card_imageset of 3 URLs gives true. With 2 URLs or a null
        // array it gives false, although isContentImagePost stays true.
        return contentTypeLower().contains("image") && card_imageset != null && card_imageset.getImages() != null && card_imageset.getImages().length == 3;
    }

    public boolean isContentArticlePost(){
        return contentTypeLower().contains("article");
    }

    /**
     * Unlike the contains-based checks, the four card predicates below use exact, case-sensitive
     * equals on the raw content_type, so "Topic_Profile" does not match.
     */
    public boolean isContentCardTopicProfile(){
        return TYPE_TOPIC_PROFILE.equals(getContent_type());
    }

    public boolean isContentCardUserProfile(){
        return TYPE_USER_PROFILE.equals(getContent_type());
    }

    public boolean isContentCardFeedSeparator(){
        return TYPE_FEED_SEPARATOR.equals(getContent_type());
    }

    public boolean isContentCardNoPosts(){
        return TYPE_NO_POSTS.equals(getContent_type());
    }

    public boolean isLongformPost(){
        // Needs both an article type and a layout equal to "Longform", ignoring case. A longform
        // layout on a non-article post gives false.
        return isContentArticlePost() && layout != null && layout.getValue() != null && layout.getValue().equalsIgnoreCase(LAYOUT_ARTICLE_LONGFORM);
    }

    public String getLongformPostCoverPicture(){
        // Returns the first content block's image only when that block is image content. If the
        // article opens with text, there is no cover and the result is null.
        return (getContent() != null &&
                !getContent().isEmpty() &&
                getContent().get(0) != null &&
                getContent().get(0).isImageContent()) ? getContent().get(0).getContentImage() : null;
    }

    /**
     * Unlike isLongformPost, this checks the layout only and ignores content_type.
     */
    public boolean isBlocksOnlyPost(){
        return layout != null && layout.getValue() != null && layout.getValue().equalsIgnoreCase(LAYOUT_BLOCKS_ONLY);
    }

    public boolean isContentAppRatingPost(){
        return contentTypeLower().contains("app_rating");
    }

    public boolean isContentAddCarPost(){
        return contentTypeLower().contains("add_car");
    }

    public boolean isContentOnBoardingCardPost(){
        return contentTypeLower().contains("onboarding");
    }

    public boolean isContentPaginationEndCardPost(){
        return contentTypeLower().contains("pagination_end");
    }

    public boolean isContentTrendsCardPost() {
        return contentTypeLower().contains("trends");
    }

    public boolean isContentAdCardPost() {
        // Uses a whole-value, case-insensitive match because a contains("ad") test would also
        // catch "add_car". "AD" matches, "add_car" does not.
        return TYPE_AD.equalsIgnoreCase(getContent_type());
    }
    public boolean isContentVehiclePost() {
        return contentTypeLower().contains("vehicle");
    }
    public boolean isContentVehiclePostWithThumbnails(){
        return contentTypeLower().contains("vehicle") && card_imageset != null && card_imageset.getImages() != null && card_imageset.getImages().length == 3;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        // An empty title is treated as absent, so callers only see null or a non-empty string.
        if(title != null && !title.isEmpty()){
            return title;
        }else{
            return null;
        }
    }

    public String getHashTagTitle(){
        if(title_hashtag != null && !title_hashtag.isEmpty()){
            return title_hashtag;
        }else{
            return null;
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CustomString getDescription() {
        return description;
    }

    public void setDescription(CustomString description) {
        this.description = description;
    }

    public User getAuthor() {
        // Builds the author lazily from legacy_author. The new User is stored, so later calls
        // return the same instance.
        if(author == null){
            author = new User();
            author.setUsername(legacy_author);
        }
        return author;
    }

    public void setAuthor(User author) {
        this.author = author;
    }

    public boolean isHidden() {
        return hidden;
    }

    public String getContent_type() {
        // Both a missing wrapper and an empty value come back as null, which contentTypeLower
        // turns into "".
        if(content_type != null && content_type.getValue() != null && !content_type.getValue().isEmpty()){
            return content_type.getValue();
        }else{
            return null;
        }
    }

    public void setContent_type(CustomString content_type) {
        this.content_type = content_type;
    }

    public String getCard_image() {
        // Same priority as getHighResImage. Only the prefix put before card_image differs. An
        // empty card_image is returned as "", not null.
        if(cdn_card_image != null && !cdn_card_image.isEmpty()){
            return cdn_card_image;
        }else{
            if(card_image != null && !card_image.isEmpty()){
                return "https://d37nk263jfz2p8.cloudfront.net/image/1/400/0" + card_image;
            }else{
                return card_image;
            }
        }
    }

    public String getHighResImage(){
        if(cdn_card_image != null && !cdn_card_image.isEmpty()){
            return cdn_card_image;
        }else{
            if(card_image != null && !card_image.isEmpty()){
                return "https://d37nk263jfz2p8.cloudfront.net/image/1/1024/0" + card_image;
            }else{
                return card_image;
            }
        }
    }

    public String getGifUrl(){
        // Ignores cdn_card_image, unlike getContentImageGif. It always builds the URL from
        // card_image or returns null.
        if(card_image != null && !card_image.isEmpty()){
            return "https://d37nk263jfz2p8.cloudfront.net/image" + card_image;
        }else{
            return null;
        }
    }

    public CustomImage getImage() {
        return image;
    }

    public int getContent_length() {
        return content_length;
    }

    public FeedEntryCardImageset getCard_imageset() {
        return card_imageset;
    }

    /**
     * Any failure, such as a null imageset, a null array or an index outside 0..length-1, is
     * caught and printed, and null is returned.
     */
    public String getCard_imagesetThumbnail(int index){
        try{
            return card_imageset.getImages()[index];
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public void setImage(CustomImage image) {
        this.image = image;
    }


    public void setTopic(ArrayList<FeedEntryTopic> topic) {
        this.topic = topic;
    }

    public String getFullPermalink(){
        // permalink is expected to be a path that starts with a slash. A null permalink yields the
        // host followed by "null".
        return "https://www.autoposts.example" + permalink;
    }

    public String getPermalink(){
        return permalink;
    }

    public long getBoost() {
        return boost;
    }

    public boolean isEditorial() {
        return editorial;
    }

    public FeedEntryContent getEmbed() {
        return embed;
    }

    public boolean isDisable_comments() {
        // Example: disable_comments=false with comment_thread value "abc" gives false, so comments
        // are shown. With a null value it gives true.
        return disable_comments || (comment_thread == null || comment_thread.getValue() == null);
    }

    public ArrayList<FeedEntryContent> getContent() {
        return content;
    }

    public void setContent(ArrayList<FeedEntryContent> content) {
        this.content = content;
    }

    public CustomString getContent_first_text() {
        return content_first_text;
    }

    public boolean isSponsored() {
        return sponsored;
    }

    public boolean isPinned(){
        // Null-safe chain: any missing part means the post is not pinned.
        return status != null && status.getValue() != null && status.getValue().equals(STATUS_POST_PINNED);
    }

    public CustomString getComment_thread(){
        return comment_thread;
    }

    public int getComment_count() {
        return comment_count;
    }

    public String getComment_countString() {
        // Values up to 9999 are shown in full. From 10000 on, StringUtil's abbreviation is used.
        // getScoreString applies the same threshold.
        if(comment_count > 9999){
            return StringUtil.AbbreviateLargeNumericValue(comment_count);
        }else{
            return String.valueOf(comment_count);
        }
    }

    public int getScore() {
        return score;
    }

    public String getScoreString(){
        if(score > 9999){
            return StringUtil.AbbreviateLargeNumericValue(score);
        }else{
            return String.valueOf(score);
        }
    }

    /**
     * These four mutators change only the local counter for immediate UI feedback and return the
     * re-formatted string. No request is sent from here.
     */
    public String incrementScore(){
        score++;
        return getScoreString();
    }

    public String decrementScore(){
        score--;
        return getScoreString();
    }

    public String incrementCommentCount(){
        comment_count++;
        return getComment_countString();
    }

    public String decrementCommentCount(){
        comment_count--;
        return getComment_countString();
    }

    public User getPhotographer() {
        return photographer;
    }

    public String getOutboundLink(){
        // The analytics event is a side effect of every call. A malformed embed URL skips the
        // event but still returns a link below.
        try {
            if(embed != null && embed.getUrl() != null){
                // send analytics
                AnalyticsHelper.sendEvent("Events Outbound",
                        new URI(this.embed.getUrl()).getHost(),
                        this.embed.getUrl());
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        // A token_id routes the click through the site's outbound redirect with a client marker.
        // Without one, the raw embed URL is returned, or null when there is no embed.
        if(this.token_id != null){
            return "https://www.carthrottle.com/out/" + this.token_id + "/?client=mobile_android";
        }else{
            return embed != null ? embed.getUrl() : null;
        }
    }

    public String getShareablePermalink(){
        // Joins the title and the absolute permalink for the share intent.
        return title + " : " + getFullPermalink();
    }

    public static void setPostReminder(Context context, int postId){
        // Each server action below follows the same pattern: check reachability, then send the
        // request asynchronously with Volley listeners, or toast a network-unreachable message and
        // send nothing.
        if(NetworkInfoUtil.checkNetworkState(context)){
            PostReminderPostRequest.go(postId,
                    new VolleyStringListener(33),
                    new VolleyStringListenerError(33));
        }else{
            Toaster.toast(context.getResources().getString(R.string.general_network_unreachable), context);
        }
    }

    public static void deletePost(Context context, int postId){
        if(NetworkInfoUtil.checkNetworkState(context)){
            // A null reason marks a self-delete. deletePostAsModerator calls the same request with
            // a reason and the same listener tag.
            DeletePostRequest.go(postId,
                    null,
                    new VolleyStringListener(34),
                    new VolleyStringListenerError(34));
        }else{
            Toaster.toast(context.getResources().getString(R.string.general_network_unreachable), context);
        }
    }

    public static void recategorisePost(Context context, int postId, int reasonID){
        if(NetworkInfoUtil.checkNetworkState(context)){
            RecategorisePostRequest.go(postId,
                    reasonID,
                    new VolleyStringListener(71),
                    new VolleyStringListenerError(71));
        }else{
            Toaster.toast(context.getResources().getString(R.string.general_network_unreachable), context);
        }
    }


    public static void deletePostAsModerator(Context context, int postId, String reason){
        if(NetworkInfoUtil.checkNetworkState(context)){
            DeletePostRequest.go(postId,
                    reason,
                    new VolleyStringListener(34),
                    new VolleyStringListenerError(34));
        }else{
            Toaster.toast(context.getResources().getString(R.string.general_network_unreachable), context);
        }
    }

    public static void boostNerfPost(Context context, int postId, int value){
        if(NetworkInfoUtil.checkNetworkState(context)){
            BoostOrNerfPostRequest.go(postId,
                    value,
                    new VolleyStringListener(35),
                    new VolleyStringListenerError(35));
        }else{
            Toaster.toast(context.getResources().getString(R.string.general_network_unreachable), context);
        }
    }

    public static void featureOrUnfeaturePost(Context context, FeedEntry post){
        if(NetworkInfoUtil.checkNetworkState(context)){
            // Sends the inverse of the current editorial flag, so a featured post gets unfeatured.
            // The local editorial field is not updated here.
            boolean value = !post.isEditorial();

            FeaturePostRequest.go(post.getId(),
                    value,
                    new VolleyStringListener(36),
                    new VolleyStringListenerError(36));
        }else{
            Toaster.toast(context.getResources().getString(R.string.general_network_unreachable), context);
        }
    }

    public static void report(Context context, int reportedFeedEntryId){
        if(NetworkInfoUtil.checkNetworkState(context)){
            ReportPostRequest.go(reportedFeedEntryId,
                    new VolleyStringListener(13),
                    new VolleyStringListenerError(13));
        }else{
            Toaster.toast(context.getResources().getString(R.string.general_network_unreachable), context);
        }
    }

    public static void sharePost(Context context, String postName, String postLink, String shareableString){
        // send analytics event
        AnalyticsHelper.sendEvent("Events Posts", "Post Shared : " + postName, postLink);

        // share post
        IntentsFactory.startShareIntent(context,
                shareableString,
                context.getResources().getString(R.string.general_car_throttle_post_share_title));
    }

    public static boolean bookmark(Context context, FeedEntry post){
        // The pool returns false when the post is already stored. That is the only case that
        // returns false here, and it skips analytics.
        if(BookmarkedFeedEntryPool.addFeedEntryToPool(post, context)){
            // The analytics label uses the permalink, so posts without one are bookmarked without
            // an event.
            if(post.getPermalink() != null){
                // send analytic event
                AnalyticsHelper.sendEvent("Events Bookmarks", "Post bookmarked : " + post.getPermalink());
            }
            Logger.e(TAG, "Post has been bookmarked.", false);
            return true;
        }else{
            Logger.e(TAG, "Post is already bookmarked.", false);
            return false;
        }
    }
}

/*
 * Holds the app's REST endpoint URLs, query field lists, CDN image prefixes, deep-link path
 * fragments and HTTP header names as string constants, several of which are built by joining
 * others. How a constant is joined decides how more parameters must be added: anything built from
 * a FIELDS string already has a "?" query, so extra parameters need "&", while bare URLs need "?".
 * Colon-prefixed path segments such as :user_id are left literal and have to be substituted before
 * a request is sent.
 */
package com.torrodex.carthrottle.helper;

public final class ApiHelper {

  private static final String TAG = "ApiHelper";

  /**
   * Starts with "&", so it is only valid after a query that has already been opened, as it is at
   * the end of TOPICS_FIELDS.
   */
  public static final String DOMAIN = "&domain=652753";

  /**
   * Starts with "?", so it must be the first query part of any URL it ends, and unlike
   * TOPICS_FIELDS it carries no DOMAIN parameter.
   */
  public static final String FEED_FIELDS =
      "?fields=id,title,description,author,cdn_card_image,card_image,card_imageset,content_first_text,date,topic,permalink,sponsored,score,comment_count,embed,layout,content_type,content_length,editorial,legacy_author,token_id,boost";

  /**
   * DOMAIN is joined on when the class is initialised, so every URL built from this constant ends
   * with "&domain=652753".
   */
  public static final String TOPICS_FIELDS = "?fields"
    + "=id,title,section,cover_image_thumbnail,users,posts,posting_rules,editorial_only"
    + DOMAIN;

  /**
   * Opens the query with "?" like the other field lists but adds no DOMAIN parameter.
   */
  public static final String SEARCH_USERS_FIELDS =
      "?fields=id,score,picture_url,username,name";


  /**
   * Ends with a slash, so the suffixes joined to it below start without one.
   */
  public static final String FEED_BASE = "https://api.motorfeed.example/v1/feed/";

  /**
   * For example, this yields ".../v1/feed/user/:user_id?fields=id,...,boost", so any further
   * parameter must be joined with "&".
   */
  public static final String GET_USER_FEED  = FEED_BASE + "user/:user_id" + FEED_FIELDS;
  public static final String GET_USER_FEED_WITH_USERNAME = FEED_BASE + "user/handle/:username" + FEED_FIELDS;
  /**
   * Same pattern as the user feed with a /garage segment, so the placeholder still sits before the
   * query string.
   */
  public static final String GET_USER_GARAGE  = FEED_BASE + "user/:user_id/garage" + FEED_FIELDS;
  public static final String GET_USER_GARAGE_WITH_USERNAME = FEED_BASE + "user/handle/:username/garage" + FEED_FIELDS;

  // Topic domain query is added automatically
  public static final String GET_TOPICS = "https://api.motorfeed.example/v1/topics" + TOPICS_FIELDS;
  public static final String GET_MANUFACTURERS = "https://api.motorfeed.example/v1/manufacturers" + "?fields=id,name";

  /**
   * Has no leading separator; each use below supplies "?" or "&" depending on whether the URL
   * already has a query.
   */
  public static final String GET_SUGGESTED_LIMIT_PARAM = "limit=3";

  public static final String GET_TRENDING_LIMIT_PARAM = "limit=3";
  /**
   * Used only by GET_SUGGESTED_PEOPLE_LIMITED, which therefore asks for 4 results while the other
   * limited lists ask for 3.
   */
  public static final String GET_TRENDING_LIMIT_PARAM_HACKED = "limit=4";


  // Topic domain query is added automatically
  public static final String SEARCH_TOPICS = "https://api.motorfeed.example/v1/search/topics/:search" + TOPICS_FIELDS;
  public static final String SEARCH_USERS = "https://api.motorfeed.example/v1/search/users/:search" + SEARCH_USERS_FIELDS;

  /**
   * Plural form with no id, next to the single-user form below that takes :user_id.
   */
  public static final String PEOPLE_SUBSCRIPTION = "https://api.motorfeed.example/v1/subscribe/users";
  public static final String USER_SUBSCRIPTION = "https://api.motorfeed.example/v1/subscribe/user/:user_id";

  public static final String TOPICS_SUBSCRIPTION = "https://api.motorfeed.example/v1/subscribe/topics";
  public static final String TOPIC_SUBSCRIPTION = "https://api.motorfeed.example/v1/subscribe/topic/:topic_id";


  /*
   * AUTHENTICATION ENDPOINTS
   */

  public static final String RETRIEVE_SESSION = "https://api.motorfeed.example/v1/session?split_claims=true";

  /*
   * NOTIFICATIONS
   */
  public static final String GET_NOTIFICATIONS = "https://api.motorfeed.example/v1/notifications/inbox/:user_id";
  public static final String MARK_NOTIFICATION_AS_READ = "https://api.motorfeed.example/v1/notifications/:notif_id";
  /**
   * The same string as GET_NOTIFICATIONS, so the two requests differ only in how the caller sends
   * them.
   */
  public static final String MARK_ALL_NOTIFICATIONS_AS_READ = "https://api.motorfeed.example/v1/notifications/inbox/:user_id";

  /*
   * USERS
   */

  // MANAGE USER PROFILE
  public static final String SIGNUP = "https://api.motorfeed.example/v1/users";
  /**
   * Identical to RETRIEVE_SESSION, including the split_claims parameter.
   */
  public static final String SIGNIN = "https://api.motorfeed.example/v1/session?split_claims=true";
  public static final String UPDATE_USER_PASSWORD = "https://api.motorfeed.example/v1/users/:user_id/password";
  /**
   * Ends with a slash and has no placeholder, so whatever identifies the user must be appended by
   * the caller.
   */
  public static final String UPDATE_USER_PROFILE = "https://api.motorfeed.example/v1/users/";
  public static final String UPDATE_DEVICE = "https://api.motorfeed.example/v1/users/:user_id/devices";

  /*
   * POSTS
   */
  // DELETE POST
  public static final String DELETE_POST = "https://api.motorfeed.example/v1/posts/:post_id";

  // VOTE POST
  public static final String UPVOTE_POST = "https://api.motorfeed.example/v1/posts/:post_id/vote";

  // REPORT POST
  public static final String REPORT_POST = "https://api.motorfeed.example/v1/posts/:post_id/flag";

  public static final String MODERATE_POST = "https://api.motorfeed.example/v1/posts/:post_id/moderate";

  // GET POST CONTENT
  public static final String GET_POST = "https://api.motorfeed.example/v1/posts/:post_id";
  /**
   * Collection URL with no :post_id, unlike the single-post URLs above.
   */
  public static final String NEW_POST = "https://api.motorfeed.example/v1/posts";
  /**
   * Upload URL kept apart from the posts collection, so images go to a different path than the
   * post body.
   */
  public static final String UPLOAD_POST_PICTURE = "https://api.motorfeed.example/v1/upload/posts/image";

  /*
   * COMMENTS
   */

  public static final String GET_COMMENTS = "https://api.motorfeed.example/v1/comments/thread/:thread_id?sort=:sort&page=:page";
  public static final String NEW_COMMENT = "https://api.motorfeed.example/v1/comments";
  /**
   * Takes :comment_id, while NEW_COMMENT posts to the collection with no id.
   */
  public static final String UPDATE_COMMENT = "https://api.motorfeed.example/v1/comments/:comment_id";

  /*
   * USER
   */

  public static final String GET_USER_PROFILE = "https://api.motorfeed.example/v1/users/:user_id";
  /**
   * Handle-based twin of GET_USER_PROFILE; the placeholder is :username, not :user_id.
   */
  public static final String GET_USER_PROFILE_WITH_USERNAME = "https://api.motorfeed.example/v1/users/handle/:username";

  public static final String POST_REMINDER = "https://api.motorfeed.example/v1/posts/:post_id/reminder";

  /**
   * Follower and following lists exist in id and handle forms, matching the user feed URLs above.
   */
  public static final String GET_USER_FOLLOWERS = "https://api.motorfeed.example/v1/users/:user_id/followers";
  public static final String GET_USER_FOLLOWING = "https://api.motorfeed.example/v1/users/:user_id/following";

  public static final String GET_USER_FOLLOWERS_WITH_USERNAME = "https://api.motorfeed.example/v1/users/handle/:username/followers";
  public static final String GET_USER_FOLLOWING_WITH_USERNAME = "https://api.motorfeed.example/v1/users/handle/:username/following";

  /*
   * Comment
   */

  public static final String VOTE_COMMENT = "https://api.motorfeed.example/v1/comments/:comment_id/vote";
  public static final String REPORT_COMMENT = "https://api.motorfeed.example/v1/comments/:comment_id/flag";
  public static final String DELETE_COMMENT = "https://api.motorfeed.example/v1/comments/:comment_id";

  /*
   * Search
   */

  public static final String GET_TRENDING_KEYWORDS = "https://api.motorfeed.example/v1/search/posts/trending/phrases-with-metadata";
  /**
   * The base URL has no query yet, so "?" is used, giving ".../phrases-with-metadata?limit=3".
   */
  public static final String GET_TRENDING_KEYWORDS_LIMITED = GET_TRENDING_KEYWORDS + "?" + GET_TRENDING_LIMIT_PARAM;

  public static final String GET_TRENDING_TOPICS = "https://api.motorfeed.example/v1/search/topics/trending" + TOPICS_FIELDS;
  /**
   * TOPICS_FIELDS already opened the query, so "&" is used, giving "...&domain=652753&limit=3".
   */
  public static final String GET_TRENDING_TOPICS_LIMITED = GET_TRENDING_TOPICS + "&" + GET_TRENDING_LIMIT_PARAM;

  /*
   * Explore
   */

  public static final String GET_PEOPLE = "https://api.motorfeed.example/v1/subscribe/users/suggestions?partners_only=true";

  public static final String GET_SUGGESTED_PEOPLE = "https://api.motorfeed.example/v1/subscribe/users/suggestions";
  /**
   * The base URL has no query, so this gives ".../suggestions?limit=4" because of the separate
   * limit constant.
   */
  public static final String GET_SUGGESTED_PEOPLE_LIMITED = GET_SUGGESTED_PEOPLE + "?" + GET_TRENDING_LIMIT_PARAM_HACKED;


  public static final String GET_SUGGESTED_TOPICS = "https://api.motorfeed.example/v1/subscribe/topics/suggestions" + TOPICS_FIELDS;
  /**
   * Like the trending topics URL, the query already exists, so this ends "&domain=652753&limit=3".
   */
  public static final String GET_SUGGESTED_TOPICS_LIMITED = GET_SUGGESTED_TOPICS + "&" + GET_SUGGESTED_LIMIT_PARAM;


  /*
   * POST CONTENT SIZES AND TYPES
   */

  public static final String CDN_CONTENT_CONTENT_HIGH_RES_IMAGE = "https://cdn.motorfeed.example/image/1/1024/0";
  /**
   * CDN prefixes differ only in their path segments; the caller appends the image reference after
   * them.
   */
  public static final String CDN_CONTENT_CONTENT_IMAGE = "https://cdn.motorfeed.example/image/1/250/0";

  public static final String CDN_CONTENT_COMMENT_IMAGE_UPLOAD_MICRO_THUMBNAIL = "https://cdn.motorfeed.example/image/1/100/0";

  public static final String CDN_POST_CONTENT_EMBED_THUMBNAIL = "https://cdn.motorfeed.example/image";
  /**
   * Holds the same bare prefix as the embed thumbnail, with no size segments.
   */
  public static final String CDN_POST_CONTENT_IMAGE_GIF = "https://cdn.motorfeed.example/image";

  public static final String CDN_POST_CONTENT_CARD_IMAGE  = "https://cdn.motorfeed.example/image/1/400/0";

  /**
   * Holds the same value as CDN_CONTENT_CONTENT_HIGH_RES_IMAGE.
   */
  public static final String CDN_POST_CONTENT_HIGH_RES_IMAGE = "https://cdn.motorfeed.example/image/1/1024/0";

  public static final String CDN_IMAGE_PROFILE_PICTURE_SMALL = "https://cdn.motorfeed.example/image/2/100/100/5";
  public static final String CDN_IMAGE_PROFILE_PICTURE_MEDIUM = "https://cdn.motorfeed.example/image/2/200/200/5";

  public static final String CDN_IMAGE_COVER_PICTURE_SMALL = "https://cdn.motorfeed.example/image/2/640/300/5";

  /*
   * OTHER USEFUL URLS
   */

  public static final String URL_FAQ = "https://www.motorfeed.example/faq/";
  /**
   * Adds a page fragment to the FAQ URL rather than a separate path.
   */
  public static final String URL_FAQ_COMMUNITY_GUIDELINES = URL_FAQ + "#communityguidelines";
  public static final String URL_TERMS_OF_USE = "https://www.motorfeed.example/page/terms-of-use/";
  public static final String URL_PRIVACY_POLICY = "https://www.motorfeed.example/page/privacy-policy/";

  /**
   * These have no scheme or subdomain, only a leading dot, domain and path, so they are fragments
   * of a link rather than full URLs.
   */
  public static final String URL_INTENT_POST = ".motorfeed.example" + "/post/";
  public static final String URL_INTENT_USER = ".motorfeed.example" + "/user/";
  public static final String URL_INTENT_ALL_FEED = ".motorfeed.example" + "/all/";
  public static final String URL_INTENT_TOPIC = ".motorfeed.example" + "/communities/";
  /**
   * A string containing this fragment also contains URL_INTENT_TOPIC, because the topic fragment
   * is its prefix.
   */
  public static final String URL_INTENT_TOPIC_CATEGORY = ".motorfeed.example" + "/communities/category";

  public static final String URL_INTENT_DISCOVER = ".motorfeed.example" + "/discover/";
  /**
   * Both suggestion fragments and the manufacturer fragment contain URL_INTENT_DISCOVER as a
   * prefix.
   */
  public static final String URL_INTENT_DISCOVER_SUGGESTED_TOPICS = ".motorfeed.example" + "/discover/suggested/communities";
  public static final String URL_INTENT_DISCOVER_SUGGESTED_USERS = ".motorfeed.example" + "/discover/suggested/users";
  public static final String URL_INTENT_DISCOVER_MANUFACTURER = ".motorfeed.example" + "/discover/manufacturer/";
  public static final String URL_INTENT_EDITORIAL_FEED = ".motorfeed.example" + "/home/";

  public static final String URL_INTENT_MY_FEED = ".motorfeed.example" + "/me/";


  public static final String URL_INTENT_ADD_CAR_PROD = "https://www.motorfeed.example/account/manage/garage/#addcar";
  /**
   * The dev variant uses plain http and a dev host, while the production variant uses https.
   */
  public static final String URL_INTENT_ADD_CAR_DEV = "http://dev.motorfeed.example/account/manage/garage/#addcar";

  public static final String HEADER_SENNA_AUTH_TITLE = "X-Senna-Auth";
  public static final String HEADER_SENNA_CLIENT_TITLE = "X-Senna-Client";
  /**
   * Value sent with HEADER_SENNA_CLIENT_TITLE to mark requests as coming from the Android client.
   */
  public static final String HEADER_SENNA_CLIENT_VALUE = "mobile_android";

  public static final String HEADER_SENNA_CLIENT_ADVERTISING_ID_TITLE = "X-Analytics-AndroidAdID";

  public static final String HEADER_CONTENT_TYPE_TITLE = "Content-Type";
  public static final String HEADER_CONTENT_TYPE_VALUE = "application/json";

}

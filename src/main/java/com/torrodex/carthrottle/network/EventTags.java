/*
 * Holds the integer tags that name network actions, one per action and calling screen. All 106
 * values are distinct and lie between 1 and 113, with some numbers never assigned. They are
 * grouped by feature rather than in numeric order, so before adding a tag, search the whole class
 * for the number, since a reused value would make two actions indistinguishable.
 */
package com.torrodex.carthrottle.network;

public final class EventTags
{
	//------------------------------------------------------------------------------------------------------------------

	public static final int GET_FEED = 1;
	public static final int GET_ALL_TOPICS = 85;
	public static final int GET_TOPICS_CATEGORIES = 84;

	/**
	 * Sign-in and sign-up come in variants: the plain ones hold 2 and 4 and the third-party ones
	 * 108, 109, 3 and 5, so a variant's value can sit far from its plain tag.
	 */
	public static final int SIGNIN = 2;
	public static final int SIGNIN_WITH_GOOGLE = 108;
	public static final int SIGNUP = 4;
	public static final int SIGNUP_WITH_GOOGLE = 109;

	public static final int RESET_PASSWORD = 6;

	public static final int TOPICS_SUBSCRIPTION = 7;

	/**
	 * The onboarding subscription and search tags are separate from TOPICS_SUBSCRIPTION 7 and
	 * SEARCH_TOPICS 51, so the onboarding calls carry their own values.
	 */
	public static final int TOPICS_SUBSCRIPTION_ONBOARDING_YOUR_CAR = 105;

	public static final int SEARCH_TOPICS_ONBOARDING_YOUR_CAR = 106;

	public static final int UPLOAD_PROFILE_PICTURE = 9;

	public static final int UPDATE_USER_PROFILE = 10;
	public static final int FOLLOW_USER_FROM_FEED = 98;
	public static final int UNFOLLOW_USER_FROM_FEED = 99;

	public static final int GET_MANUFACTURERS = 12;
	public static final int ADD_A_CAR = 11;

	public static final int UPLOAD_COVER_IMAGE = 68;

	public static final int GET_POST_FOR_CAR_EDITION = 70;

	public static final int SEARCH_USERS = 49;

	public static final int POST_UPVOTE = 21;
	/**
	 * Voting has two tags, POST_UPVOTE 21 and FEED_UPVOTE 19, so a vote from a post and one from
	 * the feed can be told apart.
	 */
	public static final int FEED_UPVOTE = 19;
	public static final int RECATEGORISE_POST = 71;
	public static final int FOLLOW_TOPIC_FROM_FEED = 96;
	public static final int UNFOLLOW_TOPIC_FROM_FEED = 97;
	public static final int POST_REPORT = 13;
	public static final int BOOST_NERF_POST = 35;
	public static final int FEATURE_UNFEATURE_POST = 36;
	public static final int DELETE_POST = 34;
	public static final int PIN_TOPIC_FROM_FEED = 111;
	public static final int UNPIN_TOPIC_FROM_FEED = 112;
	public static final int PIN_USER_FROM_FEED = 94;
	public static final int UNPIN_USER_FROM_FEED = 95;

	public static final int POST_REMINDER = 33;
	public static final int GET_POST = 20;
	public static final int GET_COMMENTS = 22;
	public static final int NEW_COMMENT = 24;
	/**
	 * The upload tags 16 and 17 split new-comment images from reply images.
	 */
	public static final int UPLOAD_NEW_COMMENT_IMAGE = 16;
	public static final int UPLOAD_REPLY_COMMENT_IMAGE = 17;

	public static final int GET_COMMENT = 113;
	public static final int COMMENT_VOTE = 40;
	public static final int REPLY_COMMENT = 47;
	public static final int COMMENT_REPORT = 41;
	public static final int EDIT_COMMENT = 48;

	/**
	 * Many actions repeat per screen; following a user, for example, is 52 from search, 79 from
	 * discover, 72 from trends, 82 from a post, 103 from topic members, 28 from a profile and 42
	 * from followers. Each pair uses consecutive numbers, follow first.
	 */
	public static final int USER_FOLLOWING_FROM_SEARCH_USERS = 52;
	public static final int USER_UNFOLLOWING_FROM_SEARCH_USERS = 53;
	public static final int UNFOLLOW_TOPIC_FROM_DISCOVER = 75;
	public static final int UNFOLLOW_TOPIC = 18;
	public static final int TOPICS_SUBSCRIPTION_FROM_DISCOVER = 74;

	public static final int USER_FOLLOWING_FROM_DISCOVER = 79;
	public static final int USER_UNFOLLOWING_FROM_DISCOVER = 80;

	public static final int GET_UNREAD_TOPICS = 86;
	public static final int GET_UNREAD_USERS = 87;

	public static final int UNFOLLOW_TOPIC_FROM_HOME_FRAGMENT = 88;
	public static final int UNFOLLOW_USER_FROM_HOME_FRAGMENT = 89;

	/**
	 * The discover screen has its own copies of these: trending topics 54 versus 76, phrases 55
	 * versus 77, suggested people 56 versus 78, suggested topics 81 versus 110.
	 */
	public static final int GET_TRENDING_TOPICS = 54;
	public static final int GET_SUGGESTED_PEOPLE = 56;
	public static final int GET_TRENDING_PHRASES = 55;
	public static final int GET_SUGGESTED_TOPICS = 81;

	public static final int USER_FOLLOWING_FROM_TRENDS = 72;
	public static final int USER_UNFOLLOWING_FROM_TRENDS = 73;

	public static final int GET_SUGGESTED_PEOPLE_FROM_DISCOVER = 78;

	public static final int GET_SUGGESTED_TOPICS_FROM_DISCOVER = 110;

	public static final int GET_TRENDING_TOPICS_FROM_DISCOVER = 76;
	public static final int GET_TRENDING_PHRASES_FROM_DISCOVER = 77;

	public static final int CREATE_POST = 15;

	public static final int GET_USER_ACCOUNT = 57;
	public static final int UPDATE_USER_ACCOUNT = 58;
	public static final int ACTIVATE_ACCOUNT = 107;

	public static final int UPDATE_USER_PASSWORD = 59;

	public static final int GET_NOTIFICATIONS = 37;
	public static final int MARK_NOTIFICATION_AS_READ = 62;
	public static final int GET_LINK_OBJECT = 46;
	public static final int DELETE_COMMENT = 45;
	public static final int GET_POST_LONGFORM = 60;
	public static final int MARK_ALL_NOTIFICATIONS_AS_READ = 61;

	public static final int MARK_UNREAD_AS_READ_UNREAD = 92;
	public static final int MARK_UNREADS_AS_READ_UNREAD = 93;

	/**
	 * Comment reloads after a reply, a sort change or a page change take 63, 64 and 65 instead of
	 * GET_COMMENTS 22, so each reload reason has a tag of its own.
	 */
	public static final int GET_COMMENTS_REFRESH_AFTER_REPLY = 63;
	public static final int GET_COMMENTS_REFRESH_AFTER_SORT = 64;
	public static final int GET_COMMENTS_REFRESH_AFTER_PAGE_CHANGE = 65;

	public static final int USER_FOLLOWING_FROM_POST = 82;
	public static final int USER_UNFOLLOWING_FROM_POST= 83;

	public static final int RETRIEVE_SESSION = 32;
	public static final int GET_USER_GARAGE_FROM_SETTINGS = 69;

	public static final int PEOPLE_FOLLOWING = 25;
	public static final int GET_TOPIC_MEMBERS = 102;
	public static final int GET_PEOPLE = 26;

	public static final int GET_USER_PROFILE = 27;
	public static final int USER_FOLLOWING_FROM_TOPIC_MEMBERS = 103;
	public static final int USER_UNFOLLOWING_FROM_TOPIC_MEMBERS = 104;
	public static final int USER_FOLLOWING_FROM_USER_PROFILE = 28;
	public static final int USER_UNFOLLOWING_FROM_USER_PROFILE = 29;
	public static final int GET_USER_FEED = 30;
	public static final int GET_USER_GARAGE = 31;

	public static final int UPDATE_DEVICE = 14;

	public static final int SIGNIN_WITH_FACEBOOK = 3;

	public static final int SIGNUP_FACEBOOK = 5;

	public static final int USER_FOLLOWING_FROM_USER_FOLLOWERS = 42;
	public static final int USER_UNFOLLOWING_FROM_USER_FOLLOWERS = 43;
	public static final int GET_USER_FOLLOWERS = 38;
	public static final int GET_USER_FOLLOWING = 39;
	public static final int SEARCH_USERS_FOR_MENTION_COMMENT_REPLY = 100;
	public static final int SEARCH_USERS_FOR_MENTION_COMMENT_NEW = 101;

	public static final int SEARCH_POSTS = 50;

	public static final int SEARCH_TOPICS = 51;
}

/*
 * A Gson-mapped topic with id, section, title, thumbnail path, user and post counts, posting rules
 * and an editorial-only flag, plus a selected flag set from view code. Besides accessors it
 * derives values: cover image URLs in three sizes from the thumbnail path, a full or shortened
 * description from the posting rules, a feed path from the id, and a topic id parsed from a URL.
 * isPostCreationRestricted combines the title, the editorial flag and the current user's role.
 */
package com.torrodex.carthrottle.model.topic;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.model.CustomString;
import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

public final class Topic extends GSONBaseModel {
	private static final String TAG = Topic.class.getSimpleName();
	/**
	 * Shared by both getFeedUrlSuffix methods; id 7 gives "feed/topic/7".
	 */
	private static final String FEED_PREFIX = "feed/topic/";

	@SerializedName("id")
	private int    id; // topic id

	@SerializedName("section")
	private int    section; // topic section

	@SerializedName("title")
	private String title; // topic title

	@SerializedName("cover_image_thumbnail")
	private String cover_image_thumbnail; // image source

	@SerializedName("users")
	private int users; // number of users

	@SerializedName("posts")
	private int posts; // number of posts

	@SerializedName("posting_rules")
	private CustomString posting_rules; // description of the topic

	@SerializedName("editorial_only")
	private boolean editorial_only; // only staff members may post

	@SerializedName("_message")
	private String _message;

	@SerializedName("_user_thumbnails")
	private String[] _user_thumbnails;

	public static final int TYPE_TOPIC = 1;
	private boolean selected; // is the topic selected by the user on the view

	// ************************************************************************
	// PERSISTENT STORAGE FUNCTIONS
	// ************************************************************************

	/**
	 * CONSTRUCTOR
	 */
	public Topic(final String _title) {
		id = 0;

		title = _title;

		// The constructor sets section to 2. Cover image, message and thumbnails start null, and
		// posting_rules starts as an empty CustomString.
		section = 2;

		cover_image_thumbnail = null;

		posting_rules = new CustomString();

		users = 0;
		posts = 0;

		selected = false;

		_message = null;

		_user_thumbnails = null;
	}

	public int getPosts() {
		return posts;
	}

	// ************************************************************************
	// GETTER/SETTERS/HELPERS
	// ************************************************************************

	public int getId() {
		return id;
	}

	public int getSection() {
		return section;
	}

	public String getTitle() {
		return title;
	}

	public String getCover_image() {
		return cover_image_thumbnail;
	}

	public int getUsers() {
		return users;
	}

	public void setPosts(final int _posts) {
		posts = _posts;
	}

	public void setId(final int _id) {
		id = _id;
	}

	public void setTitle(final String _title) {
		title = _title;
	}

	public String[] get_user_thumbnails() {
		return _user_thumbnails;
	}

	public boolean isEditorial_only() {
		return editorial_only;
	}

	public boolean isGarage() {
		// Exact, case-sensitive match against "Garage"; a null title throws here.
		return title.equals("Garage");
	}

	/**
	 * Whether creating a post in the topic is restricted for the current user.
	 */
	public static boolean isPostCreationRestricted(final Topic _topic) {
		// Restricted when the title is Garage, or when the topic is editorial-only and the current
		// user is not staff. Short-circuit evaluation means the user's role is looked up only when
		// the title check fails and editorial_only is true.
		return _topic.isGarage() || (_topic.isEditorial_only() && !MyApplication.getInstance().getCurrentUser().getUser().getRole().isStaffMember());
	}

	public void setUsers(final int _users) {
		users = _users;
	}

	public boolean isSelected() {
		return selected;
	}
	public void setSelected(final boolean _selected) {
		selected = _selected;
	}



	/**
	 * Gets the FULL description.
	 */
	public String getDescription() {
		String description = null;

		// Returns null only when posting_rules is null; otherwise whatever CustomString.getValue
		// returns.
		if (posting_rules != null) {
			description = posting_rules.getValue();
		}

		return description;
	}

	/**
	 * Gets the SHORTENED description.
	 */
	public Spanned getShortenedDescription(final Context _context) {
		Spanned description = null;

		// Stays null when there are no rules or the rule text is empty.
		if (posting_rules != null && !posting_rules.getValue().isEmpty()) {
			// Values longer than 101 characters are cut to their first 100 plus "...", then
			// formatted into a string resource before HTML parsing, so a 150-character value
			// yields 103 characters. A value of exactly 101 characters passes whole through the
			// else branch.
			if(posting_rules.getValue().length() > 101){
				description = Html.fromHtml(_context.getResources().getString(R.string.feed_activity_user_profile_entry_card_bio, (posting_rules.getValue().substring(0,100).concat("..."))));
			}else {
				description = Html.fromHtml(posting_rules.getValue());
			}
		}

		return description;
	}

	public String getSmallCover_image() {
		String img = null;

		// A null or empty thumbnail path yields null; otherwise the path is appended unchanged to
		// a fixed host.
		if (cover_image_thumbnail != null && !cover_image_thumbnail.isEmpty()) {
			img = "https://cdn.motorsite.example" + cover_image_thumbnail;
		}

		return img;
	}


	public String getMediumCover_image() {
		String img = null;

		if (cover_image_thumbnail != null && !cover_image_thumbnail.isEmpty()) {
			// Swaps every "/100/100/" segment for "/300/300/", so "/img/100/100/a.jpg" becomes
			// "/img/300/300/a.jpg". A path without that segment gives the same URL as
			// getSmallCover_image.
			img = "https://cdn.motorsite.example" + cover_image_thumbnail.replace("/100/100/", "/300/300/");
		}

		return img;
	}

	public String getLargeCover_image() {
		String img = null;

		if (cover_image_thumbnail != null && !cover_image_thumbnail.isEmpty()) {
			// Matches only the sequence "/100/100/5", so "/img/100/100/5a.jpg" becomes
			// "/img/600/300/5a.jpg" while "/img/100/100/a.jpg" stays unchanged.
			img = "https://cdn.motorsite.example" + cover_image_thumbnail.replace("/100/100/5", "/600/300/5");
		}

		return img;
	}

	public void setCover_image_thumbnail(final String _cover_image_thumbnail) {
		cover_image_thumbnail = _cover_image_thumbnail;
	}

	public String get_message() {
		return _message;
	}


	/**
	 * Generates the URL suffix necessary to get the feed.
	 */
	public String getFeedUrlSuffix() {
		return FEED_PREFIX.concat(String.valueOf(id));
	}

	public static String getFeedUrlSuffix(final int _id) {
		return FEED_PREFIX.concat(String.valueOf(_id));
	}

	/**
	 * Extract the topic id from a URL.
	 */
	public static int extractTopicIdFromUrl(final String _url){
		// -1 is returned for a null URL or for a result that does not parse as an integer.
		int topicId = -1;

		if (_url != null) {
			// sample URL path: /communities/{id}/

			try {
				topicId = Integer.valueOf(_url.replaceFirst("^https?://[^/]+", "").replace("/communities/", "").replace("/", ""));
			} catch(final NumberFormatException e) {
				// invalid num
				e.printStackTrace();
			}

		}

		return topicId;
	}
}

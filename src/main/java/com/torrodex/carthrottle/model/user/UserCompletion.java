/*
 * Holds the profile-completion state sent by the server: a percentage and flags for posting,
 * picture, bio and topics, plus an overall complete flag. Because Gson fills the fields over their
 * initializers, keys missing from the JSON leave 0 and false.
 */
package com.torrodex.carthrottle.model.user;

import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

public final class UserCompletion extends GSONBaseModel {

	private static final String								TAG			= "UserCompletion";


	@SerializedName(value = "percentage")
	private int												percentage	= 0;

	@SerializedName(value = "posted")
	private boolean											posted		= false;

	@SerializedName(value = "picture")
	private boolean											picture		= false;

	@SerializedName(value = "bio")
	private boolean											bio			= false;

	@SerializedName(value = "topics")
	private boolean											topics		= false;

	@SerializedName(value = "complete")
	private boolean											complete	= false;

	public UserCompletion() {
	}


	public boolean isComplete() {
		// Read directly from the JSON "complete" key, not derived from the other flags or the
		// percentage.
		return complete;
	}

	public void setComplete(boolean complete) {
		this.complete = complete;
	}

	public boolean isPicture() {
		return picture;
	}

	public void setPicture(boolean picture) {
		this.picture = picture;
	}

	public boolean isTopics() {
		return topics;
	}

	public void setTopics(boolean topics) {
		this.topics = topics;
	}

}

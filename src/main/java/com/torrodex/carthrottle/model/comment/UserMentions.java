/*
 * Pairs the marker text of a mention in a comment's content with the mentioned user;
 * Comment.getContentWithUserMentions uses each pair to swap the marker for that user's profile
 * link.
 */
package com.torrodex.carthrottle.model.comment;

import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

public final class UserMentions extends GSONBaseModel
{
	@SerializedName("mention")
	private String mention = null;
	@SerializedName("entry")
	private UserMention entry = null;

	public String getMention()
	{
		return(mention);
	}

	public UserMention getUser()
	{
		return(entry);
	}
	public void setUser(UserMention user)
	{
		this.entry = user;
	}
}

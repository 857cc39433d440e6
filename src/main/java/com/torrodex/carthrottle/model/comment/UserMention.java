/*
 * Describes one mentioned user by username and profile path, and renders them as an HTML link for
 * use in comment text.
 */
package com.torrodex.carthrottle.model.comment;

import android.text.TextUtils;

import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

public final class UserMention extends GSONBaseModel
{
	@SerializedName("username")
	private String username = null;
	@SerializedName("mention")
	private String mention = null;
	@SerializedName("profile_url")
	private String profile_url = null;

	public UserMention()
	{
		//none
	}

	public String getUsername()
	{
		return(username);
	}
	public void setUsername(String username)
	{
		this.username = username;
	}
	public void setPermalink(String permalink)
	{
		this.profile_url = permalink;
	}

	public String getHTMLProfileLink()
	{
		// Both parts are HTML-escaped before going into the markup, and a null value is written as
		// the literal text "null"; the href is a fixed site prefix followed by the escaped
		// profile_url.
		String url = (profile_url == null) ? "null" : TextUtils.htmlEncode(profile_url);
		String name = (getUsername() == null) ? "null" : TextUtils.htmlEncode(getUsername());
		return("<a href='https://www.motoring.example"+url+"'>"+name+"</a>");
	}
}

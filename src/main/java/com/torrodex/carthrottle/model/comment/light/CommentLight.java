/*
 * Holds the fields of a comment being written, filled through setters and read only through its
 * serialized keys. Author and parent are numeric ids, thread identifies the thread, content is the
 * text and image an optional attachment.
 */
package com.torrodex.carthrottle.model.comment.light;

import com.torrodex.carthrottle.model.CustomImage;
import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public final class CommentLight extends GSONBaseModel
{
	@SerializedName("author")
	private int author = 0;
	@SerializedName("parent")
	private int parent = 0;
	@SerializedName("thread")
	private String thread = null;
	@SerializedName("content")
	private String content = null;
	@SerializedName("image")
	private CustomImage image = null;
	@SerializedName("mentions")
	private HashMap<String, Integer> mentions = null;

	public CommentLight()
	{
		//none
	}

	/**
	 * Setter
	 */

	public void setContent(String content)
	{
		this.content = content;
	}
	public void setThread(String thread)
	{
		this.thread = thread;
	}
	public void setParent(int parent)
	{
		this.parent = parent;
	}
	public void setAuthor(int author)
	{
		this.author = author;
	}
	public void setImage(CustomImage customImage)
	{
		this.image = customImage;
	}

	/**
	 * The map is created on first use; each key is the full mention text mapped to one user id, so
	 * adding the same mention again replaces the earlier id.
	 */
	public void addMention(String fullmention, int user_id)
	{
		if(mentions == null)
		{
			mentions = new HashMap<>();
		}
		mentions.put(fullmention, user_id);
	}
	public void setMentions(HashMap<String, Integer> mentions_to_set)
	{
		// Replaces the whole map rather than merging; passing null clears it, and a later
		// addMention then starts a new map.
		mentions = mentions_to_set;
	}
}

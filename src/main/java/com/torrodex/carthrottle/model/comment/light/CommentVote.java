/*
 * Carries a vote on a comment, its direction as "up" or "down", plus the success flag and comment
 * id of the result.
 */
package com.torrodex.carthrottle.model.comment.light;

import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

public final class CommentVote extends GSONBaseModel
{
	public static final String DIRECTION_UPVOTE = "up";
	public static final String DIRECTION_DOWNVOTE = "down";

	/**
	 * A new instance is an upvote until setDownvote is called; success likewise defaults to true
	 * when not supplied.
	 */
	@SerializedName("direction")
	private String direction = DIRECTION_UPVOTE;
	@SerializedName("success")
	private boolean success = true;
	@SerializedName("comment_id")
	private int comment_id = 0;

	public CommentVote()
	{
		//none
	}

	/**
	 * Setter
	 */

	public void setUpvote()
	{
		direction = DIRECTION_UPVOTE;
	}

	public void setDownvote()
	{
		direction = DIRECTION_DOWNVOTE;
	}

	/**
	 * Getters
	 */

	public String getDirection()
	{
		return(direction);
	}

	public boolean isSuccess()
	{
		return(success);
	}

	public int getComment_id()
	{
		return(comment_id);
	}
}

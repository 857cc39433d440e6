/*
 * Lists the ids of content the user has acted on: upvoted and downvoted comments, flagged
 * comments, poll votes, upvoted posts and flagged posts. Every array starts empty, so User's null
 * guards pass and its copy-and-append logic works on a fresh instance. User never edits these
 * arrays in place: it builds a new array and stores it through a setter.
 */
package com.torrodex.carthrottle.model.user;

import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

public final class UserClaims extends GSONBaseModel {

	private static final String								TAG					= "UserClaims";


	@SerializedName(value = "comment_upvote")
	private int[]											comment_upvote		= new int[0];

	@SerializedName(value = "comment_downvote")
	private int[]											comment_downvote	= new int[0];

	@SerializedName(value = "comment_flagged")
	private int[]											comment_flagged		= new int[0];

	@SerializedName(value = "poll_vote")
	private int[]											poll_vote			= new int[0];

	@SerializedName(value = "post_upvote")
	private int[]											post_upvote			= new int[0];

	@SerializedName(value = "post_flagged")
	private int[]											post_flagged		= new int[0];

	public UserClaims() {
	}


	public int[] getComment_upvote() {
		return comment_upvote;
	}

	public void setComment_upvote(int[] comment_upvote) {
		// Replaces the whole array; User's add and remove methods pass in a newly built copy.
		this.comment_upvote = comment_upvote;
	}

	public int[] getComment_downvote() {
		return comment_downvote;
	}

	public void setComment_downvote(int[] comment_downvote) {
		this.comment_downvote = comment_downvote;
	}

	public void setComment_flagged(int[] comment_flagged) {
		this.comment_flagged = comment_flagged;
	}

	public int[] getPost_upvote() {
		return post_upvote;
	}

	public void setPost_upvote(int[] post_upvote) {
		this.post_upvote = post_upvote;
	}

}

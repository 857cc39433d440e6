/*
 * Result of reporting a comment; because Gson runs the no-argument constructor and field
 * initializers, success reads true and comment_id 0 when the response omits them.
 */
package com.torrodex.carthrottle.model.comment.light;

import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

public final class CommentReport extends GSONBaseModel
{
	@SerializedName("success")
	private boolean success = true;
	@SerializedName("comment_id")
	private int comment_id = 0;

	public CommentReport()
	{
		//none
	}

	/**
	 * Getters
	 */

	public boolean isSuccess()
	{
		return(success);
	}

	public int getComment_id()
	{
		return(comment_id);
	}
}

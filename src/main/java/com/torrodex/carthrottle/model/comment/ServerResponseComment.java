/*
 * Wraps the single comment found under the "entry" key of a response; getEntry returns null when
 * that key is absent or null.
 */
package com.torrodex.carthrottle.model.comment;

import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

public final class ServerResponseComment extends GSONBaseModel
{
	@SerializedName("entry")
	private Comment entry = null;

	public Comment getEntry()
	{
		return(entry);
	}
	public void setEntry(Comment entry)
	{
		this.entry = entry;
	}
}

/*
 * A Gson-mapped result holding a post id and a success flag, read from the "post_id" and "success"
 * keys; plain getters and setters expose both.
 */
package com.torrodex.carthrottle.model.post.light;

import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

public final class PostLight extends GSONBaseModel {
	private static final String TAG = PostLight.class.getSimpleName();

	@SerializedName("post_id")
	private int post_id; // post id

	@SerializedName("success")
	private boolean success; // success boolean

	/**
	 * Defaults apply when the object is built directly: id 0 and success true, so a new instance
	 * reads as successful until a value is set or parsed.
	 */
	public PostLight(){
		post_id = 0;

		success = true;
	}



	// ************************************************************************
	// GETTERS, SETTERS, REMOVE
	// ************************************************************************

	public int getPost_id() { return post_id; }

	public void setPost_id(final int _post_id) { post_id = _post_id; }


	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(final boolean _success) {
		success = _success;
	}


}

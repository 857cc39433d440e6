package com.torrodex.carthrottle.model.user;

import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One response model shared by the user follow and pin calls. Each call fills only the keys it
 * returns; the rest keep the defaults.
 */
public final class ServerResponseUserIds extends GSONBaseModel {

	@SerializedName("user_id")
	private int user_id = 0;
	@SerializedName("user_ids")
	private ArrayList<Integer> user_ids = new ArrayList<>();
	@SerializedName("message")
	private String message = null;
	@SerializedName("error")
	private boolean error = false;

	public ServerResponseUserIds() {}

	public boolean isError() {
		return error;
	}

	public String getMessage() {
		return message;
	}

	public int getUser_id() {
		return user_id;
	}

	public ArrayList<Integer> getUser_ids() {
		return user_ids;
	}
}

/*
 * Carries a list of string ids together with an "all" flag and a "success" flag as a Gson model.
 * The constructor starts ids as an empty list so that add works at once; after setIds(null), add
 * throws a NullPointerException.
 */
package com.torrodex.carthrottle.model.unread.light;

import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class MarkedAsReadUnread extends GSONBaseModel {

	private static final String								TAG			= "ListStringIds";

	@SerializedName(value = "ids")
	private ArrayList<String>								ids;

	@SerializedName(value = "all")
	private boolean											all			= false;

	@SerializedName(value = "success")
	private boolean											success		= true;

	public MarkedAsReadUnread() {
		this.ids = new ArrayList<String>();
	}

	public ArrayList<String> getIds() {
		return ids;
	}

	public void setIds(ArrayList<String> ids) {
		this.ids = ids;
	}

	public void add(String value) {
		this.ids.add(value);
	}

	public boolean isSuccess() {
		return success;
	}

	public void setAll(boolean all) {
		this.all = all;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}

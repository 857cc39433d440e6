/*
 * A Gson-mapped server reply to topic requests. It carries a single topic id, a list of ids, a
 * message, a subscription flag, an error flag and a list of Topic objects. Only the error flag and
 * the message have setters, so the other fields are read-only after parsing.
 */
package com.torrodex.carthrottle.model.topic;

import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class ServerResponseTopicIds extends GSONBaseModel {

	@SerializedName("topic_id")
	private int topic_id;
	@SerializedName("topic_ids")
	private ArrayList<Integer> topic_ids;
	@SerializedName("message")
	private String message;
	@SerializedName("is_subscribed")
	private boolean is_subscribed;
	@SerializedName("error")
	private boolean error;

	@SerializedName("topics")
	private ArrayList<Topic> topics;





	/**
	 * Defaults differ per field: topic_ids starts as an empty list while topics and message start
	 * null, so callers of getTopics and getMessage must handle null.
	 */
	public ServerResponseTopicIds(){
		topic_id = 0;
		topic_ids = new ArrayList<>();
		message = null;
		is_subscribed = false;
		error = false;
		topics = null;
	}

	public boolean isError() {
		return error;
	}

	public void setError(final boolean _error) {
		error = _error;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(final String _message) {
		message = _message;
	}


	// ************************************************************************
	// GETTERS, SETTERS, REMOVE
	// ************************************************************************

	public int getTopic_id() {
		return topic_id;
	}

	public ArrayList<Integer> getTopic_ids() {
		return topic_ids;
	}

	public boolean is_subscribed() {
		return is_subscribed;
	}

	public ArrayList<Topic> getTopics() {
		return topics;
	}


}

/*
 * Holds one session record as strings and persists it through GSONBaseModel under the class's
 * simple name. save and load are used as a pair. save writes the object with the Type from
 * getType. load reads it back with the same key and Type, and returns a new empty Session when
 * nothing is stored. Only id and user have accessors.
 */
package com.torrodex.carthrottle.model.session;

import android.content.Context;

import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class Session extends GSONBaseModel {
	private static final String TAG = Session.class.getSimpleName();

	@SerializedName("id")
	private String id; // session id

	@SerializedName("client")
	private String client; // client

	@SerializedName("ip_address")
	private String ip_address; // ip address

	@SerializedName("user_agent")
	private String user_agent; // device software

	@SerializedName("user")
	private String user;

	@SerializedName("started_at")
	private String started_at;

	@SerializedName("last_active")
	private String last_active;


	// ************************************************************************
	// PERSISTENT STORAGE FUNCTIONS
	// ************************************************************************

	/**
	 * CONSTRUCTOR.
	 */
	public Session() {
		// Every field starts as an empty string rather than null, so a Session from load's
		// fallback returns "" from getId and getUser.
		id = new String();

		client = new String();
		ip_address = new String();
		user_agent = new String();
		user = new String();
		started_at = new String();
		last_active = new String();
	}

	/**
	 * Saves the object in storage.
	 */
	public static boolean save(final Session _object, final Context _context) {
		// Returns the boolean that GSONBaseModel.save reports; the key is TAG, so renaming the
		// class changes where the data is stored.
		return GSONBaseModel.save(_context, TAG, Session.getType(), _object);
	}

	/**
	 * Loads the class from storage.
	 */
	public static Session load(final Context _context) {
		// Uses the same TAG and Type as save, so the cast matches what was written.
		final Session session = (Session)GSONBaseModel.load(_context, TAG, Session.getType());

		if (session == null) {

			return new Session();

		} else {
			return session;
		}
	}

	/**
	 * Returns the Type of this class.
	 */
	public static Type getType() {
		// The anonymous TypeToken subclass captures Session as the runtime Type that Gson needs.
		return new TypeToken<Session>(){}.getType();
	}


	// ************************************************************************
	// GETTERS, SETTERS, REMOVE
	// ************************************************************************

	public String getId() {
		return id;
	}

	public String getUser() {
		return user;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setUser(String user) {
		this.user = user;
	}




}

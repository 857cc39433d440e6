/*
 * Holds the signed-in user's server response (token, user profile and session) and persists it
 * locally through GSONBaseModel under the key TAG. save stamps the current time as last-checked
 * before writing, so the base class's TTL logic can measure age from that moment. load never
 * returns null: when nothing is stored it hands back a new instance with default fields. getType
 * supplies the Gson type that both save and load pass to the base class.
 */
package com.torrodex.carthrottle.model.user;

import android.content.Context;

import com.torrodex.carthrottle.model.session.Session;
import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModelWithTTL;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public final class ServerResponseUser extends GSONBaseModelWithTTL {

	private static final String						TAG						= "ServerResponseUser";


	@SerializedName(value = "token")
	private String									token					= new String();

	@SerializedName(value = "user")
	private User									user					= new User();

	@SerializedName(value = "session")
	private Session									session					= new Session();



	public static boolean save(ServerResponseUser data, Context context) {
		// Sets lastTimeChecked just before saving, so the stored copy carries the time of this
		// save.
		data.setLastTimeChecked(System.currentTimeMillis());

		return GSONBaseModel.save(context, TAG, getType(), data);
	}

	public static ServerResponseUser load(Context context) {
		ServerResponseUser serverResponseUser = (ServerResponseUser) GSONBaseModel.load(context, TAG, getType());
		// A missing or unreadable entry becomes a new default instance, so callers need no null
		// check.
		if (serverResponseUser == null) { return new ServerResponseUser(); }
		return serverResponseUser;
	}

	public static Type getType() {
		// The anonymous TypeToken subclass keeps the concrete type at runtime, which Gson needs in
		// order to rebuild ServerResponseUser from JSON.
		return new TypeToken<ServerResponseUser>() {
		}.getType();
	}


	public ServerResponseUser() {
		// Overrides the TTL inherited from GSONBaseModelWithTTL; its unit is set by the base
		// class.
		this.ttl = 15;
	}

	public Session getSession() {
		return session;
	}

	public void setSession(Session session) {
		this.session = session;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

}

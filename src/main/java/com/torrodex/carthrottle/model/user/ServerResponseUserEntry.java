/*
 * Wraps a single User returned by the server under "entry" with a success flag that defaults to
 * false. The inner event class holds one request's outcome for a bus: either the Retrofit response
 * or an exception message, plus an int tag. It is a non-static inner class, so an instance can
 * only be created from an enclosing ServerResponseUserEntry.
 */
package com.torrodex.carthrottle.model.user;

import com.selronix.greenrobotutils.library.storage.gson.GSONBaseModel;
import com.google.gson.annotations.SerializedName;

import retrofit2.Response;

public final class ServerResponseUserEntry extends GSONBaseModel {

	@SerializedName(value = "entry")
	private User									entry		= new User();

	@SerializedName(value = "success")
	private boolean									success		= false;

	public User getEntry() {
		return entry;
	}

	public void setEntry(User entry) {
		this.entry = entry;
	}

	public boolean isSuccess() {
		return success;
	}
	
	public class ServerResponseUserEntryBusEvent{
		private int	eventTag;
		private Response<ServerResponseUserEntry> retrofitResponse = null;
		private String exceptionMessage = null;
		
		/**
		 * Success path: exceptionMessage stays null, which lets a receiver tell the two outcomes
		 * apart.
		 */
		public ServerResponseUserEntryBusEvent(Response<ServerResponseUserEntry> retrofitResponse,int eventTag) {
			this.retrofitResponse = retrofitResponse;
			this.eventTag = eventTag;
		}
		
		/**
		 * Error path: retrofitResponse stays null; only the message and the tag are set.
		 */
		public ServerResponseUserEntryBusEvent(String exceptionMessage, int eventTag) {
			this.exceptionMessage = exceptionMessage;
			this.eventTag = eventTag;
		}
		
		public Response<ServerResponseUserEntry> getRetrofitResponse() {
			return retrofitResponse;
		}

		public String getExceptionMessage() {
			return exceptionMessage;
		}

		public int getEventTag() {
			return eventTag;
		}
		public void setEventTag(int eventTag) {
			this.eventTag = eventTag;
		}
		
	}
}

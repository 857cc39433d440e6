/*
 * Parses a comments JSON string into a Comments object on an AsyncTask background thread, then
 * posts the outcome to the Otto bus from onPostExecute, which AsyncTask runs on the main thread.
 * The view and event tags given to the constructor travel unchanged in the posted
 * CommentsBusEvent, so subscribers can tell which request a result belongs to. On a parse failure
 * the event carries null comments and the exception message; on success the message stays null.
 */
package com.torrodex.carthrottle.model.comment.parser;

import android.os.AsyncTask;

import com.torrodex.carthrottle.model.comment.Comments;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;

import silk.cremy.com.silk.otto.OttoBus;

public final class CommentsJsonParser extends AsyncTask<Void, Integer, Comments>
{
	private String json = null;
	private String exception = null;
	private String viewTag = null;
	private int eventTag = 0;

	public class CommentsBusEvent
	{
		private Comments comments = null;
		private String viewTag = null;
		private int eventTag = 0;
		private String exception = null;
		public CommentsBusEvent(Comments comments, String viewTag, int eventTag, String exception)
		{
			this.comments = comments;
			this.viewTag = viewTag;
			this.eventTag = eventTag;
			this.exception = exception;
		}

		public String getViewTag()
		{
			return(viewTag);
		}
		public Comments getComments()
		{
			return(comments);
		}
		public String getException()
		{
			return(exception);
		}
		public int getEventTag()
		{
			return(eventTag);
		}
	}

	public CommentsJsonParser(String viewTag, int eventTag, String json)
	{
		this.json = json;
		this.viewTag = viewTag;
		this.eventTag = eventTag;
	}

	@Override
	protected void onPreExecute()
	{
		//none
	}

	@Override
	protected Comments doInBackground(Void... params)
	{
		Comments comments = new Comments();

		try
		{
			comments = GSONHelper.fromJSON(json, Comments.class);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// The message goes into a field because doInBackground can return only the Comments,
			// and AsyncTask makes this write visible to onPostExecute.
			exception = e.getMessage();
			comments = null;
		}

		return(comments);
	}

	@Override
	protected void onProgressUpdate(Integer... progress)
	{
		//none
	}

	@Override
	protected void onCancelled()
	{
		//none
	}

	@Override
	protected void onPostExecute(Comments comments)
	{
		OttoBus.getInstance().post(new CommentsBusEvent(comments, viewTag, eventTag, exception));
	}
}

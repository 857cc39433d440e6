/*
 * Parses a JSON string into an Inbox on an AsyncTask worker thread and announces the outcome on
 * the OttoBus. The constructor captures the JSON together with a view tag and an integer event
 * tag. doInBackground converts the text and records the message of any failure. onPostExecute
 * wraps the result, both tags and that message in an InboxBusEvent, so subscribers can tell which
 * request a given event answers.
 */
package com.torrodex.carthrottle.model.notification.parser;

import android.content.Context;
import android.os.AsyncTask;

import com.torrodex.carthrottle.model.notification.Inbox;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;

import silk.cremy.com.silk.otto.OttoBus;

public final class InboxJsonParser extends AsyncTask<Void, Integer, Inbox>
{
    private Context     context     = null;
    private String      json        = null;
    private String      viewTag     = null;
    /**
     * Set only when parsing throws, on the worker thread, and read in onPostExecute, which
     * AsyncTask runs after doInBackground completes so the write is visible there.
     */
    private String      exception   = null;
    private int         eventTag;

    public InboxJsonParser(Context context, String viewTag, int eventTag, String json)
    {
        this.json        = json;
        this.viewTag     = viewTag;
        this.eventTag    = eventTag;
        this.context     = context;
    }

    @Override
    protected void onPreExecute() {}

    @Override
    protected Inbox doInBackground(Void... params)
    {
        Inbox inbox = null;
        try
        {
            inbox = GSONHelper.fromJSON(this.json, Inbox.class);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            this.exception = e.getMessage();
        }

        return inbox;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {}

    /**
     * When the task is cancelled, AsyncTask calls this instead of onPostExecute, so no event is
     * posted at all.
     */
    @Override
    protected void onCancelled() {}

    @Override
    protected void onPostExecute(Inbox inbox)
    {
        // AsyncTask runs this on the main thread, so the event is posted from there.
        OttoBus.getInstance().post(new InboxBusEvent(inbox, this.viewTag, this.eventTag, this.exception));
    }

    /**
     * A non-static inner class, so each event also holds a reference to the parser instance that
     * created it.
     */
    public class InboxBusEvent
    {
        private Inbox   inbox       = null;
        private String  viewTag     = null;
        private String  exception   = null;
        private int     eventTag;

        public InboxBusEvent(Inbox inbox, String viewTag, int eventTag, String exception)
        {
            this.inbox          = inbox;
            this.viewTag        = viewTag;
            this.eventTag       = eventTag;
            this.exception      = exception;
        }

        public String getViewTag()
        {
            return viewTag;
        }

        public Inbox getInbox()
        {
            return this.inbox;
        }

        public String getException()
        {
            return this.exception;
        }

        public int getEventTag()
        {
            return this.eventTag;
        }
    }
}

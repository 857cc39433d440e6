package com.torrodex.carthrottle.model.trending.parser;

import android.content.Context;
import android.os.AsyncTask;

import com.torrodex.carthrottle.model.trending.SuggestedPeople;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;

import silk.cremy.com.silk.otto.OttoBus;

/**
 * Reads SuggestedPeople off the main thread and posts it as a BusEvent: from storage when json is null,
 * otherwise parsed from json and, when saveLocally is set, stored for the next start (the short list
 * of the trending tab is stored; the full lists of the discover screens are not).
 */
public final class SuggestedPeopleJsonParser extends AsyncTask<Void, Integer, SuggestedPeople> {

    public class BusEvent {
        private SuggestedPeople suggestedPeople;
        private String viewTag;
        private int eventTag;
        private String exception;

        public BusEvent(SuggestedPeople suggestedPeople, String viewTag, int eventTag, String exception) {
            this.suggestedPeople = suggestedPeople;
            this.viewTag = viewTag;
            this.eventTag = eventTag;
            this.exception = exception;
        }

        public String getViewTag() { return viewTag; }
        public SuggestedPeople getSuggestedPeople() { return suggestedPeople; }
        public String getException() { return exception; }
        public int getEventTag() { return eventTag; }
    }

    private Context context;
    private String viewTag;
    private int eventTag;
    private String json;
    private boolean saveLocally;
    private String exception = null;

    public SuggestedPeopleJsonParser(Context context, String viewTag, int eventTag, String json, boolean saveLocally) {
        this.context = context;
        this.viewTag = viewTag;
        this.eventTag = eventTag;
        this.json = json;
        this.saveLocally = saveLocally;
    }

    @Override
    protected SuggestedPeople doInBackground(Void... params) {
        SuggestedPeople suggestedPeople;
        try {
            if (json == null) {
                suggestedPeople = SuggestedPeople.load(context);
            } else {
                suggestedPeople = GSONHelper.fromJSON(json, SuggestedPeople.class);
                if (saveLocally) {
                    SuggestedPeople.save(suggestedPeople, context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            exception = e.getMessage();
            suggestedPeople = null;
        }
        return suggestedPeople;
    }

    @Override
    protected void onPostExecute(SuggestedPeople suggestedPeople) {
        OttoBus.getInstance().post(new BusEvent(suggestedPeople, viewTag, eventTag, exception));
    }
}

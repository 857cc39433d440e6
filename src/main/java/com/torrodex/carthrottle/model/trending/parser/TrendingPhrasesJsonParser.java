package com.torrodex.carthrottle.model.trending.parser;

import android.content.Context;
import android.os.AsyncTask;

import com.torrodex.carthrottle.model.trending.TrendingPhrases;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;

import silk.cremy.com.silk.otto.OttoBus;

/**
 * Reads TrendingPhrases off the main thread and posts it as a BusEvent: from storage when json is null,
 * otherwise parsed from json and, when saveLocally is set, stored for the next start (the short list
 * of the trending tab is stored; the full lists of the discover screens are not).
 */
public final class TrendingPhrasesJsonParser extends AsyncTask<Void, Integer, TrendingPhrases> {

    public class BusEvent {
        private TrendingPhrases trendingPhrases;
        private String viewTag;
        private int eventTag;
        private String exception;

        public BusEvent(TrendingPhrases trendingPhrases, String viewTag, int eventTag, String exception) {
            this.trendingPhrases = trendingPhrases;
            this.viewTag = viewTag;
            this.eventTag = eventTag;
            this.exception = exception;
        }

        public String getViewTag() { return viewTag; }
        public TrendingPhrases getTrendingPhrases() { return trendingPhrases; }
        public String getException() { return exception; }
        public int getEventTag() { return eventTag; }
    }

    private Context context;
    private String viewTag;
    private int eventTag;
    private String json;
    private boolean saveLocally;
    private String exception = null;

    public TrendingPhrasesJsonParser(Context context, String viewTag, int eventTag, String json, boolean saveLocally) {
        this.context = context;
        this.viewTag = viewTag;
        this.eventTag = eventTag;
        this.json = json;
        this.saveLocally = saveLocally;
    }

    @Override
    protected TrendingPhrases doInBackground(Void... params) {
        TrendingPhrases trendingPhrases;
        try {
            if (json == null) {
                trendingPhrases = TrendingPhrases.load(context);
            } else {
                trendingPhrases = GSONHelper.fromJSON(json, TrendingPhrases.class);
                if (saveLocally) {
                    TrendingPhrases.save(trendingPhrases, context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            exception = e.getMessage();
            trendingPhrases = null;
        }
        return trendingPhrases;
    }

    @Override
    protected void onPostExecute(TrendingPhrases trendingPhrases) {
        OttoBus.getInstance().post(new BusEvent(trendingPhrases, viewTag, eventTag, exception));
    }
}

package com.torrodex.carthrottle.model.trending.parser;

import android.content.Context;
import android.os.AsyncTask;

import com.torrodex.carthrottle.model.trending.TrendingTopics;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;

import silk.cremy.com.silk.otto.OttoBus;

/**
 * Reads TrendingTopics off the main thread and posts it as a BusEvent: from storage when json is null,
 * otherwise parsed from json and, when saveLocally is set, stored for the next start (the short list
 * of the trending tab is stored; the full lists of the discover screens are not).
 */
public final class TrendingTopicsJsonParser extends AsyncTask<Void, Integer, TrendingTopics> {

    public class BusEvent {
        private TrendingTopics trendingTopics;
        private String viewTag;
        private int eventTag;
        private String exception;

        public BusEvent(TrendingTopics trendingTopics, String viewTag, int eventTag, String exception) {
            this.trendingTopics = trendingTopics;
            this.viewTag = viewTag;
            this.eventTag = eventTag;
            this.exception = exception;
        }

        public String getViewTag() { return viewTag; }
        public TrendingTopics getTrendingTopics() { return trendingTopics; }
        public String getException() { return exception; }
        public int getEventTag() { return eventTag; }
    }

    private Context context;
    private String viewTag;
    private int eventTag;
    private String json;
    private boolean saveLocally;
    private String exception = null;

    public TrendingTopicsJsonParser(Context context, String viewTag, int eventTag, String json, boolean saveLocally) {
        this.context = context;
        this.viewTag = viewTag;
        this.eventTag = eventTag;
        this.json = json;
        this.saveLocally = saveLocally;
    }

    @Override
    protected TrendingTopics doInBackground(Void... params) {
        TrendingTopics trendingTopics;
        try {
            if (json == null) {
                trendingTopics = TrendingTopics.load(context);
            } else {
                trendingTopics = GSONHelper.fromJSON(json, TrendingTopics.class);
                if (saveLocally) {
                    TrendingTopics.save(trendingTopics, context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            exception = e.getMessage();
            trendingTopics = null;
        }
        return trendingTopics;
    }

    @Override
    protected void onPostExecute(TrendingTopics trendingTopics) {
        OttoBus.getInstance().post(new BusEvent(trendingTopics, viewTag, eventTag, exception));
    }
}

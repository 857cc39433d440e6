package com.torrodex.carthrottle.model.trending.parser;

import android.content.Context;
import android.os.AsyncTask;

import com.torrodex.carthrottle.model.trending.RecommendedTopics;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;

import silk.cremy.com.silk.otto.OttoBus;

/**
 * Reads RecommendedTopics off the main thread and posts it as a BusEvent: from storage when json is null,
 * otherwise parsed from json and, when saveLocally is set, stored for the next start (the short list
 * of the trending tab is stored; the full lists of the discover screens are not).
 */
public final class RecommendedTopicsJsonParser extends AsyncTask<Void, Integer, RecommendedTopics> {

    public class BusEvent {
        private RecommendedTopics recommendedTopics;
        private String viewTag;
        private int eventTag;
        private String exception;

        public BusEvent(RecommendedTopics recommendedTopics, String viewTag, int eventTag, String exception) {
            this.recommendedTopics = recommendedTopics;
            this.viewTag = viewTag;
            this.eventTag = eventTag;
            this.exception = exception;
        }

        public String getViewTag() { return viewTag; }
        public RecommendedTopics getRecommendedTopics() { return recommendedTopics; }
        public String getException() { return exception; }
        public int getEventTag() { return eventTag; }
    }

    private Context context;
    private String viewTag;
    private int eventTag;
    private String json;
    private boolean saveLocally;
    private String exception = null;

    public RecommendedTopicsJsonParser(Context context, String viewTag, int eventTag, String json, boolean saveLocally) {
        this.context = context;
        this.viewTag = viewTag;
        this.eventTag = eventTag;
        this.json = json;
        this.saveLocally = saveLocally;
    }

    @Override
    protected RecommendedTopics doInBackground(Void... params) {
        RecommendedTopics recommendedTopics;
        try {
            if (json == null) {
                recommendedTopics = RecommendedTopics.load(context);
            } else {
                recommendedTopics = GSONHelper.fromJSON(json, RecommendedTopics.class);
                if (saveLocally) {
                    RecommendedTopics.save(recommendedTopics, context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            exception = e.getMessage();
            recommendedTopics = null;
        }
        return recommendedTopics;
    }

    @Override
    protected void onPostExecute(RecommendedTopics recommendedTopics) {
        OttoBus.getInstance().post(new BusEvent(recommendedTopics, viewTag, eventTag, exception));
    }
}

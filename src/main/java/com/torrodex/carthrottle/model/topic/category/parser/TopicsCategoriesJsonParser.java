package com.torrodex.carthrottle.model.topic.category.parser;

import android.content.Context;
import android.os.AsyncTask;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.model.topic.category.TopicCategories;
import com.torrodex.carthrottle.model.topic.category.TopicCategory;

import silk.cremy.com.silk.otto.OttoBus;

/**
 * This class builds the fixed list of Topic Categories and returns it over Otto to the caller -
 * the Fragment/Activity that displays the Categories
 *
 * The work is done in a background thread
 */
public class TopicsCategoriesJsonParser extends AsyncTask<Void, Integer, TopicCategories> {

    // The caller of the TopicsCategoriesJsonParser gets an instance of TopicCategories
    // This bus event happens after the TopicsCategoriesJsonParser is done with the work

    public class BusEvent {

        private int eventTag;
        private String viewTag;
        /**
         * Stays null on success. A failed run can also leave it null, because exception messages
         * may be null, so test the categories for null rather than this field.
         */
        private String exception = null;

        // null if the categories could not be built
        private TopicCategories topicCategories;

        /**
         * Inner (non-static) class, so each event keeps a reference to the task that built it.
         * viewTag and eventTag are passed back unchanged so a subscriber can tell which request
         * the event answers.
         */
        public BusEvent(TopicCategories topicCategories, String viewTag,
                        int eventTag, String exception) {

            this.topicCategories = topicCategories;
            this.viewTag = viewTag;
            this.eventTag = eventTag;
            this.exception = exception;
        }

        public String getViewTag () { return viewTag; }
        public TopicCategories getTopicCategories() { return topicCategories; }
        public String getException() { return exception; }
        public int getEventTag() { return eventTag; }
    }

    // ************************************************************************
    // **************************** VARIABLES *********************************
    // ************************************************************************

    private Context context = null;
    private String json;            // holds the JSON provided by the Caller
    private String exception;       // if string then exception happened
    private String viewTag;         // Used as an identifier for the Caller in order to know who sent the data
    private int eventTag;

    // ************************************************************************
    // **************************** METHODS ***********************************
    // ************************************************************************

    public TopicsCategoriesJsonParser(String viewTag, int eventTag, String json, Context c) {
        this.json = json;
        this.viewTag = viewTag;
        this.eventTag = eventTag;
        // The context is used only in doInBackground to read the subtitle strings. If it is null,
        // the build fails and the event carries null categories.
        this.context = c;
    }

    @Override
    protected void onPreExecute() {}

    /**
     * Builds the list of categories with their titles and subtitles
     */
    @Override
    protected TopicCategories doInBackground(Void... params) {

        TopicCategories topicCategories = new TopicCategories();
        try{

            TopicCategory tempTopicCategory;

            // Entries are added in the order whose positions match the ids from
            // TopicCategories.getSpecificTopicCategoryId: Recommended 0, Popular 1, Trending 2,
            // Owners Clubs 3, Motorsport 4, Fun 5, All 6. Keep the two in step.
            tempTopicCategory = new TopicCategory();
            tempTopicCategory.setTitle(TopicCategories.CATEGORY_RECOMMENDED);
            tempTopicCategory.setSubtitle(context.getResources().getString(R.string.topics_categories_subtitle_recommended));
            topicCategories.getEntries().add(tempTopicCategory);

            tempTopicCategory = new TopicCategory();
            tempTopicCategory.setTitle(TopicCategories.CATEGORY_POPULAR);
            tempTopicCategory.setSubtitle(context.getResources().getString(R.string.topics_categories_subtitle_popular));
            topicCategories.getEntries().add(tempTopicCategory);

            tempTopicCategory = new TopicCategory();
            tempTopicCategory.setTitle(TopicCategories.CATEGORY_TRENDING);
            tempTopicCategory.setSubtitle(context.getResources().getString(R.string.topics_categories_subtitle_trending));
            topicCategories.getEntries().add(tempTopicCategory);

            tempTopicCategory = new TopicCategory();
            tempTopicCategory.setTitle(TopicCategories.CATEGORY_OWNERS_CLUBS);
            tempTopicCategory.setSubtitle(context.getResources().getString(R.string.topics_categories_subtitle_owners_club));
            topicCategories.getEntries().add(tempTopicCategory);

            tempTopicCategory = new TopicCategory();
            tempTopicCategory.setTitle(TopicCategories.CATEGORY_MOTORSPORT);
            tempTopicCategory.setSubtitle(context.getResources().getString(R.string.topics_categories_subtitle_motorsport));
            topicCategories.getEntries().add(tempTopicCategory);

            tempTopicCategory = new TopicCategory();
            tempTopicCategory.setTitle(TopicCategories.CATEGORY_FUN);
            tempTopicCategory.setSubtitle(context.getResources().getString(R.string.topics_categories_subtitle_fun));
            topicCategories.getEntries().add(tempTopicCategory);

            tempTopicCategory = new TopicCategory();
            tempTopicCategory.setTitle(TopicCategories.CATEGORY_ALL);
            tempTopicCategory.setSubtitle(context.getResources().getString(R.string.topics_categories_subtitle_all));
            topicCategories.getEntries().add(tempTopicCategory);

        } catch (Exception e) {
            // Any failure drops the partly built list, so the caller never receives some of the
            // categories without the rest.
            e.printStackTrace();
            exception = e.getMessage();

            // If we cannot get results, we will return null
            topicCategories = null;
        }

        // Handed to onPostExecute on the main thread, which posts a BusEvent for success and
        // failure alike.
        return topicCategories;
    }

    @Override
    protected void onProgressUpdate(Integer... arg0) {}

    /**
     * When the task is cancelled, AsyncTask skips onPostExecute, so no BusEvent is posted.
     */
    @Override
    protected void onCancelled() {}

    /**
     * Send result over Otto to the Caller
     */
    @Override
    protected void onPostExecute(TopicCategories topicCategories) {
        // Note - on error the categories are null and the exception message is set
        OttoBus.getInstance().post(new BusEvent(topicCategories, viewTag, eventTag, exception));
    }
}

/*
 * Maps integer feed ids to API endpoint base URLs through the static getUrl. The instance fields
 * hold a current feed id, defaulting to the personal "me" feed, and topic and manufacturer ids,
 * which stay 0 until set.
 */
package com.torrodex.carthrottle.model.feed;

public final class FeedType
{
    private final static String TAG = "FeedType";

    /**
     * Each endpoint ends with a slash.
     */
    public final static String GET_FEED_ALL = "https://api.motorfeed.example/v1/feed/all/";
    public final static String GET_FEED_EDITORIAL = "https://api.motorfeed.example/v1/feed/editorial/";
    public final static String GET_FEED_HOME = "https://api.motorfeed.example/v1/feed/home/";
    public final static String GET_FEED_MY_FEED = "https://api.motorfeed.example/v1/feed/me/";
    public final static String GET_FEED_TOPIC = "https://api.motorfeed.example/v1/feed/topic/";
    public final static String GET_FEED_MANUFACTURER = "https://api.motorfeed.example/v1/feed/manufacturer/";

    public final static int GET_FEED_ALL_ID = 1;
    public final static int GET_FEED_EDITORIAL_ID = 2;
    public final static int GET_FEED_HOME_ID = 3;
    public final static int GET_FEED_MY_FEED_ID = 4;
    public final static int GET_FEED_TOPIC_ID = 5;
    public final static int GET_FEED_MANUFACTURER_ID = 6;

    private int currentTypeId = GET_FEED_MY_FEED_ID;
    private int idTopic = 0;
    private int idManufacturer = 0;

    /**
     * Unknown ids fall back to the "all" endpoint: 0 and 7 both give GET_FEED_ALL. The topic and
     * manufacturer ids return their bare base URL, with no topic or manufacturer id appended here.
     */
    public static String getUrl(int currentFeedId)
    {
        String feedUrl = GET_FEED_ALL;

        switch (currentFeedId)
        {
            case GET_FEED_ALL_ID:
                feedUrl = GET_FEED_ALL;
                break;

            case GET_FEED_EDITORIAL_ID:
                feedUrl = GET_FEED_EDITORIAL;
                break;

            case GET_FEED_HOME_ID:
                feedUrl = GET_FEED_HOME;
                break;

            case GET_FEED_MY_FEED_ID:
                feedUrl = GET_FEED_MY_FEED;
                break;

            case GET_FEED_TOPIC_ID:
                feedUrl = GET_FEED_TOPIC;
                break;

            case GET_FEED_MANUFACTURER_ID:
                feedUrl = GET_FEED_MANUFACTURER;
                break;

            default:
            {
                feedUrl = GET_FEED_ALL;
                break;
            }
        }

        return feedUrl;
    }
}

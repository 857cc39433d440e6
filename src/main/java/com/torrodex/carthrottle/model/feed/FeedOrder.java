/*
 * Maps feed sort orders between integer ids and the "order" values sent as a query parameter, and
 * tracks the current order of one feed. setCurrentOrderId marks the order as chosen by the user.
 * setCurrentOrderAfterRequest updates it from a server string and leaves that flag untouched, so
 * hasBeenManuallyChanged shows whether the user ever picked an order. removeFeedUrlFeedOrder
 * strips any known order parameter from a URL.
 */
package com.torrodex.carthrottle.model.feed;

import silk.cremy.com.silk.util.Logger;

public final class FeedOrder
{
    /**
     * Shared prefix of the period-based values, so ORDER_TOP_WEEK is "top:week".
     */
    private final static String ORDER_TOP = "top:";

    public final static String ORDER_HOT = "hot";
    public final static String ORDER_LATEST = "latest";
    public final static String ORDER_TOP_DAY = ORDER_TOP +"day";
    public final static String ORDER_TOP_WEEK = ORDER_TOP +"week";
    public final static String ORDER_TOP_MONTH = ORDER_TOP +"month";
    public final static String ORDER_TOP_YEAR = ORDER_TOP +"year";
    public final static String ORDER_TOP_ALLTIME = ORDER_TOP +"alltime";

    /**
     * The ids do not follow declaration order: latest is 1 and hot is 2.
     */
    public final static int ORDER_HOT_ID = 2;
    public final static int ORDER_LATEST_ID = 1;
    public final static int ORDER_TOP_DAY_ID = 3;
    public final static int ORDER_TOP_WEEK_ID = 4;
    public final static int ORDER_TOP_MONTH_ID = 5;
    public final static int ORDER_TOP_YEAR_ID = 6;
    public final static int ORDER_TOP_ALLTIME_ID = 7;

    private final static String TAG = "FeedOrder";

    private int currentOrderId = ORDER_LATEST_ID;
    /**
     * Becomes true on the first setCurrentOrderId call and nothing shown resets it.
     */
    private boolean hasBeenManuallyChanged = false;

    /**
     * Any unknown id, such as 0 or 8, yields "latest", so the method never returns null.
     */
    public static String getGetParam(int orderId)
    {
        String orderGetParam = null;

        switch (orderId)
        {
            case ORDER_HOT_ID:
                orderGetParam = ORDER_HOT;
                break;

            case ORDER_LATEST_ID:
                orderGetParam = ORDER_LATEST;
                break;

            case ORDER_TOP_DAY_ID:
                orderGetParam = ORDER_TOP_DAY;
                break;

            case ORDER_TOP_WEEK_ID:
                orderGetParam = ORDER_TOP_WEEK;
                break;

            case ORDER_TOP_MONTH_ID:
                orderGetParam = ORDER_TOP_MONTH;
                break;

            case ORDER_TOP_YEAR_ID:
                orderGetParam = ORDER_TOP_YEAR;
                break;

            case ORDER_TOP_ALLTIME_ID:
                orderGetParam = ORDER_TOP_ALLTIME;
                break;

            default:
            {
                orderGetParam = ORDER_LATEST;
                break;
            }
        }

        return orderGetParam;
    }

    public boolean hasBeenManuallyChanged()
    {
        return hasBeenManuallyChanged;
    }

    public int getCurrentOrderId()
    {
        return currentOrderId;
    }

    // Use this setter only when a user changed manually the order
    public void setCurrentOrderId(int currentOrderId)
    {
        this.hasBeenManuallyChanged = true;
        this.currentOrderId = currentOrderId;
    }

    // Use this setter only for other methods (it doesn't change the hasBeenManuallyChanged variable)
    public void setCurrentOrderAfterRequest(String currentOrderParam)
    {
        if (currentOrderParam.equalsIgnoreCase(ORDER_LATEST))
            currentOrderId = ORDER_LATEST_ID;
        else if(currentOrderParam.equalsIgnoreCase(ORDER_HOT))
            currentOrderId = ORDER_HOT_ID;
    }

    /**
     * The regex must run first, because it handles order as the first of several parameters:
     * "feed/?order=hot&page=2" becomes "feed/?page=2". Run afterwards, the literal "?order=hot"
     * removal would leave "feed/&page=2" with no "?". The colon in "top:day" is not a regex
     * metacharacter, so that alternative matches literally. The literal passes then drop order
     * where it is the only parameter or a later one: "feed/?a=1&order=top:week" becomes
     * "feed/?a=1".
     */
    public static String removeFeedUrlFeedOrder(String feedUrl)
    {
        String feedUrlWithoutOrder = feedUrl;

        Logger.e(TAG, "Removing URL feed order param in:" + feedUrlWithoutOrder, false);

        feedUrlWithoutOrder = feedUrlWithoutOrder.replaceAll("\\?order=(" + ORDER_LATEST + "|" + ORDER_HOT + "|" + ORDER_TOP_DAY + "|" + ORDER_TOP_WEEK
                + "|" + ORDER_TOP_MONTH + "|" + ORDER_TOP_YEAR + "|" + ORDER_TOP_ALLTIME + ")&", "?");
        feedUrlWithoutOrder = feedUrlWithoutOrder.replace("?order=" + ORDER_LATEST, "");
        feedUrlWithoutOrder = feedUrlWithoutOrder.replace("?order=" + ORDER_HOT, "");
        feedUrlWithoutOrder = feedUrlWithoutOrder.replace("?order=" + ORDER_TOP_DAY, "");
        feedUrlWithoutOrder = feedUrlWithoutOrder.replace("?order=" + ORDER_TOP_WEEK, "");
        feedUrlWithoutOrder = feedUrlWithoutOrder.replace("?order=" + ORDER_TOP_MONTH, "");
        feedUrlWithoutOrder = feedUrlWithoutOrder.replace("?order=" + ORDER_TOP_YEAR, "");
        feedUrlWithoutOrder = feedUrlWithoutOrder.replace("?order=" + ORDER_TOP_ALLTIME, "");

        feedUrlWithoutOrder = feedUrlWithoutOrder.replace("&order=" + ORDER_LATEST, "");
        feedUrlWithoutOrder = feedUrlWithoutOrder.replace("&order=" + ORDER_HOT, "");
        feedUrlWithoutOrder = feedUrlWithoutOrder.replace("&order=" + ORDER_TOP_DAY, "");
        feedUrlWithoutOrder = feedUrlWithoutOrder.replace("&order=" + ORDER_TOP_WEEK, "");
        feedUrlWithoutOrder = feedUrlWithoutOrder.replace("&order=" + ORDER_TOP_MONTH, "");
        feedUrlWithoutOrder = feedUrlWithoutOrder.replace("&order=" + ORDER_TOP_YEAR, "");
        feedUrlWithoutOrder = feedUrlWithoutOrder.replace("&order=" + ORDER_TOP_ALLTIME, "");

        Logger.e(TAG, "Feed order param removed in:" + feedUrlWithoutOrder, false);

        return feedUrlWithoutOrder;
    }

    public FeedOrder()
    {
        if (currentOrderId == 0)
            currentOrderId = ORDER_LATEST_ID;
    }
}

/*
 * Checks that FeedOrder maps order ids to the query values sent to the server, with unknown ids
 * falling back to latest. It also checks that the order parameter is stripped from a feed URL, and
 * that setCurrentOrderId marks the order as manually changed while setCurrentOrderAfterRequest
 * does not.
 */
package com.torrodex.carthrottle.model.feed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedOrderTest
{
    @Test
    public void orderIdsMapToTheirQueryValueAndUnknownIdsToLatest()
    {
        assertEquals("hot", FeedOrder.getGetParam(FeedOrder.ORDER_HOT_ID));
        assertEquals("top:week", FeedOrder.getGetParam(FeedOrder.ORDER_TOP_WEEK_ID));
        assertEquals("latest", FeedOrder.getGetParam(0));
    }

    @Test
    public void orderParamIsStrippedFromAFeedUrl()
    {
        // The parameter and its leading & go, leaving page intact; when order is the only
        // parameter, the ? goes too.
        assertEquals("feed/all?page=2", FeedOrder.removeFeedUrlFeedOrder("feed/all?page=2&order=top:month"));
        assertEquals("feed/all", FeedOrder.removeFeedUrlFeedOrder("feed/all?order=hot"));
    }

    @Test
    public void onlyAManualChangeMarksTheOrderAsChanged()
    {
        FeedOrder order = new FeedOrder();
        // The upper-case name from a response still maps to ORDER_HOT_ID.
        order.setCurrentOrderAfterRequest("HOT");
        assertEquals(FeedOrder.ORDER_HOT_ID, order.getCurrentOrderId());
        assertEquals(false, order.hasBeenManuallyChanged());
        order.setCurrentOrderId(FeedOrder.ORDER_TOP_DAY_ID);
        assertEquals(true, order.hasBeenManuallyChanged());
    }
}

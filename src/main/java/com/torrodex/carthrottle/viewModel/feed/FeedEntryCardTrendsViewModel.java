/*
 * Exposes up to six trend strings from a trends feed card to data binding, and turns taps on six
 * trend text views into navigation events. Each slot from 0 to 5 has a getter that returns the
 * string at that index of the entry's trends array, or null. Each slot also has a boolean that
 * applies the same test to say whether the slot has something to show. The click listener sends
 * any of the six text views to one helper, which posts the view's current text on the shared
 * OttoBus.
 */
package com.torrodex.carthrottle.viewModel.feed;

import android.app.Activity;
import android.databinding.BaseObservable;
import android.view.View;
import android.widget.TextView;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.model.feed.cards.FeedEntryCardTrends;
import com.torrodex.carthrottle.otto.customevents.UINavigationEvent;

import silk.cremy.com.silk.otto.OttoBus;

/**
 * ViewModel for Feed Entry Card Trends and Trends items.
 **/
public final class FeedEntryCardTrendsViewModel extends BaseObservable {
    private Activity context;
    /**
     * Card model behind every binding getter; its trends array is read again on each call rather
     * than cached.
     */
    private FeedEntryCardTrends feedEntry;


    /***** Constructor *****/

    public FeedEntryCardTrendsViewModel(final Activity context, FeedEntryCardTrends feedEntry) {
        this.context = context;
        this.feedEntry = feedEntry;
    }


    /***** Inner Classes *****/

    public View.OnClickListener onClick() {
        // A new listener object is built on each call; ids other than the six trend text views
        // fall to default and do nothing.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.feedEntryItemTrendsCardItemText0:
                        // Each case casts v to TextView, so these ids must belong to TextView
                        // instances in the layout or the cast throws ClassCastException.
                        openTrendsCardItem((TextView) v);
                        break;

                    case R.id.feedEntryItemTrendsCardItemText1:
                        openTrendsCardItem((TextView) v);
                        break;

                    case R.id.feedEntryItemTrendsCardItemText2:
                        openTrendsCardItem((TextView) v);
                        break;

                    case R.id.feedEntryItemTrendsCardItemText3:
                        openTrendsCardItem((TextView) v);
                        break;

                    case R.id.feedEntryItemTrendsCardItemText4:
                        openTrendsCardItem((TextView) v);
                        break;

                    case R.id.feedEntryItemTrendsCardItemText5:
                        openTrendsCardItem((TextView) v);
                        break;

                    default:
                        break;
                }
            }
        };
    }


    /***** Binding methods *****/

    public String getTrendsCardItem0() {
        // Returns trends[0] only when the array is non-null, long enough and the element is
        // non-empty, else null; with trends {"a", ""} this gives "a" while slot 1 gives null.
        return (feedEntry.getTrends() != null && feedEntry.getTrends().length > 0) &&
                (feedEntry.getTrends().length > 0 && !feedEntry.getTrends()[0].isEmpty())
                ? feedEntry.getTrends()[0] : null;
    }

    /**
     * Same test for index 1: the 1 < length check runs before indexing, so a one-element array
     * returns null instead of throwing.
     */
    public String getTrendsCardItem1() {
        return (feedEntry.getTrends() != null && feedEntry.getTrends().length > 0) &&
                (1 < feedEntry.getTrends().length && !feedEntry.getTrends()[1].isEmpty())
                ? feedEntry.getTrends()[1] : null;
    }

    public String getTrendsCardItem2() {
        return (feedEntry.getTrends() != null && feedEntry.getTrends().length > 0) &&
                (2 < feedEntry.getTrends().length && !feedEntry.getTrends()[2].isEmpty())
                ? feedEntry.getTrends()[2] : null;
    }

    public String getTrendsCardItem3() {
        return (feedEntry.getTrends() != null && feedEntry.getTrends().length > 0) &&
                (3 < feedEntry.getTrends().length && !feedEntry.getTrends()[3].isEmpty())
                ? feedEntry.getTrends()[3] : null;
    }

    public String getTrendsCardItem4() {
        return (feedEntry.getTrends() != null && feedEntry.getTrends().length > 0) &&
                (4 < feedEntry.getTrends().length && !feedEntry.getTrends()[4].isEmpty())
                ? feedEntry.getTrends()[4] : null;
    }

    /**
     * With a three-element array, this and slots 3 and 4 all return null.
     */
    public String getTrendsCardItem5() {
        return (feedEntry.getTrends() != null && feedEntry.getTrends().length > 0) &&
                (5 < feedEntry.getTrends().length && !feedEntry.getTrends()[5].isEmpty())
                ? feedEntry.getTrends()[5] : null;
    }

    /**
     * Uses exactly the condition of getTrendsCardItem0, so it is true precisely when that getter
     * is non-null; keep each pair in step if either changes.
     */
    public boolean isThereSomethingToDisplay0() {
        return (feedEntry.getTrends() != null && feedEntry.getTrends().length > 0) &&
                (feedEntry.getTrends().length > 0 && !feedEntry.getTrends()[0].isEmpty());
    }

    public boolean isThereSomethingToDisplay1() {
        return (feedEntry.getTrends() != null && feedEntry.getTrends().length > 0) &&
                (1 < feedEntry.getTrends().length && !feedEntry.getTrends()[1].isEmpty());
    }

    public boolean isThereSomethingToDisplay2() {
        return (feedEntry.getTrends() != null && feedEntry.getTrends().length > 0) &&
                (2 < feedEntry.getTrends().length && !feedEntry.getTrends()[2].isEmpty());
    }

    public boolean isThereSomethingToDisplay3() {
        return (feedEntry.getTrends() != null && feedEntry.getTrends().length > 0) &&
                (3 < feedEntry.getTrends().length && !feedEntry.getTrends()[3].isEmpty());
    }

    public boolean isThereSomethingToDisplay4() {
        return (feedEntry.getTrends() != null && feedEntry.getTrends().length > 0) &&
                (4 < feedEntry.getTrends().length && !feedEntry.getTrends()[4].isEmpty());
    }

    public boolean isThereSomethingToDisplay5() {
        return (feedEntry.getTrends() != null && feedEntry.getTrends().length > 0) &&
                (5 < feedEntry.getTrends().length && !feedEntry.getTrends()[5].isEmpty());
    }


    /***** Logic *****/

    private void openTrendsCardItem(final TextView textView) {
        // The URL is whatever text the tapped view currently displays, not a value read from the
        // trends array.
        final String url = textView.getText().toString();
        // Event code 20 is passed through as given, and the URL travels in string1 for the
        // subscriber that handles that code.
        final UINavigationEvent uINavigationEvent = new UINavigationEvent(20);
        uINavigationEvent.setString1(url);
        // Delivered through the process-wide OttoBus singleton; nothing here waits for or receives
        // a reply.
        OttoBus.getInstance().post(uINavigationEvent);
    }
}

/*
 * Feeds one data-bound trending row from a Phrase and its list position. The position sets the
 * rank label, the sticky colour and the last-item flag, and the title's length sets the font size.
 * Both click listeners come from openSearch and differ only in the analytics category they log.
 */
package com.torrodex.carthrottle.viewModel.trending;

import android.app.Activity;
import android.databinding.BaseObservable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.AnalyticsHelper;
import com.torrodex.carthrottle.model.trending.Phrase;
import com.torrodex.carthrottle.otto.customevents.UINavigationEvent;

import silk.cremy.com.silk.otto.OttoBus;

/**
 * Binds one trending phrase at list position index. A tap opens the discover search for the phrase.
 */
public final class PhrasesViewModel extends BaseObservable {

    private static final int[] STICKY_COLORS = {R.color.carthrottle_primary_700, R.color.carthrottle_primary_500,
            R.color.carthrottle_accent_700, R.color.carthrottle_accent_500};

    private Activity context;
    private int index;
    private Phrase phrase;

    public PhrasesViewModel(Activity context, int index, Phrase phrase) {
        this.context = context;
        this.index = index;
        this.phrase = phrase;
    }

    public String getTitle() {
        return phrase.getTitle();
    }

    public String getRank() {
        // Index 0 shows "#1" and index 2 shows "#3".
        return "#" + (index + 1);
    }

    public String getMessage() {
        return phrase.getMessage();
    }

    public boolean isThereAMessageAssociated() {
        // A null message and an empty one both read as no message.
        return phrase.getMessage() != null && !phrase.getMessage().isEmpty();
    }

    /**
     * True only at index 2: the trending teaser shows three phrases.
     */
    public boolean isLastItem() {
        return (index + 1) == 3;
    }

    public int getDynamicStickyColor() {
        // The colours repeat every four rows: index 5 takes 5 % 4 = 1, the second colour.
        return ContextCompat.getColor(context, STICKY_COLORS[index % STICKY_COLORS.length]);
    }

    /**
     * In pixels: the longer the title, the smaller the text.
     */
    public float getTitleDynamicFontSize() {
        int length = phrase.getTitle() == null ? 0 : phrase.getTitle().length();
        // Up to 12 characters gives 22sp, 13 to 24 gives 18sp, and anything longer gives 14sp; a
        // null title counts as length 0 and so gets 22sp.
        float sp = length <= 12 ? 22f : (length <= 24 ? 18f : 14f);
        // The sp value is converted with the display's metrics, so the user's font scale is
        // included.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public View.OnClickListener onClickTrending() {
        return openSearch("Events Trending");
    }

    public View.OnClickListener onClickDiscover() {
        return openSearch("Events Discover");
    }

    private View.OnClickListener openSearch(final String analyticsCategory) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is sent before the navigation event is posted, and its
                // category tells which screen the tap came from.
                AnalyticsHelper.sendEvent(analyticsCategory, "Phrase selected : " + phrase.getTitle());
                UINavigationEvent event = new UINavigationEvent(UINavigationEvent.TAG_INTERNAL_DISCOVER_LINK);
                event.setString1(phrase.getTitle());
                OttoBus.getInstance().post(event);
            }
        };
    }

}

/*
 * Backs a feed card with two footer buttons and a subtitle read from a string resource. Either
 * button posts a UIInteractionEvent of type 1 on the shared Otto bus, with bool1 telling which
 * button was pressed. Subscribers to that event decide what follows. The view model keeps no state
 * of its own.
 */
package com.torrodex.carthrottle.viewModel.feed;

import android.app.Activity;
import android.databinding.BaseObservable;
import android.view.View;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.model.feed.FeedEntry;
import com.torrodex.carthrottle.otto.customevents.UIInteractionEvent;

import silk.cremy.com.silk.otto.OttoBus;

public final class FeedEntryCardAppRatingViewModel extends BaseObservable {

    private Activity context;
    private FeedEntry feedEntry;

    public FeedEntryCardAppRatingViewModel(Activity context, FeedEntry feedEntry) {
        this.context = context;
        this.feedEntry = feedEntry;
    }

    public View.OnClickListener onClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new event is built for each tap. For an id other than the two buttons, it is
                // still posted with bool1 left at the event's own default.
                UIInteractionEvent uiInteractionEvent = new UIInteractionEvent(1);
                switch (view.getId()) {
                    case R.id.feedEntryFooterButtonNegative: {
                        // Negative button: bool1 is false. Positive button: bool1 is true.
                        uiInteractionEvent.setBool1(false);
                        break;
                    }
                    case R.id.feedEntryFooterButtonPositive: {
                        uiInteractionEvent.setBool1(true);
                        break;
                    }
                }
                OttoBus.getInstance().post(uiInteractionEvent);
            }
        };
    }

    public String getAppRatingSubtitle(){
        return context.getResources().getString(R.string.general_app_rating_google_play_subtitle);
    }

}

/*
 * Backs a bottom sheet of actions for one feed post. getExtras must run first: it parses the post
 * from its JSON intent extra and reads whether the sheet was opened from the post itself. loadData
 * and setUpView then read that parsed entry to give the view its topics and a view mode picked
 * from the current user's role. Each action method forwards the entry's id, author id or the whole
 * entry to a static FeedEntry helper or starts a dialog activity for the extra input.
 */
package com.torrodex.carthrottle.presenter;

import android.content.Intent;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.model.bookmark.BookmarkedFeedEntryPool;
import com.torrodex.carthrottle.model.feed.FeedEntry;
import com.torrodex.carthrottle.model.feed.FeedEntryTopic;
import com.torrodex.carthrottle.model.topic.Topic;
import com.torrodex.carthrottle.mvp.FeedEntryBottomSheetMVP;
import com.torrodex.carthrottle.view.activity.dialog.BanUserReasonDialogActivity;
import com.torrodex.carthrottle.view.activity.dialog.BoostNerfValueDialogActivity;
import com.torrodex.carthrottle.view.activity.dialog.DeletePostReasonDialogActivity;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;

import java.util.ArrayList;

public final class FeedEntryBottomSheetPresenter implements FeedEntryBottomSheetMVP.Presenter {


    /**
     * Intent extra keys read by getExtras: the post serialized as JSON, and a boolean flag that
     * defaults to false when absent.
     */
    public static final String EXTRA_POST_JSON = "EXTRA_POST_JSON";
    public static final String EXTRA_FROM_POST = "EXTRA_FROM_POST";


    private FeedEntryBottomSheetMVP.View view;

    private String jsonPost;

    /**
     * Null until getExtras runs; every other method dereferences it, so calling any of them
     * earlier throws a NullPointerException.
     */
    private FeedEntry feedEntry = null;
    private boolean isDisplayedFromPost = false;


    public FeedEntryBottomSheetPresenter(FeedEntryBottomSheetMVP.View view) {
        this.view = view;
    }

    /**
     * Copies each post topic's title, id and cover thumbnail into a new Topic, so the view gets
     * Topic objects rather than FeedEntryTopic ones; casting each element means any other element
     * type throws ClassCastException.
     */
    @Override
    public void loadData() {

        ArrayList<Topic> topics = new ArrayList<>();

        for(int i=0; i<feedEntry.getTopics().size(); i++){
            Topic t = new Topic(((FeedEntryTopic)feedEntry.getTopics().get(i)).getTitle());
            t.setId(((FeedEntryTopic)feedEntry.getTopics().get(i)).getId());
            t.setCover_image_thumbnail(((FeedEntryTopic)feedEntry.getTopics().get(i)).getCover_image_thumbnail());
            topics.add(t);
        }

        view.displayData(topics);
    }

    @Override
    public void setUpView() {

        // The checks run in priority order and only the first match applies: an admin who also
        // wrote the post gets admin mode, not owner mode. Only the admin and moderator modes get
        // the from-post flag, and only admin mode gets the entry.
        if (MyApplication.getInstance().getCurrentUser().getUser().getRole().isAdmin()) {

            view.setViewModeAdmin(isDisplayedFromPost, feedEntry);
        } else if (MyApplication.getInstance().getCurrentUser().getUser().getRole().isStaffMember()) {

            view.setViewModeModerator(isDisplayedFromPost);

        } else if (MyApplication.getInstance().getCurrentUser().getUser().getId() == feedEntry.getAuthor().getId()) {
            view.setViewModePostOwner();

        } else {
            view.setViewModeNormalUser();
        }
    }


    @Override
    public boolean isDisplayedFromPost() {
        return isDisplayedFromPost;
    }

    @Override
    public FeedEntry getFeedEntry() {
        return feedEntry;
    }

    @Override
    public void actionSetReminder() {
        FeedEntry.setPostReminder(view.getContext(), feedEntry.getId());
    }

    @Override
    public void actionReport() {
        FeedEntry.report(view.getContext(), feedEntry.getId());
    }

    /**
     * The author deletes straight away; anyone else, such as a moderator, goes through a dialog
     * that collects a deletion reason.
     */
    @Override
    public void actionDelete() {
        if (MyApplication.getInstance().getCurrentUser().getUser().isMe(feedEntry.getAuthor().getId())) {
            FeedEntry.deletePost(view.getContext(), feedEntry.getId());
        } else {
            DeletePostReasonDialogActivity.startMe(view.getContext(), feedEntry.getId());
        }
    }

    @Override
    public void actionBoost() {
        // 1 = boost
        BoostNerfValueDialogActivity.startMe(view.getContext(), feedEntry.getId(), BoostNerfValueDialogActivity.EXTRA_TYPE_BOOST);
    }

    @Override
    public void actionNerf() {
        // 2 = nerf
        BoostNerfValueDialogActivity.startMe(view.getContext(), feedEntry.getId(), BoostNerfValueDialogActivity.EXTRA_TYPE_NERF);
    }

    @Override
    public void actionFeatureUnfeature() {
        FeedEntry.featureOrUnfeaturePost(view.getContext(), feedEntry);
    }

    @Override
    public void actionRecategorise(int howToRecat) {

        FeedEntry.recategorisePost(view.getContext(), feedEntry.getId(), howToRecat);
    }

    /**
     * Bans the post's author, not the current user, with the reason entered in the dialog.
     */
    @Override
    public void actionBanUser() {
        BanUserReasonDialogActivity.startMe(view.getContext(), feedEntry.getAuthor().getId());
    }

    /**
     * When FeedEntry.bookmark returns false, the entry is also taken out of the local bookmark
     * pool, so this one call acts as a toggle.
     */
    @Override
    public void actionBookmarkUnbookmark() {

        if (!FeedEntry.bookmark(view.getContext(), feedEntry)) {
            BookmarkedFeedEntryPool.removeFeedEntryToPool(feedEntry, view.getContext());
        }
    }


    //////////////////////////////
    // Overridden from Presenter
    //////////////////////////////

    @Override
    public void startComscore() {
        // do nothing
    }

    @Override
    public void stopComscore() {
        // do nothing
    }


    @Override
    public void trackSuccessEvent(String tagEvent) {
        // do nothing
    }

    @Override
    public void trackFailEvent(String tagEvent, int status_code) {
        // do nothing
    }

    /**
     * This presenter sends no API requests, so it has no error text of its own and returns null.
     */
    @Override
    public String getApiErrorMessage(String tagEvent, int status_code, String errorBodyResponse) {
        return null;
    }

    @Override
    public void getExtras(Intent intent) {
        // getExtras() is not null-checked, so an intent with no extras throws here.
        jsonPost = intent.getExtras().getString(EXTRA_POST_JSON);
        isDisplayedFromPost = intent.getExtras().getBoolean(EXTRA_FROM_POST);

        feedEntry = new FeedEntry();
        feedEntry = GSONHelper.fromJSON(jsonPost, FeedEntry.class);
    }
}

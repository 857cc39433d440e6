/*
 * Declares the contract between a bottom sheet of actions on one feed entry and its presenter. The
 * presenter holds the entry and exposes one action method per menu choice. The view offers one
 * display mode per role (normal user, post owner, moderator, admin) and can show a topic list or
 * refresh its bookmark button.
 */
package com.torrodex.carthrottle.mvp;

import com.torrodex.carthrottle.model.feed.FeedEntry;
import com.torrodex.carthrottle.model.topic.Topic;
import com.torrodex.carthrottle.mvp.base.BaseActivityView;
import com.torrodex.carthrottle.mvp.base.BasePresenter;

import java.util.ArrayList;

public interface FeedEntryBottomSheetMVP
{
	interface View extends BaseActivityView
	{
		void refreshBookmarkFabState();

		void setViewModeNormalUser();

		void setViewModePostOwner();

		void setViewModeModerator(boolean isDisplayedFromPost);

		/**
		 * Unlike the moderator mode, the admin mode also receives the feed entry itself.
		 */
		void setViewModeAdmin(final boolean isDisplayedFromPost, final FeedEntry feedEntry);

		void displayData(ArrayList<Topic> topics);
	}

	interface Presenter extends BasePresenter
	{
		void setUpView();

		boolean isDisplayedFromPost();

		void loadData();

		FeedEntry getFeedEntry();

		void actionDelete();

		void actionSetReminder();

		void actionFeatureUnfeature();

		void actionReport();

		void actionBookmarkUnbookmark();

		void actionBoost();

		void actionNerf();

		void actionBanUser();

		void actionRecategorise(int categoryId);
	}
}

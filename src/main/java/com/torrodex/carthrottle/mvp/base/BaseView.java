/*
 * The minimal view contract: a context, a loading indicator to start and stop, and presenter
 * binding.
 */
package com.torrodex.carthrottle.mvp.base;

import android.content.Context;

public interface BaseView
{
	Context getContext();
	void startLoading();
	void stopLoading();
	void bindPresenter();
}

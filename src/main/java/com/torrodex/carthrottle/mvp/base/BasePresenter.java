/*
 * Lists what every presenter offers: reading intent extras, a paired start and stop call, turning
 * an API error into a message, and logging success or failure events.
 */
package com.torrodex.carthrottle.mvp.base;

import android.content.Intent;

public interface BasePresenter
{
	void getExtras(Intent intent);

	void startComscore();

	void stopComscore();

	String getApiErrorMessage(String jsonError, int errorCode, String errorMessage);

	void trackSuccessEvent(String eventName);

	void trackFailEvent(String eventName, int errorCode);
}

/*
 * Adds activity-level calls to the base view: the host activity, a message, closing, and a
 * register/unregister pair.
 */
package com.torrodex.carthrottle.mvp.base;

import android.support.v7.app.AppCompatActivity;

public interface BaseActivityView extends BaseView
{
	AppCompatActivity getActivity();

	void showMessage(String message);

	void close();

	void registerOtto();

	void unregisterOtto();
}

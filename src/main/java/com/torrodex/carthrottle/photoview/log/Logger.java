/*
 * Logging contract of five methods named v, d, i, w and e, each taking a tag and a message and
 * returning an int.
 */
package com.torrodex.carthrottle.photoview.log;

public interface Logger {

	public int v(final String tag, final String msg);
	public int d(final String tag, final String msg);
	public int i(final String tag, final String msg);
	public int w(final String tag, final String msg);
	public int e(final String tag, final String msg);
	
	/**
	 * The same five methods again, each overloaded to also take a Throwable.
	 */
	public int v(final String tag, final String msg, final Throwable tr);
	public int d(final String tag, final String msg, final Throwable tr);
	public int i(final String tag, final String msg, final Throwable tr);
	public int w(final String tag, final String msg, final Throwable tr);
	public int e(final String tag, final String msg, final Throwable tr);
	
}
